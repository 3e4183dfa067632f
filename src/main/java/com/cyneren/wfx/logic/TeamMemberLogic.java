/*
 * Group-chat helpers: one decides from a message's content type whether a member nickname lookup
 * is needed, and the other narrows a member list to managers and owners.
 */
package com.cyneren.wfx.logic;

import com.cyneren.wfx.bean.TeamMember.TeamMember;

import io.rong.imlib.model.MessageContent;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.ProfileNotificationMessage;
import io.rong.message.RichContentMessage;

import java.util.ArrayList;
import java.util.List;

public class TeamMemberLogic {
    /**
     * 通过messageContent判断是否需要获取成员的别名
     *
     * @param messageContent
     * @return 需要 true ，不需要 false
     */
    public static boolean needMemberNickName(MessageContent messageContent){
        // Null content and the five listed notification or rich-content message types return
        // false; any other content type returns true.
        if (messageContent==null){
            return false;
        }else if (messageContent instanceof ContactNotificationMessage
                ||messageContent instanceof ProfileNotificationMessage
                ||messageContent instanceof InformationNotificationMessage
                ||messageContent instanceof RichContentMessage
                ||messageContent instanceof GroupNotificationMessage){
            return false;
        }else {
            return true;
        }
    }

    /**
     * 过滤队员列表，只保留管理员和群主
     *
     * @param teamMembers
     * @return
     */
    public static List<TeamMember> filterTeamMember(List<TeamMember> teamMembers) {
        if (teamMembers == null) {
            return null;
        }

        List<TeamMember> tmpTeamMembers = new ArrayList<>();
        // Keeps the input order and returns a new list holding members that are managers or have
        // is_owner equal to 1. A null input gives null, and an empty one gives an empty list.
        for (TeamMember teamMember : teamMembers) {
            if (teamMember.isManager() || (teamMember.is_owner == 1) ) {
                tmpTeamMembers.add(teamMember);
            }
        }

        return tmpTeamMembers;
    }
}

/*
 * Finds a team member by team id and member id, first in a static TempMemberInfoCache and then
 * through TempTeamMemberInfoDao. Only when both miss and sendRequest is true does it call
 * UiHelper.startRequestTeamMember. initConfig must run first, since lookups and adds use the
 * static cache without a null check.
 */
package com.cyneren.wfx.cache;

import android.content.Context;

import com.cyneren.wfx.bean.TeamMember.TeamMember;
import com.cyneren.wfx.db.TempTeamMemberInfoDao;
import com.cyneren.wfx.logic.UiHelper;

/**
 * 团成员信息缓存、先查内存、再查数据库
 */
@Deprecated
public class TempTeamMemberInfoCacheWarp {

    private static TempMemberInfoCache tempMemberInfoCache;

    public static void initConfig(Context context) {
        // Each call builds a new cache, dropping any members held before.
        tempMemberInfoCache = new TempMemberInfoCache(context);
    }

    /**
     * 添加团成员信息
     *
     * @param context
     * @param teamMember
     */
    public static void addTeamMemberToMember(Context context, TeamMember teamMember) {
        if (teamMember != null) {
            String team_id = teamMember.team_id;
            String b_id = teamMember.b_id;
            String key = createKey(team_id, b_id);
            boolean is_replace = tempMemberInfoCache.addTeamMemberToMemoryCache(key, teamMember);
            // The database write happens only when the key was already in memory. A first-time add
            // stays in memory only.
            if (is_replace) {
                TempTeamMemberInfoDao tempTeamInfoDao = TempTeamMemberInfoDao.getInstance();
                tempTeamInfoDao.asyncSaveTeamMemberToDb(teamMember);
            }
        }
    }

    /**
     * 查找
     *
     * @param team_id
     * @param b_id
     * @param sendRequest 是否发送请求
     * @return
     */
    public static TeamMember findTeamMember(Context context, String team_id, String b_id, boolean sendRequest) {
        String key = createKey(team_id, b_id);
        TeamMember teamMember = tempMemberInfoCache.getTeamMemberFromMemoryCache(key);
        if (teamMember == null) {
            TempTeamMemberInfoDao tempTeamInfoDao = TempTeamMemberInfoDao.getInstance();
            teamMember = tempTeamInfoDao.findTeamMember(team_id, b_id);
            if (teamMember != null) {
                // A member read from the database is not yet in memory, so this add returns false
                // and nothing is written back.
                addTeamMemberToMember(context, teamMember);
            }
            if (teamMember == null && sendRequest) {
                UiHelper.startRequestTeamMember(team_id, b_id);
            }
        }
        return teamMember;
    }

    public static String createKey(String team_id, String b_id) {
        // The team_id length is prefixed, so for example "12"+"3" and "1"+"23" give distinct keys.
        String team = String.valueOf(team_id);
        // A null team_id becomes the text null, of length 4, so team null and b_id 7 give 4:null7.
        return team.length() + ":" + team + b_id;
    }


}

/*
 * Contract the team page fulfils for TeamBusinessPresenter: it supplies the group, team, shop,
 * agree and source ids and the invite flags on demand, and receives team info, managers, button
 * state, title and join results. The setters let the presenter write back the ids and the inviter
 * role it resolves.
 */
package com.cyneren.wfx.module.team.teambusiness;

import com.cyneren.wfx.bean.TeamInfo.TeamInfo;
import com.cyneren.wfx.bean.TeamMember.TeamMember;

import java.util.List;

public interface TeamBusinessView {
    void disableButtons();

    void enableButtons();

    String getGroupId();

    String getTeamId();

    String getShopId();

    String getAgreeId();

    boolean isInvaiteUNknow();

    void refreshTeamInfoUI(TeamInfo teamInfo, List<TeamMember> managers);

    boolean isInvite();

    boolean isFromManager();

    void initTabsInfo(TeamInfo teamInfo, TeamBusinessPresenter.ApplyWindowInfo applyWindowInfo);

    void refreshTeamTitle(String title);

    void removeConversation();

    void refreshBanner(String s);

    void setAgreeId(String agreeId);

    String getSourceId();

    void setIsFromManger(boolean isPromoteExtra);

    void setTeamId(String s);

    void setGroupId(String s);

    void joinTeamSuccess();

    void showApplyDialog();

    void showNotExist();
}

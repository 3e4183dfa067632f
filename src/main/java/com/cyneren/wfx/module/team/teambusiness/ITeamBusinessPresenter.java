/*
 * Actions a team page asks of its presenter: load team data, start, join or accept membership, and
 * read role and team id.
 */
package com.cyneren.wfx.module.team.teambusiness;

import android.content.Context;

public interface ITeamBusinessPresenter {
    void sendRequestUpdateTeamInfo(Context context);

    void startApplyToJoinTeam();

    void startApplyToJoinTeamByKey();

    void onApplyToJoinClick();

    void joinTeam();

    void agreeApplyTeam();

    boolean isManagerOrOwner();

    String getTeamId();
}

/*
 * Wraps one team member, stored as given, for subscribers to team member requests.
 */
package com.cyneren.wfx.comm.event;

import com.cyneren.wfx.bean.TeamMember.TeamMember;

public class RequestTeamMemberEvent {
    public TeamMember teamMember;

    public RequestTeamMemberEvent(TeamMember teamMember) {
        this.teamMember = teamMember;
    }
}

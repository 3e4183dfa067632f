/*
 * Pairs a count with a list of Teams.TeamArrEntity.OwnerEntity objects; both fields are public,
 * and count is independent of the list.
 */
package com.cyneren.wfx.bean.my;

import java.util.List;

public class Team {
    public int count;
    public List<Teams.TeamArrEntity.OwnerEntity> team_arr;

    public void setCount(int count) {
        this.count = count;
    }

    public List<Teams.TeamArrEntity.OwnerEntity> getTeam_arr() {
        return team_arr;
    }

    public int getCount() {
        return count;
    }

}

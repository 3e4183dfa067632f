/*
 * Orders teams by sort letter. Group names are compared directly when both teams are "#" entries
 * whose names are not a single capital letter.
 */
package com.cyneren.wfx.comm.comparator;

import com.cyneren.wfx.bean.TeamBean;

import java.util.Comparator;

/**
 * 比较器，用于团队排序
 */
public class TeamComparator implements Comparator<TeamBean> {
    @Override

    public int compare(TeamBean lhs, TeamBean rhs) {
        String l_team_name = lhs.getGroup_name();
        String r_team_name = rhs.getGroup_name();
        boolean leftIsHanzi = (!l_team_name.matches("[A-Z]") && lhs.getSortLetters().equals("#")) ? true : false;
        boolean rightIsHanzi = (!r_team_name.matches("[A-Z]") && rhs.getSortLetters().equals("#")) ? true : false;

        // A "#" team named by exactly one capital letter goes before the other side. The right
        // side is checked before the left.
        if (rhs.getSortLetters().equals("#") && !rightIsHanzi) {
            return 1;
        } else if (lhs.getSortLetters().equals("#") && !leftIsHanzi) {
            return -1;
        } else if (leftIsHanzi & rightIsHanzi) {
            return l_team_name.compareTo(r_team_name);
        } else {
            return lhs.getSortLetters().compareTo(rhs.getSortLetters());
        }
    }

}

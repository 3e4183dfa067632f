/*
 * Groups integer relation codes into nested holders: a member's role in the team, why a team is
 * closed, and a non-member's pending state.
 */
package com.cyneren.wfx.module.team.teambusiness;

public class MemberRelationStatus {
    class TEAM_MEMBER {
        public static final int OWNER = 0;
        public static final int MANGER = 1;
        public static final int NORMAL = 2;
    }

    class TEAM_CLOSE {
        public static final int TEAM_IS_FULL = 0;
        public static final int TEAM_DISMISS = 1;
    }

    class TOURIST {
        public static final int APPLYING_WAIT_FOR_AGREE = 0;
        public static final int INVITED_WAIT_FOR_AGREE = 1;
        public static final int STRANGER = 2;
    }


}

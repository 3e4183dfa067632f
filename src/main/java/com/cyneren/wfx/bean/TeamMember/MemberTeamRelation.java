/*
 * Bundles a user's membership record, verification record and invite for one group, and answers
 * role checks from the membership part.
 */
package com.cyneren.wfx.bean.TeamMember;

import java.io.Serializable;

/**
 * 小组，小组成员关系
 */

public class MemberTeamRelation implements Serializable {

    private static final long serialVersionUID = -3896329272819162436L;

    // 小组信息
    public TeamMember tm;
    public MemberVerify tml;
    public Invite invite;
    public final static String APPLY = "apply";
    public final static String APPROVE = "approve";
    public final static String REFUSE = "refuse";

    /**
     * Returns false when tm is null; otherwise returns true if either the manager flag or the
     * owner flag equals exactly 1.
     */
    public boolean isManagerOrOwner() {
        return tm != null && (tm.is_manager == 1 || tm.is_owner == 1);
    }

    public boolean isOwner() {
        return tm != null && tm.is_owner == 1;
    }

    /**
     * A static nested class, so it can be created and serialized without an enclosing
     * MemberTeamRelation; status holds one of the strings listed below.
     */
    public static class Invite implements Serializable {
        private static final long serialVersionUID = -1221919570108838056L;

        public String id;
        public String team_id;
        //1.wait-等待同意中  2.approved 同意  3.apply-申请中  4.refuse 拒绝
        public String status;

        public String master_passport_id;
        public String master_b_id;
        public String slave_passport_id;
        public String slave_b_id;
        public final static String WAIT = "wait";

        public int created_at;
        public int updated_at;
        public int agreed_at;
    }
}

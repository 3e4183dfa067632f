/*
 * Models an apply or invite message whose target is either a friend (targetType "bshop") or a
 * group (targetType "team"). valueOf binds a JSON string with fastjson, and the isX predicates
 * then pair the target check with the opration value, which can be "apply", "wait", "approve",
 * "agree", "refuse" or "forbid". isFromManger looks at the sender's level in sourceUserInfo.
 */
package com.cyneren.wfx.bean.chat;

import com.alibaba.fastjson.JSON;

public class ApplyInfo {

    private SourceUserInfoEntity sourceUserInfo;

    // bshop 或 team
    private String targetType;
    private String apply_id;

    private String opration;
    //邀请 接受 同意 等 信息的拓展用户信息
    private TargetUserInfoEntity targetUserInfo;

    /**
     * Worked out on each call: true only when sourceUserInfo is present and its level is "owner"
     * or "manager"; a null level gives false.
     */
    public boolean isFromManger() {
        return (this.sourceUserInfo != null && ("owner".equals(this.sourceUserInfo.getLevel()) || "manager".equals(this.sourceUserInfo.getLevel())));
    }

    private boolean isFromManger;

    public ApplyInfo setIsFromManger(boolean isFromManger) {
        this.isFromManger = isFromManger;
        return this;
    }

    public TargetUserInfoEntity getTargetUserInfo() {
        return targetUserInfo;
    }

    public ApplyInfo setTargetUserInfo(TargetUserInfoEntity targetUserInfo) {
        this.targetUserInfo = targetUserInfo;
        return this;
    }

    public static ApplyInfo valueOf(String string) {
        // A null string yields null instead of reaching fastjson; other input is bound by field
        // names such as opration and apply_id.
        return (string == null ? null : JSON.parseObject(string, ApplyInfo.class));
    }

    private String teamid;


    public ApplyInfo setTeamid(String teamid) {
        this.teamid = teamid;
        return this;
    }

    public String getTeamid() {
        return teamid;
    }


    /**
     * True only for targetType "team"; calling equals on the literal makes a null targetType give
     * false.
     */
    public boolean isGroupApplyMessage() {
        return "team".equals(this.targetType);
    }

    /**
     * 发送给管理员 是否接收加入群   有群id
     */
    public boolean isGroupApply() {
        return isGroupApplyMessage() && isApply();
    }

    /**
     * 接收给接收者 有群id 是否同意加入
     */
    public boolean isGroupInvite() {
        return isGroupApplyMessage() && isInvite();
    }

    /**
     * Counts both "refuse" and "forbid" operations, through isRefuse.
     */
    public boolean isGroupRefuse() {
        return isGroupApplyMessage() && isRefuse();
    }

    /**
     * 消息接受者 是是 申请   wait
     */
    public boolean isInvite() {
        return "wait".equals(opration);
    }

    public boolean isApprove() {
        return "approve".equals(opration);
    }

    /**
     * 被邀请者意向用户是否同意 加入群 这个是一个群消息
     */
    public boolean isGroupApprove() {
        return isApprove() && isGroupApplyMessage();
    }

    public boolean isAgree() {
        return "agree".equals(opration);
    }

    public boolean isGroupAgree() {
        return isGroupApplyMessage() && isAgree();
    }

    public String getOpration() {
        return opration;
    }

    public ApplyInfo setOpration(String opration) {
        this.opration = opration;
        return this;
    }

    public boolean isApply() {
        return "apply".equals(opration);
    }

    /**
     * Friend side of isGroupInvite: a "bshop" target with opration "wait".
     */
    public boolean isFriendInvite() {
        return bshopMessage() && isInvite();
    }

    /**
     * 是否是好友申请的消息
     */
    public boolean isFriendApplyMessage() {
        // Checks the target type only, so it is true for any opration value, null included.
        return bshopMessage();
    }

    private boolean bshopMessage() {
        return "bshop".equals(targetType);
    }


    public boolean isFriendApprove() {
        // A "bshop" target with opration "approve"; isGroupApprove is the group counterpart.
        return bshopMessage() && isApprove();
    }

    public boolean isFriendRefuse() {
        //被拒绝的消息
        return bshopMessage() && isRefuse();
    }

    /**
     * Treats "forbid" the same as "refuse", so both the group and friend refuse checks accept
     * either value; comparisons are case-sensitive.
     */
    public boolean isRefuse() {
        return "refuse".equals(opration) || "forbid".equals(opration);
    }

    public void setSourceUserInfo(SourceUserInfoEntity sourceUserInfo) {
        this.sourceUserInfo = sourceUserInfo;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public void setApply_id(String apply_id) {
        this.apply_id = apply_id;
    }

    public SourceUserInfoEntity getSourceUserInfo() {
        return sourceUserInfo;
    }


    public String getTargetType() {
        return targetType;
    }

    public String getApply_id() {
        return apply_id;
    }


    /**
     * Sender details nested in the JSON; level feeds isFromManger, and every field stays null
     * until set.
     */
    public static class SourceUserInfoEntity {
        private String name;
        private String portraitUri;
        private String userId;
        private String level;

        public String getLevel() {
            return level;
        }

        public SourceUserInfoEntity setLevel(String level) {
            this.level = level;
            return this;
        }

        public String getB_id() {
            return b_id;
        }

        public SourceUserInfoEntity setB_id(String b_id) {
            this.b_id = b_id;
            return this;
        }

        private String b_id;

        public void setPortraitUri(String portraitUri) {
            this.portraitUri = portraitUri;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setName(String name) {
            this.name = name;
        }


        public String getPortraitUri() {
            return portraitUri;
        }

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }


    }


}

/*
 * Holds one friend request record. It covers the applicant's ids and embedded profile, the
 * recipient's ids and a separate target avatar-and-name object, the apply and refuse reasons, a
 * status string and timestamps for application, approval, refusal, creation and update. The class
 * has no logic, only getters and setters. The two setters for the nested objects return this for
 * chaining, while the flat fields use void setters.
 */
package com.cyneren.wfx.bean.chat;

import com.cyneren.wfx.bean.my.HttpUserInfoBean;

/**
 * @描述 好友添加记录
 */
public class FriendApplyBean {

    /**
     * All timestamps here are ints that default to 0 until set, so a value above 2147483647 cannot
     * be held.
     */
    private int applied_at;    //申请时间
    private String apply_reason;   //申请理由
    /**
     * approved_at and refused_at stay 0 unless set, so 0 reads the same as a stage that has no
     * time recorded.
     */
    private int approved_at;
    private int created_at;
    private String from_b_id;
    private String from_passport_id;
    /**
     * The applicant's profile is held as a nested HttpUserInfoBean and is null until
     * setFrom_userinfo is called.
     */
    private HttpUserInfoBean from_userinfo;
    private String id;
    private String refuse_reason;
    private int refused_at;
    /**
     * The status is a free-form string with no constants or checks in this class, so comparisons
     * must match the exact text.
     */
    private String status;
    private String to_b_id;
    private String to_passport_id;
    private int updated_at;
    /**
     * Holds the recipient's avatar and name apart from the flat to_ id fields. It is null until
     * set through its chaining setter.
     */
    private TargetUserInfoEntity targetUserInfoEntity;

    public void setTo_passport_id(String to_passport_id) {
        this.to_passport_id = to_passport_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRefuse_reason(String refuse_reason) {
        this.refuse_reason = refuse_reason;
    }

    public void setApplied_at(int applied_at) {
        this.applied_at = applied_at;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setApproved_at(int approved_at) {
        this.approved_at = approved_at;
    }

    public void setUpdated_at(int updated_at) {
        this.updated_at = updated_at;
    }

    public void setApply_reason(String apply_reason) {
        this.apply_reason = apply_reason;
    }

    public void setCreated_at(int created_at) {
        this.created_at = created_at;
    }

    public void setFrom_passport_id(String from_passport_id) {
        this.from_passport_id = from_passport_id;
    }

    public TargetUserInfoEntity getTargetUserInfoEntity() {
        return targetUserInfoEntity;
    }

    /**
     * Returns this, so the target info can be set in the same expression that builds the record.
     */
    public FriendApplyBean setTargetUserInfoEntity(TargetUserInfoEntity targetUserInfoEntity) {
        this.targetUserInfoEntity = targetUserInfoEntity;
        return this;
    }

    public void setTo_b_id(String to_b_id) {
        this.to_b_id = to_b_id;
    }

    public void setRefused_at(int refused_at) {
        this.refused_at = refused_at;
    }

    public void setFrom_b_id(String from_b_id) {
        this.from_b_id = from_b_id;
    }

    public String getTo_passport_id() {
        return to_passport_id;
    }

    public String getStatus() {
        return status;
    }

    public HttpUserInfoBean getFrom_userinfo() {
        return from_userinfo;
    }

    public FriendApplyBean setFrom_userinfo(HttpUserInfoBean from_userinfo) {
        this.from_userinfo = from_userinfo;
        return this;
    }

    public String getRefuse_reason() {
        return refuse_reason;
    }

    public int getApplied_at() {
        return applied_at;
    }

    public String getId() {
        return id;
    }

    public int getApproved_at() {
        return approved_at;
    }

    public int getUpdated_at() {
        return updated_at;
    }

    public String getApply_reason() {
        return apply_reason;
    }

    public int getCreated_at() {
        return created_at;
    }

    public String getFrom_passport_id() {
        return from_passport_id;
    }

    public String getTo_b_id() {
        return to_b_id;
    }

    public int getRefused_at() {
        return refused_at;
    }

    public String getFrom_b_id() {
        return from_b_id;
    }
}

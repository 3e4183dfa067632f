/*
 * Holds the fields of a friend application: the reason text plus the passport id and b id of the
 * sending (from) side and of the target (to) side. Each setter returns the same instance so the
 * request can be built in one chained expression. Nothing here checks that any field is set before
 * use.
 */
package com.cyneren.wfx.bean.friend;

import com.cyneren.wfx.bean.BaseData;

/**
 * 类描述：申请添加好友时填写的requstBean
 */
public class HttpApplyReasonBean extends BaseData {

    /**
     * Stored exactly as given, with no length, trimming or null check in this class.
     */
    private String apply_reason;
    private String from_b_id;
    private String from_passport_id;
    private String to_b_id;
    private String to_passport_id;

    public String getApply_reason() {
        return apply_reason;
    }

    public HttpApplyReasonBean setApply_reason(String apply_reason) {
        this.apply_reason = apply_reason;
        return this;
    }

    public String getFrom_b_id() {
        return from_b_id;
    }

    public HttpApplyReasonBean setFrom_b_id(String from_b_id) {
        this.from_b_id = from_b_id;
        return this;
    }

    public String getFrom_passport_id() {
        return from_passport_id;
    }

    public HttpApplyReasonBean setFrom_passport_id(String from_passport_id) {
        this.from_passport_id = from_passport_id;
        return this;
    }

    public String getTo_b_id() {
        return to_b_id;
    }

    public HttpApplyReasonBean setTo_b_id(String to_b_id) {
        this.to_b_id = to_b_id;
        return this;
    }

    public String getTo_passport_id() {
        return to_passport_id;
    }

    public HttpApplyReasonBean setTo_passport_id(String to_passport_id) {
        this.to_passport_id = to_passport_id;
        return this;
    }
}

/*
 * Holds one official account's id, user id, name, avatar, type, follow status and an int disable
 * flag, with a getter and a setter per field. Every setter returns the same instance, so a bean
 * can be filled in one chained expression such as new
 * OfficialAccountBean().setAccount_id(id).setAccount_name(name).
 */
package com.cyneren.wfx.bean.official;

public class OfficialAccountBean {

    private String account_avatar;
    /**
     * An int, unlike the text fields around it; an unset bean reads 0 here, while the String
     * fields read null.
     */
    private int disable;
    /**
     * Kept as text, so callers compare strings rather than numbers when checking it.
     */
    private String follow_status;
    private String account_id;
    private String userId;
    private String account_name;
    private String account_type;

    public String getAccount_id() {
        return account_id;
    }

    /**
     * Returns this rather than void, which is what lets the setters chain.
     */
    public OfficialAccountBean setAccount_id(String account_id) {
        this.account_id = account_id;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public OfficialAccountBean setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getAccount_name() {
        return account_name;
    }

    public OfficialAccountBean setAccount_name(String account_name) {
        this.account_name = account_name;
        return this;
    }

    public String getAccount_avatar() {
        return account_avatar;
    }

    public OfficialAccountBean setAccount_avatar(String account_avatar) {
        this.account_avatar = account_avatar;
        return this;
    }

    public int getDisable() {
        return disable;
    }

    public OfficialAccountBean setDisable(int disable) {
        this.disable = disable;
        return this;
    }

    public String getFollow_status() {
        return follow_status;
    }

    public OfficialAccountBean setFollow_status(String follow_status) {
        this.follow_status = follow_status;
        return this;
    }

    public String getAccount_type() {
        return account_type;
    }

    public OfficialAccountBean setAccount_type(String account_type) {
        this.account_type = account_type;
        return this;
    }
}

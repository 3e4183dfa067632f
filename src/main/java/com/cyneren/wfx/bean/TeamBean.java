/*
 * Holds one team record as private String fields, with getters and setters that return this so
 * values can be set in one chained expression. Every field, the timestamps and is_temp included,
 * is kept as a String, so callers parse numbers themselves. update_at and updated_at are stored
 * separately, and nothing copies one into the other.
 */
package com.cyneren.wfx.bean;

/**
 * 团队bean
 */
public class TeamBean {

    private String id;
    private String supplier_id;
    private String my_status;
    private String status;
    private String team_id;
    private String owner_passport_id;
    private String group_name;
    private String group_avatar;
    private String group_description;
    /**
     * is_temp is a String here, while TeamInfo.Group stores is_temp as an int; converting between
     * the two is up to the caller.
     */
    private String is_temp;
    private String owner_b_id;
    /**
     * create_at, update_at and updated_at are strings, not numbers; compare or sort them only
     * after parsing.
     */
    private String create_at;
    private String update_at;
    /**
     * Separate from update_at; each setter writes only its own field.
     */
    private String updated_at;
    /**
     * Filled only through setSortLetters; nothing here computes it from group_name, so it is null
     * until a caller assigns it.
     */
    private String sortLetters;  //显示数据拼音的首字母

    public String getId() {
        return id;
    }

    /**
     * Example chain: new TeamBean().setId(a).setTeam_id(b) returns the same instance at each step.
     */
    public TeamBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public TeamBean setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
        return this;
    }

    public String getMy_status() {
        return my_status;
    }

    public TeamBean setMy_status(String my_status) {
        this.my_status = my_status;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public TeamBean setStatus(String status) {
        this.status = status;
        return this;
    }

    public String getTeam_id() {
        return team_id;
    }

    public TeamBean setTeam_id(String team_id) {
        this.team_id = team_id;
        return this;
    }

    public String getOwner_passport_id() {
        return owner_passport_id;
    }

    public TeamBean setOwner_passport_id(String owner_passport_id) {
        this.owner_passport_id = owner_passport_id;
        return this;
    }

    public String getGroup_name() {
        return group_name;
    }

    public TeamBean setGroup_name(String group_name) {
        this.group_name = group_name;
        return this;
    }

    public String getGroup_avatar() {
        return group_avatar;
    }

    public TeamBean setGroup_avatar(String group_avatar) {
        this.group_avatar = group_avatar;
        return this;
    }

    public String getGroup_description() {
        return group_description;
    }

    public TeamBean setGroup_description(String group_description) {
        this.group_description = group_description;
        return this;
    }

    public String getIs_temp() {
        return is_temp;
    }

    public TeamBean setIs_temp(String is_temp) {
        this.is_temp = is_temp;
        return this;
    }

    public String getOwner_b_id() {
        return owner_b_id;
    }

    public TeamBean setOwner_b_id(String owner_b_id) {
        this.owner_b_id = owner_b_id;
        return this;
    }

    public String getCreate_at() {
        return create_at;
    }

    public TeamBean setCreate_at(String create_at) {
        this.create_at = create_at;
        return this;
    }

    public String getUpdate_at() {
        return update_at;
    }

    public TeamBean setUpdate_at(String update_at) {
        this.update_at = update_at;
        return this;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    /**
     * Accepts any string, including null or more than one letter; no check is made.
     */
    public TeamBean setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
        return this;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public TeamBean setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
        return this;
    }
}

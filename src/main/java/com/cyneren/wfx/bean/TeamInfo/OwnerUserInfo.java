/*
 * Holds one user profile as private String fields with chaining setters, on top of BaseData. Every
 * value, birthday and updated_at included, is a String, so date handling is left to callers; no
 * setter validates or trims its input.
 */
package com.cyneren.wfx.bean.TeamInfo;

import com.cyneren.wfx.bean.BaseData;

public class OwnerUserInfo extends BaseData {

    private String nickname;
    /**
     * gender is a free string; no fixed set of values is enforced here.
     */
    private String gender;
    private String birthday;
    private String mobile;
    private String avatar;
    private String location;
    private String signature;
    /**
     * A String, unlike the long updated_at in Team; parse it before comparing.
     */
    private String updated_at;

    public String getNickname() {
        return nickname;
    }

    /**
     * Returns this so several fields can be set in one expression, e.g. new
     * OwnerUserInfo().setNickname(n).setAvatar(a).
     */
    public OwnerUserInfo setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public String getGender() {
        return gender;
    }

    public OwnerUserInfo setGender(String gender) {
        this.gender = gender;
        return this;
    }

    public String getBirthday() {
        return birthday;
    }

    public OwnerUserInfo setBirthday(String birthday) {
        this.birthday = birthday;
        return this;
    }

    public String getMobile() {
        return mobile;
    }

    public OwnerUserInfo setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public OwnerUserInfo setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public String getLocation() {
        return location;
    }

    public OwnerUserInfo setLocation(String location) {
        this.location = location;
        return this;
    }

    public String getSignature() {
        return signature;
    }

    public OwnerUserInfo setSignature(String signature) {
        this.signature = signature;
        return this;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public OwnerUserInfo setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
        return this;
    }
}

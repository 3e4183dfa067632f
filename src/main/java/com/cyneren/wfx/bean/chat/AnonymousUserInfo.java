/*
 * Plain profile record for an anonymous user with nickname, gender, avatar, location, signature,
 * mobile, birthday, update time and two ids; every setter returns this, so a record can be filled
 * in one chained expression.
 */
package com.cyneren.wfx.bean.chat;

public class AnonymousUserInfo {

    private String nickname;
    /**
     * Defaults to 0 when never set; the meaning of each gender code is not defined in this class.
     */
    private int gender;
    private String avatar;
    private String location;
    private String signature;
    /**
     * Stored as a string, so leading zeros or a plus sign are kept as given.
     */
    private String mobile;
    /**
     * birthday and updated_at are plain longs; no unit or conversion is applied here, and both
     * default to 0.
     */
    private long birthday;
    private long updated_at;
    /**
     * Both id fields are strings and stay null until set.
     */
    private String b_id;
    private String passport_id;

    public String getPassport_id() {
        return passport_id;
    }

    public AnonymousUserInfo setPassport_id(String passport_id) {
        this.passport_id = passport_id;

        return this;
    }

    public String getB_id() {
        return b_id;
    }

    public AnonymousUserInfo setB_id(String b_id) {
        this.b_id = b_id;

        return this;
    }

    public String getNickname() {
        return nickname;
    }

    public AnonymousUserInfo setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public int getGender() {
        return gender;
    }

    public AnonymousUserInfo setGender(int gender) {
        this.gender = gender;
        return this;
    }

    public long getBirthday() {
        return birthday;
    }

    public AnonymousUserInfo setBirthday(long birthday) {
        this.birthday = birthday;
        return this;
    }

    public String getMobile() {
        return mobile;
    }

    public AnonymousUserInfo setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public AnonymousUserInfo setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public String getLocation() {
        return location;
    }

    public AnonymousUserInfo setLocation(String location) {
        this.location = location;
        return this;
    }

    public String getSignature() {
        return signature;
    }

    public AnonymousUserInfo setSignature(String signature) {
        this.signature = signature;
        return this;
    }

    public long getUpdated_at() {
        return updated_at;
    }

    public AnonymousUserInfo setUpdated_at(long updated_at) {
        this.updated_at = updated_at;
        return this;
    }
}

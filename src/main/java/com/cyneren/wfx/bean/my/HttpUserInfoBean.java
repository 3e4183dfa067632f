/*
 * Holds one user's profile as plain fields on top of BaseData. Most setters return void, but
 * setB_id, setLocation and setSignature return this so calls can be chained, as in new
 * HttpUserInfoBean().setB_id(x).setLocation(y). Each accessor only stores or returns its field,
 * with no validation.
 */
package com.cyneren.wfx.bean.my;

import com.cyneren.wfx.bean.BaseData;

/***
 * 个人信息
 */
public class HttpUserInfoBean extends BaseData {

    /**
     * 第三方用户标识
     */
    private String thirdparty_user;
    private String b_id;
    /**
     * birthday, gender and updated_at are ints that read 0 until set, so an unset value looks the
     * same as a stored 0.
     */
    private int birthday;
    private String truename;
    /**
     * 性别
     */
    private int gender;
    private int updated_at;
    /**
     * 用户昵称
     */
    private String nickname;
    /**
     * 手机号
     */
    private String mobile;
    /**
     * 邮箱
     */
    private String email;
    /**
     * 头像
     */
    private String avatar;
    /**
     * 用户ID
     */
    private String passport_id;
    /**
     * location and signature have no comments of their own and are set only through the chaining
     * setters below.
     */
    private String location;
    private String signature;


    public String getThirdparty_user() {
        return thirdparty_user;
    }

    public void setThirdparty_user(String thirdparty_user) {
        this.thirdparty_user = thirdparty_user;
    }

    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    public String getB_id() {
        return b_id;
    }

    /**
     * Returns this for chaining. Standard java.beans introspection treats only void setters as
     * write methods, so tools relying on it see b_id, location and signature as read-only.
     */
    public HttpUserInfoBean setB_id(String b_id) {
        this.b_id = b_id;
        return this;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setUpdated_at(int updated_at) {
        this.updated_at = updated_at;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassport_id(String passport_id) {
        this.passport_id = passport_id;
    }

    public int getBirthday() {
        return birthday;
    }

    public String getTruename() {
        return truename;
    }

    public int getGender() {
        return gender;
    }

    public int getUpdated_at() {
        return updated_at;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getEmail() {
        return email;
    }

    public String getPassport_id() {
        return passport_id;
    }

    public String getLocation() {
        return location;
    }

    public HttpUserInfoBean setLocation(String location) {
        this.location = location;
        return this;
    }

    public String getSignature() {
        return signature;
    }

    public HttpUserInfoBean setSignature(String signature) {
        this.signature = signature;
        return this;
    }
}

/*
 * Holds one login account and its profile: account fields such as login name, last IP, a disabled
 * value and timestamps, plus a nested profile entity. Each accessor only stores or returns its
 * field, with no checks. The account's passport_id and the profile's own passport_id are stored
 * separately, and nothing keeps them equal.
 */
package com.cyneren.wfx.bean.my;

public class Passport {

    private String loginname;
    /**
     * updated_at, created_at and last_login are ints that read 0 until set, so an unset value
     * looks like a stored 0.
     */
    private int updated_at;
    private String last_ip;
    private int created_at;
    /**
     * The accessor names follow this field's spelling, so renaming the getter or setter changes
     * the property name that bean-based tools see.
     */
    private String spreader_possport_id;
    /**
     * Null until setUserinfo runs, so getUserinfo().getNickname() throws NullPointerException on
     * an account without a profile.
     */
    private UserinfoEntity userinfo;
    /**
     * An int, not a boolean, so any value is accepted; it reads 0 when unset.
     */
    private int disabled;
    private int last_login;
    /**
     * Separate from userinfo's passport_id; setting this one does not update the nested entity.
     */
    private String passport_id;

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public void setUpdated_at(int updated_at) {
        this.updated_at = updated_at;
    }

    public void setLast_ip(String last_ip) {
        this.last_ip = last_ip;
    }

    public void setCreated_at(int created_at) {
        this.created_at = created_at;
    }

    public void setSpreader_possport_id(String spreader_possport_id) {
        this.spreader_possport_id = spreader_possport_id;
    }

    public void setUserinfo(UserinfoEntity userinfo) {
        this.userinfo = userinfo;
    }

    public void setDisabled(int disabled) {
        this.disabled = disabled;
    }

    public void setLast_login(int last_login) {
        this.last_login = last_login;
    }

    public void setPassport_id(String passport_id) {
        this.passport_id = passport_id;
    }

    public String getLoginname() {
        return loginname;
    }

    public int getUpdated_at() {
        return updated_at;
    }

    public String getLast_ip() {
        return last_ip;
    }

    public int getCreated_at() {
        return created_at;
    }

    public String getSpreader_possport_id() {
        return spreader_possport_id;
    }

    public UserinfoEntity getUserinfo() {
        return userinfo;
    }

    public int getDisabled() {
        return disabled;
    }

    public int getLast_login() {
        return last_login;
    }

    public String getPassport_id() {
        return passport_id;
    }

    /**
     * Profile fields of the account. They overlap by name with HttpUserInfoBean, but neither type
     * extends the other, so moving data between them means copying field by field.
     */
    public static class UserinfoEntity {
        /**
         * birthday, updated_at and gender are ints here, 0 until set, while the other profile
         * fields are strings that stay null until set.
         */
        private int birthday;
        private int updated_at;
        private String email;
        private String location;
        private String truename;
        private String nickname;
        private int gender;
        private String avatar;
        private String signature;
        private String mobile;
        private String passport_id;

        public void setBirthday(int birthday) {
            this.birthday = birthday;
        }

        public void setUpdated_at(int updated_at) {
            this.updated_at = updated_at;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setPassport_id(String passport_id) {
            this.passport_id = passport_id;
        }

        public int getBirthday() {
            return birthday;
        }

        public int getUpdated_at() {
            return updated_at;
        }

        public String getEmail() {
            return email;
        }

        public String getLocation() {
            return location;
        }

        public String getTruename() {
            return truename;
        }

        public String getNickname() {
            return nickname;
        }

        public int getGender() {
            return gender;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSignature() {
            return signature;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPassport_id() {
            return passport_id;
        }
    }
}

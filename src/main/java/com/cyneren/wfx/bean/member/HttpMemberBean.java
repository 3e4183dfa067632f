/*
 * Holds a new member's contact strings and a list of HttpAddressBean addresses. Every field is
 * null until set, and nothing here checks the format of the mobile number or any other value.
 */
package com.cyneren.wfx.bean.member;

import com.cyneren.wfx.bean.BaseData;
import com.cyneren.wfx.bean.address.HttpAddressBean;

import java.util.List;

/**
 * 新建客户的请求数据.
 */
public class HttpMemberBean extends BaseData {

    private String mobile;
    private String nickname;
    private String truename;
    private String note;
    /**
     * Stored by reference, so getAddress_arr returns the same list that was passed to
     * setAddress_arr.
     */
    private List<HttpAddressBean> address_arr;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public List<HttpAddressBean> getAddress_arr() {
        return address_arr;
    }

    public void setAddress_arr(List<HttpAddressBean> address_arr) {
        this.address_arr = address_arr;
    }
}

/*
 * Wraps one HttpUserInfoBean in a BaseData subclass; the setter returns this so calls can be
 * chained.
 */
package com.cyneren.wfx.bean;

import com.cyneren.wfx.bean.my.HttpUserInfoBean;

public class MyUserInfoBean extends BaseData {

    private HttpUserInfoBean userinfo;

    public HttpUserInfoBean getUserinfo() {
        return userinfo;
    }

    public MyUserInfoBean setUserinfo(HttpUserInfoBean userinfo) {
        this.userinfo = userinfo;
        return this;
    }
}

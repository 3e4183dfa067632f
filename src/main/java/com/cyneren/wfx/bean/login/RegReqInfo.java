/*
 * Serializable set of registration strings, including mobile, password, openid and platform, so it
 * can be passed whole wherever Serializable is required.
 */
package com.cyneren.wfx.bean.login;

import java.io.Serializable;

public class RegReqInfo implements Serializable {
    private static final long serialVersionUID = -7447491732258782077L;

    public String from;

    public String action;

    public String mobile;

    public String password;

    public String openid;

    public String platform;
}

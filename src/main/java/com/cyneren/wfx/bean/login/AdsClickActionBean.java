/*
 * Holds an action type and its parameter as two strings.
 */
package com.cyneren.wfx.bean.login;

public class AdsClickActionBean {
    public String action_type;
    public String action_param;
}

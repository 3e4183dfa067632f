/*
 * Outer wrapper whose single data field holds a FollowResult, which holds the Follow.
 */
package com.cyneren.wfx.bean.dynamic;

/**
 * 关注供应商
 */
public class FollowBean {

    public FollowResult data;


}

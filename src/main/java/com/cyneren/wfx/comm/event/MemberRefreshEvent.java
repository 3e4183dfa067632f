/*
 * Carries no data; it only signals that member counts should refresh.
 */
package com.cyneren.wfx.comm.event;

/**
 * 会员数量更新
 */
public class MemberRefreshEvent {

    public MemberRefreshEvent(){}

}

/*
 * Carries no data; it only signals that the official account request succeeded.
 */
package com.cyneren.wfx.comm.event;

/**
 * 申请官方账号成功事件
 */
public class RequestOfficialAccountSuccessEvent {
    public RequestOfficialAccountSuccessEvent(){}
}

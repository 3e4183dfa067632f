/*
 * Carries the client error code from a failed send. The field is package-private, so other
 * packages read it through the getter; the setter returns the event for chaining.
 */
package com.cyneren.wfx.comm.event;

import io.rong.imlib.RongIMClient;

/**
 * 接收聊天框发送消息错误的事件总线
 */
public class SendMessageErrorEvent {
    RongIMClient.ErrorCode errorCode;


    public SendMessageErrorEvent(RongIMClient.ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public RongIMClient.ErrorCode getErrorCode() {
        return errorCode;
    }

    public SendMessageErrorEvent setErrorCode(RongIMClient.ErrorCode errorCode) {
        this.errorCode = errorCode;
        return this;
    }
}

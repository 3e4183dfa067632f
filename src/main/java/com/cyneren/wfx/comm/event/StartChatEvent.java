/*
 * Carries no data; it only signals that a chat should start.
 */
package com.cyneren.wfx.comm.event;

/**
 * 开始聊天事件
 */
public class StartChatEvent {

    public StartChatEvent(){}

}

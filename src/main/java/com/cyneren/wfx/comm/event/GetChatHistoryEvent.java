/*
 * Carries a batch of fetched chat messages together with the scroll direction flag that requested
 * them.
 */
package com.cyneren.wfx.comm.event;

import io.rong.imlib.model.Message;

import java.util.List;

/**
 * 获取聊天记录事件
 */
public class GetChatHistoryEvent {
    public List<Message> messages;
    public int flag = 0; //0为向上滑动 1为向下滑动

    public GetChatHistoryEvent(int flag, List<Message> messages) {
        this.flag = flag;
        this.messages = messages;
    }
}

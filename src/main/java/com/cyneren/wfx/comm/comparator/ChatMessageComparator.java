/*
 * Orders chat messages by sent time, oldest first, turning the sign of the difference into -1, 0
 * or 1.
 */
package com.cyneren.wfx.comm.comparator;

import com.cyneren.wfx.bean.chat.ChatMessage;

import java.util.Comparator;

/**
 * 聊天消息按照发送时间比较
 */
public class ChatMessageComparator implements Comparator<ChatMessage> {
    @Override
    public int compare(ChatMessage lhs, ChatMessage rhs) {
        return (lhs.getSentTime() - rhs.getSentTime() == 0) ? 0 : lhs.getSentTime() - rhs.getSentTime() > 0 ? 1 : -1;
    }
}

package com.cyneren.wfx.module.message.im;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/** What the IM server pushes to the logged-in user, and what it counts as unread (its state outlives a test). */
public class ImPush {

    /** A message of that conversation, sent by its target (the user, account or platform). */
    public static void receive(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = Message.obtain(targetId, type, content);
        // The sender is the target, so the message arrives as incoming and counts as unread.
        message.setSenderUserId(targetId);
        RongIMClient.getInstance().receiveMessage(message);
    }

    /** The unread messages of one conversation. */
    public static int unread(Conversation.ConversationType type, String targetId) {
        // Only conversations of that type are searched.
        for (Conversation conversation : RongIMClient.getInstance().getConversationList(type)) {
            if (conversation.getTargetId().equals(targetId)) {
                return conversation.getUnreadMessageCount();
            }
        }
        // A missing conversation reads as 0, the same as one fully read.
        return 0;
    }

    /** Marks everything read, as after reading it on another device. */
    public static void readAll() {
        for (Conversation conversation : RongIMClient.getInstance().getConversationList()) {
            // No callback is passed, so any failure to clear goes unreported here.
            RongIMClient.getInstance().clearMessagesUnreadStatus(conversation.getConversationType(), conversation.getTargetId(), null);
        }
    }
}

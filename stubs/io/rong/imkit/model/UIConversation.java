// Stand-in for the RongCloud IM SDK 2.x (not served by any registry): one row of the conversation list.
package io.rong.imkit.model;

import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class UIConversation {
    public enum UnreadRemindType { REMIND_ONLY, REMIND_WITH_COUNTING }

    private Conversation.ConversationType conversationType;
    private String targetId;
    private String senderId;
    private MessageContent messageContent;
    private long time;
    private long messageId;
    private int unreadCount;
    private String title;
    private Uri iconUrl;
    private Spannable conversationContent;
    private UnreadRemindType unreadType = UnreadRemindType.REMIND_WITH_COUNTING;

    public UIConversation(Conversation conversation) {
        conversationType = conversation.getConversationType();
        targetId = conversation.getTargetId();
        unreadCount = conversation.getUnreadMessageCount();
        Message latest = conversation.getLatestMessage();
        if (latest != null) {
            senderId = latest.getSenderUserId();
            messageContent = latest.getContent();
            time = latest.getSentTime();
            messageId = latest.getMessageId();
        }
        title = targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return targetId;
    }

    /** The sender of the latest message; "" when the conversation holds none. */
    public String getConversationSenderId() {
        return senderId == null ? "" : senderId;
    }

    public MessageContent getMessageContent() {
        return messageContent;
    }

    public long getUIConversationTime() {
        return time;
    }

    public long getLatestMessageId() {
        return messageId;
    }

    public int getUnReadMessageCount() {
        return unreadCount;
    }

    /** Drafts are not kept by the stand-in. */
    public String getDraft() {
        return null;
    }

    /** Mentions are not tracked per conversation by the stand-in. */
    public boolean getMentionedFlag() {
        return false;
    }

    public String getUIConversationTitle() {
        return title;
    }

    public void setUIConversationTitle(String title) {
        this.title = title;
    }

    public Uri getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(Uri iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Spannable getConversationContent() {
        return conversationContent;
    }

    public void setConversationContent(SpannableStringBuilder content) {
        this.conversationContent = content;
    }

    public UnreadRemindType getUnReadType() {
        return unreadType;
    }

    public void setUnreadType(UnreadRemindType unreadType) {
        this.unreadType = unreadType;
    }
}

// Stand-in for the RongCloud IM SDK 2.x (not served by any registry): a contact (friend / team request) notification.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/**
 * A value holder: obtain fills the operation, the source and target user ids and the message,
 * while extra stays null until setExtra.
 */
public class ContactNotificationMessage extends MessageContent {
    private String operation;
    private String sourceUserId;
    private String targetUserId;
    private String message;
    private String extra;

    public static ContactNotificationMessage obtain(String operation, String sourceUserId, String targetUserId, String message) {
        ContactNotificationMessage m = new ContactNotificationMessage();
        m.operation = operation;
        m.sourceUserId = sourceUserId;
        m.targetUserId = targetUserId;
        m.message = message;
        return m;
    }

    public String getOperation() {
        return operation;
    }

    public String getSourceUserId() {
        return sourceUserId;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public String getMessage() {
        return message;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}

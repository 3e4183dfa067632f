// Stand-in for the RongCloud IM SDK 2.x (not served by any registry): a profile change notification.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class ProfileNotificationMessage extends MessageContent {
    private String operation;
    private String data;
    private String extra;

    public static ProfileNotificationMessage obtain(String operation, String data) {
        ProfileNotificationMessage m = new ProfileNotificationMessage();
        m.operation = operation;
        m.data = data;
        return m;
    }

    public String getOperation() {
        return operation;
    }

    public String getData() {
        return data;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}

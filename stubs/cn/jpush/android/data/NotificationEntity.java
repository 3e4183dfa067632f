// Stand-in for the JPush SDK internals (cn.jpush.android.*, served by no registry) that the decompiled SDK files
// of the tree call. The push server can't be had here:
// a notification built from a received message.
package cn.jpush.android.data;

public class NotificationEntity {
    public final String message;
    public final String from;
    public final String extras;
    public final String msgId;
    public boolean pending = true;
    public boolean processed;

    public NotificationEntity(String message, String from, String extras, String msgId) {
        this.message = message;
        this.from = from;
        this.extras = extras;
        this.msgId = msgId;
    }
}

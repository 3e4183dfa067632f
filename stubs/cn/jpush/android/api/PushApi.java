// Stand-in for the JPush SDK internals (cn.jpush.android.*, served by no registry) that the decompiled SDK files
// of the tree call. The push server can't be had here:
// notifications are built on the device; opening and pending reports go to that server and do nothing.
package cn.jpush.android.api;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import cn.jpush.android.ServiceGate;
import cn.jpush.android.data.PushMessage;

public class PushApi {

    public static int getNotificationId(PushMessage message, int offset) {
        return (message.messageId == null ? 0 : message.messageId.hashCode()) + offset;
    }

    public static Notification buildNotification(Context context, int id, Intent intent, PushMessage message,
                                                 boolean local, boolean sdk) {
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(ServiceGate.iconResId)
                .setContentTitle(message.title)
                .setContentText(message.statusText);
        if (intent != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_IMMUTABLE));
        }
        return builder.build();
    }

    /** The SDK's own notification layouts and ids: none are packaged here. */
    public static HashMap<String, Integer> getResourceIds(String type, String[] names) {
        return new HashMap<String, Integer>();
    }

    public static void open(Context context, String msgId) {
    }

    public static void showPending(Context context, PushMessage message) {
    }
}

/*
 * Builds and posts a local notification for an incoming message, following the user's sound and
 * vibration preferences. Tapping it opens RongPushReceiveActivity with the action type and
 * parameters as extras. Group conversations get no sound or vibration even when these are enabled.
 * A static counter supplies the PendingIntent request code, cycling through five values.
 */
package com.cyneren.wfx.comm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.module.RongPushReceiveActivity;
import com.cyneren.wfx.module.message.im.service.NotificationModel;

import io.rong.imlib.model.Conversation;

public class NotificationFactory {

    public static void showNotification(Context context, String title, String message, String targetId, int conversationType,
                                        String action_type, String action_parameter) {

        // Nothing is shown when both vibration and sound are turned off.
        if (!PreferenceUtil.getInstance().isVibrationObServer()
                && !PreferenceUtil.getInstance().isSoundObServer()) {
            return;
        }
        NotificationCompat.Builder mNotifyBuilder = null;

        String finalBody = message;
        mNotifyBuilder = new NotificationCompat.Builder(context.getApplicationContext())
                .setContentTitle(title).setContentText(finalBody)
                .setTicker(finalBody)
                .setSmallIcon(R.drawable.yl_launcher1, 0);

        Integer notificationID = getNotificationID();

        Notification notification = mNotifyBuilder.build();

        // The extra fromNotification marks where the launch came from. action_parameter is stored
        // under the key "action_params", not "action_parameter".
        Intent notificationIntent = new Intent(context, RongPushReceiveActivity.class);
        notificationIntent.putExtra("fromNotification", true);
        notificationIntent.putExtra("action_type", action_type);
        notificationIntent.putExtra("action_params", action_parameter);
        // The request code comes from the five-value cycle and uses FLAG_UPDATE_CURRENT. The sixth
        // notification therefore reuses the first one's code and updates the extras of any
        // PendingIntent still held for it.
        PendingIntent pendingNotificationIntent = PendingIntent.getActivity(context.getApplicationContext(),
                notificationID, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // Auto-cancel removes the notification once it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.contentIntent = pendingNotificationIntent;
        mNotifyBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.yl_launcher1));
        mNotifyBuilder.setSmallIcon(R.drawable.yl_launcher1);
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
        // A group conversation (the GROUP type value) stays silent, and its sound is set to null
        // rather than left to the defaults.
        if (preferenceUtil.isSoundObServer()
                && conversationType != Conversation.ConversationType.GROUP.getValue()) {
            notification.defaults |= Notification.DEFAULT_SOUND;
        } else {
            notification.sound = null;
        }
        // The pattern {100, 400} waits 100 ms and then vibrates for 400 ms.
        if (preferenceUtil.isVibrationObServer()
                && conversationType != Conversation.ConversationType.GROUP.getValue()) {
            // Vibration
            notification.vibrate = new long[]{100, 400};
        } else {
            notification.vibrate = null;
        }
        if (null != notification) {
            // An empty targetId falls back to "-2000" as the identifier given to
            // NotificationModel.
            String identifyID = TextUtils.isEmpty(targetId) ? String.valueOf(-2000) : targetId;
            NotificationModel notificationModel = new NotificationModel(notification, notificationID, identifyID);
            if (!isCloseNotification()) {
                NotificationManager notificationManager = (NotificationManager) context.getApplicationContext()
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                // Posted under the model's getType() as its id, so a later notification with the
                // same id replaces the earlier one.
                notificationManager.notify(notificationModel.getType(), notificationModel.getNotification());
            }
        }
    }

    private static int mNotificationID = 0;

    // 通知ID在 0~4 之间循环
    private static int getNotificationID() {
        // Incremented before use starting from 0, so successive calls return 1, 2, 3, 4, 0, 1 and
        // so on.
        mNotificationID++;
        if (mNotificationID >= 5) {
            mNotificationID = 0;
        }
        return mNotificationID;
    }

    private static boolean isCloseNotification() {
        return false;
    }
}

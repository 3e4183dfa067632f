/*
 * Drives the app from login through the mine tab into settings and its notification screen. It
 * checks that switch changes are still shown after the screen is reopened, and that an incoming
 * chat message raises a notification only once the app looks backgrounded. openSettings logs in
 * and stores the main activity in main; backgroundMessageIsNotified later uses main to reach the
 * ActivityManager, so it must call openSettings first. Each click that opens a screen is followed
 * by an AppLauncher.nextScreen call, in the order the clicks open screens.
 */
package com.cyneren.wfx.module.mine;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.RongPushReceiveActivity;
import com.cyneren.wfx.module.message.im.ImPush;
import com.cyneren.wfx.module.message.im.chat.ChatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Collections;

import host.AppLauncher;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MySettingNotifyTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own server and starts
     * from its stored switches.
     */
    private final BackendServer server = new BackendServer();
    /**
     * Set only by openSettings and read in backgroundMessageIsNotified, to reach the application's
     * ActivityManager.
     */
    private Activity main;

    @After
    public void stopServer() throws Exception {
        // @After runs even when the test fails, so the server is stopped before the next test
        // builds its own.
        server.stop();
    }

    /**
     * The notification settings show the shop's stored switches; turning push off is saved on the server, so the
     * screen opened again shows it off.
     */
    @Test
    public void pushSwitchIsSaved() throws Exception {
        Activity settings = openSettings();
        settings.findViewById(R.id.layout_notify).performClick();
        Activity notify = AppLauncher.nextScreen();
        // The checks below expect the switches the server holds, so they come after this wait.
        AppLauncher.idle(1000);

        CheckBox push = (CheckBox) notify.findViewById(R.id.cb_check_phone_notify);
        // As stored on the server, push starts on. An event's state shows as its check's
        // visibility: new orders VISIBLE for on, pay GONE for off.
        assertTrue(push.isChecked());
        assertEquals(View.VISIBLE, notify.findViewById(R.id.cb_customer_new_order).getVisibility());
        assertEquals(View.GONE, notify.findViewById(R.id.cb_customer_pay).getVisibility());

        // One click turns push from on to off; the wait lets the change reach the server before
        // the screen is closed.
        push.performClick();
        AppLauncher.idle(1000);
        // Reopening from settings gives a new activity, so the unchecked box below can only come
        // from the saved value, not this instance's view state.
        notify.finish();
        settings.findViewById(R.id.layout_notify).performClick();
        Activity again = AppLauncher.nextScreen();
        AppLauncher.idle(1000);
        assertFalse(((CheckBox) again.findViewById(R.id.cb_check_phone_notify)).isChecked());
    }

    /** Turning off the push of one event (new orders) on its own screen is saved: the list then shows it off. */
    @Test
    public void eventPushTurnedOff() throws Exception {
        Activity settings = openSettings();
        settings.findViewById(R.id.layout_notify).performClick();
        Activity notify = AppLauncher.nextScreen();
        AppLauncher.idle(1000);

        notify.findViewById(R.id.layout_customer_new_order).performClick();
        Activity event = AppLauncher.nextScreen();
        // On the event screen the mark next to mobile notify is shown while that push is on;
        // clicking the row hides it.
        assertEquals(View.VISIBLE, event.findViewById(R.id.iv_mobile_notify).getVisibility());
        event.findViewById(R.id.layout_mobile_notify).performClick();
        AppLauncher.idle(1000);
        assertEquals(View.GONE, event.findViewById(R.id.iv_mobile_notify).getVisibility());
        event.finish();
        notify.finish();
        settings.findViewById(R.id.layout_notify).performClick();
        Activity again = AppLauncher.nextScreen();
        AppLauncher.idle(1000);
        // Back in the list, the turned-off event's check is GONE, the same way the pay event
        // showed before.
        assertEquals(View.GONE, again.findViewById(R.id.cb_customer_new_order).getVisibility());
    }

    /**
     * A message arriving while the app is shown raises no notification; with 消息提醒 turned off, one arriving while
     * the app is in the background (Home pressed) raises a notification that vibrates without sound, and tapping it
     * opens the chat with its sender.
     */
    @Test
    public void backgroundMessageIsNotified() throws Exception {
        Activity settings = openSettings();
        settings.findViewById(R.id.layout_notify).performClick();
        Activity notify = AppLauncher.nextScreen();
        AppLauncher.idle(1000);
        ((CheckBox) notify.findViewById(R.id.cb_message_notice)).performClick();
        // The notify screen is still in front here, so this message must raise nothing.
        ImPush.receive("5001", Conversation.ConversationType.PRIVATE, TextMessage.obtain("在吗"));
        NotificationManager manager = (NotificationManager) notify.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // shadowOf(manager) lists every notification posted through this NotificationManager.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        notify.finish();
        settings.finish();
        AppLauncher.idle(500);
        // the host's part when the user presses Home: its launcher's task comes to the top
        ActivityManager.RunningTaskInfo home = new ActivityManager.RunningTaskInfo();
        // Only the task list is changed and main stays alive, so the app looks backgrounded
        // through what ActivityManager reports.
        home.topActivity = new ComponentName("com.android.launcher3", "com.android.launcher3.Launcher");
        shadowOf((ActivityManager) main.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(home));
        ImPush.receive("5001", Conversation.ConversationType.PRIVATE, TextMessage.obtain("在吗"));
        // get(0) throws if nothing was posted. The first message posted nothing, so this entry
        // belongs to the second one.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // Masking keeps only the sound bit, e.g. defaults of DEFAULT_VIBRATE alone gives 0, while
        // any value with DEFAULT_SOUND set gives nonzero.
        assertEquals(0, notification.defaults & Notification.DEFAULT_SOUND);
        assertNotNull(notification.vibrate);

        // Sending the notification's PendingIntent opens RongPushReceiveActivity first and then
        // the chat, so the two screens are taken in that order.
        notification.contentIntent.send();
        assertEquals(RongPushReceiveActivity.class, AppLauncher.nextScreen().getClass());
        Activity chat = AppLauncher.nextScreen();
        assertEquals(ChatActivity.class, chat.getClass());
        AppLauncher.idle(1000);
        // The title is the name the server gives sender 5001, read after the chat has had time to
        // load it.
        assertEquals("小王", ((TextView) chat.findViewById(R.id.tv_bar_title)).getText().toString());
    }

    /**
     * Logs in, shows the mine tab and opens settings from its row. It also sets main as a side
     * effect.
     */
    private Activity openSettings() throws Exception {
        main = AppLauncher.login(server);
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("mine");
        // The mine tab needs this wait to build its views before layout_my_setting can be found
        // and clicked.
        AppLauncher.idle(500);
        main.findViewById(R.id.layout_my_setting).performClick();
        return AppLauncher.nextScreen();
    }
}

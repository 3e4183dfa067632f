package com.cyneren.wfx.module.mine;

import android.app.Activity;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.CheckBox;

import com.cyneren.wfx.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import host.AppLauncher;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MySettingNotifyTest {
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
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
        AppLauncher.idle(1000);

        CheckBox push = (CheckBox) notify.findViewById(R.id.cb_check_phone_notify);
        assertTrue(push.isChecked());
        assertEquals(View.VISIBLE, notify.findViewById(R.id.cb_customer_new_order).getVisibility());
        assertEquals(View.GONE, notify.findViewById(R.id.cb_customer_pay).getVisibility());

        push.performClick();
        AppLauncher.idle(1000);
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
        assertEquals(View.VISIBLE, event.findViewById(R.id.iv_mobile_notify).getVisibility());
        event.findViewById(R.id.layout_mobile_notify).performClick();
        AppLauncher.idle(1000);
        assertEquals(View.GONE, event.findViewById(R.id.iv_mobile_notify).getVisibility());
        event.finish();
        notify.finish();
        settings.findViewById(R.id.layout_notify).performClick();
        Activity again = AppLauncher.nextScreen();
        AppLauncher.idle(1000);
        assertEquals(View.GONE, again.findViewById(R.id.cb_customer_new_order).getVisibility());
    }

    private Activity openSettings() throws Exception {
        Activity main = AppLauncher.login(server);
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("mine");
        AppLauncher.idle(500);
        main.findViewById(R.id.layout_my_setting).performClick();
        return AppLauncher.nextScreen();
    }
}

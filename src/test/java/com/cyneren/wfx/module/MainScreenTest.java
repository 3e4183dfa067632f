/*
 * Drives the logged-in main screen under Robolectric against a BackendServer that is stopped after
 * each test. The test checks the three tab labels in order, the unread mark after an incoming
 * private message, the switch to the discover tab, and the two-press Back exit.
 */
package com.cyneren.wfx.module;

import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.find.NewMaterialMainFragment;
import com.jalvador.comm.PreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import host.AppLauncher;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MainScreenTest {
    /**
     * JUnit creates a fresh test instance for each test method, so each test gets its own server.
     */
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /**
     * The enterprise main screen offers its three tabs, marks the home tab's message button when a message comes in,
     * switches tabs, and exits only on a second Back. (Robolectric's TabHost keeps the tab views outside the
     * TabWidget, so the tab is chosen through the TabHost, as a tap on it does.)
     */
    @Test
    public void tabsUnreadMarkAndDoubleBackExit() throws Exception {
        FragmentActivity main = (FragmentActivity) AppLauncher.login(server);
        AppLauncher.idle(1000);
        String screen = AppLauncher.describe(main.getWindow().getDecorView());
        // Matching the three labels as one consecutive block also checks their order: home,
        // discover, mine.
        assertTrue(screen, screen.contains("tv_tab_name text=\"首页\"\nAppCompatTextView tv_tab_name text=\"发现\"\n"
                + "AppCompatTextView tv_tab_name text=\"我的\""));

        View unreadMark = main.findViewById(R.id.msgCircle);
        // The mark starts hidden, so the later VISIBLE check shows that the incoming message
        // turned it on.
        assertEquals(View.GONE, unreadMark.getVisibility());
        RongIMClient.getInstance().receiveMessage(
                Message.obtain("1002", Conversation.ConversationType.PRIVATE, TextMessage.obtain("你好")));
        AppLauncher.idle(300);
        assertEquals(View.VISIBLE, unreadMark.getVisibility());

        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("found");
        AppLauncher.idle(300);
        // The fragment is looked up by the same tag that was used to switch tabs.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("found") instanceof NewMaterialMainFragment);

        // The same event is sent twice: the first press must only show the prompt toast and leave
        // the activity running, and the second must finish it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
        // isESCHome must hold once the activity has finished.
        assertTrue(PreferenceUtil.getInstance().isESCHome());
    }
}

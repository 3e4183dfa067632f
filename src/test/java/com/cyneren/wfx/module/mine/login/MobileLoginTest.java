package com.cyneren.wfx.module.mine.login;

import android.app.Activity;

import com.cyneren.wfx.R;
import com.jalvador.comm.PreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import android.widget.TextView;

import host.AppLauncher;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MobileLoginTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server, stopped after
     * it.
     */
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** Logging in with phone and password opens the main screen and keeps the session and the phone. */
    @Test
    public void loginOpensMainScreen() throws Exception {
        Activity main = AppLauncher.login(server);

        // Matched by name suffix, so any main activity class passes.
        assertTrue(main.getClass().getSimpleName().endsWith("MainActivity"));
        PreferenceUtil prefs = PreferenceUtil.getInstance();
        assertTrue(prefs.isLogin());
        // The shop id is the one the server gives this account.
        assertEquals("2001", prefs.getShopId());
        assertEquals(BackendServer.PHONE, prefs.getLoginPhone());
    }

    /** A wrong password (here the right one with a digit more) leaves the user logged out, with the server's complaint shown. */
    @Test
    public void wrongPasswordIsRefused() throws Exception {
        Activity login = AppLauncher.start(server);
        ((TextView) login.findViewById(R.id.editText_mobile)).setText(BackendServer.PHONE);
        ((TextView) login.findViewById(R.id.editText_password)).setText(BackendServer.PASSWORD + "7");
        login.findViewById(R.id.btnLogin).performClick();
        // Gives the refused login time to come back from the server.
        AppLauncher.idle(3000);

        assertEquals("用户名密码错误", ShadowToast.getTextOfLatestToast());
        // No session is kept after the refusal.
        assertFalse(PreferenceUtil.getInstance().isLogin());
    }
}

/*
 * Drives the forgotten-password flow from the login screen through phone, SMS code and new
 * password. It then checks the result by logging in again on that same login activity. The first
 * test needs the BackendServer to keep the reset, so the old BackendServer.PASSWORD fails
 * afterwards. Each test instance builds its own server, so the changed password stays within that
 * test.
 */
package com.cyneren.wfx.module.mine.login.forget_psd;

import android.app.Activity;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.jalvador.comm.PreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import host.AppLauncher;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ForgetPasswordTest {
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /**
     * Forgot password: phone, SMS code, new password; the server takes it and the flow closes. Back on the login
     * screen the old password is refused and the new one logs in.
     */
    @Test
    public void resetPasswordWithSmsCode() throws Exception {
        Activity login = AppLauncher.start(server);
        login.findViewById(R.id.btn_forgetPwd).performClick();
        Activity first = AppLauncher.nextScreen();
        assertEquals(ForgetPasswordFirst.class, first.getClass());

        ((TextView) first.findViewById(R.id.editText_mobile)).setText(BackendServer.PHONE);
        first.findViewById(R.id.btnGetMobileCode).performClick();
        Activity verify = AppLauncher.nextScreen();
        assertEquals(ForgetVerifyCodeActivity.class, verify.getClass());

        ((TextView) verify.findViewById(R.id.editText_code)).setText("666666");
        verify.findViewById(R.id.btnNextStop).performClick();
        Activity reset = AppLauncher.nextScreen();
        assertEquals(ResetPassword.class, reset.getClass());

        ((TextView) reset.findViewById(R.id.editText_newPass)).setText("654321");
        ((TextView) reset.findViewById(R.id.editText_confirmPass)).setText("654321");
        reset.findViewById(R.id.btnFinish).performClick();
        // Waits for the server's answer before checking the toast and that the reset screen
        // closed.
        AppLauncher.idle(2000);

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The reset screen finishing marks the end of the flow.
        assertTrue(reset.isFinishing());

        ((TextView) login.findViewById(R.id.editText_mobile)).setText(BackendServer.PHONE);
        ((TextView) login.findViewById(R.id.editText_password)).setText(BackendServer.PASSWORD);
        // The login activity from the start is reused; it stayed beneath the flow's screens.
        login.findViewById(R.id.btnLogin).performClick();
        AppLauncher.idle(2000);
        // The old password now gets the same toast as the wrong password in MobileLoginTest.
        assertEquals("用户名密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(PreferenceUtil.getInstance().isLogin());

        ((TextView) login.findViewById(R.id.editText_password)).setText("654321");
        login.findViewById(R.id.btnLogin).performClick();
        // The new password 654321 logs in; the main screen is recognised by its class name ending
        // in MainActivity, as in the other login tests.
        assertTrue(AppLauncher.nextScreen().getClass().getSimpleName().endsWith("MainActivity"));
        assertTrue(PreferenceUtil.getInstance().isLogin());
    }

    /** A phone with no account gets no code and stays on the first step. */
    @Test
    public void unknownPhoneIsRefused() throws Exception {
        Activity login = AppLauncher.start(server);
        login.findViewById(R.id.btn_forgetPwd).performClick();
        Activity first = AppLauncher.nextScreen();

        ((TextView) first.findViewById(R.id.editText_mobile)).setText("13700000009");
        first.findViewById(R.id.btnGetMobileCode).performClick();
        AppLauncher.idle(2000);

        // 13700000009 has no account on the server, so no code is sent and this toast is shown.
        assertEquals("你的手机号尚未注册", ShadowToast.getTextOfLatestToast());
        // The first step stays open, so another phone can be entered.
        assertFalse(first.isFinishing());
    }
}

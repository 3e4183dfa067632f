/*
 * Walks through registration screen by screen: the login screen, phone entry, SMS code, and
 * password. It checks that the flow ends logged in to a new account of its own. NEW_PHONE has no
 * account on the BackendServer, while BackendServer.PHONE has one; the second test uses that
 * account to reach the refusal. CODE is the SMS code the server accepts, and 000000 is one it
 * refuses. Each step's screen is taken with AppLauncher.nextScreen in the order the clicks open
 * them.
 */
package com.cyneren.wfx.module.mine.login;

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
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RegisterTest {
    /**
     * Must differ from BackendServer.PHONE, or the first step would be refused as in
     * takenPhoneAndWrongCodeAreRefused.
     */
    private static final String NEW_PHONE = "13900000001";
    /**
     * The accepted code; ForgetPasswordTest sends the same 666666.
     */
    private static final String CODE = "666666";
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /**
     * Register: phone, SMS code, password; the account is created, the login screen opens filled with it and logs in
     * to the new account's own passport and shop, whose home shows its nickname (the phone, until the user sets one).
     */
    @Test
    public void registerLeadsToLoginWithTheNewAccount() throws Exception {
        Activity login = AppLauncher.start(server);
        login.findViewById(R.id.btn_register).performClick();
        Activity register = AppLauncher.nextScreen();
        assertEquals(RegisterActivity.class, register.getClass());

        ((TextView) register.findViewById(R.id.editText_mobile)).setText(NEW_PHONE);
        register.findViewById(R.id.btnGetMobileCode).performClick();
        Activity verify = AppLauncher.nextScreen();
        assertEquals(VerifyCodeActivity.class, verify.getClass());
        // The verify screen's message names the phone the code was sent to.
        assertTrue(((TextView) verify.findViewById(R.id.textViewMessage)).getText().toString().contains(NEW_PHONE));

        ((TextView) verify.findViewById(R.id.editText_code)).setText(CODE);
        verify.findViewById(R.id.btnNextStop).performClick();
        Activity password = AppLauncher.nextScreen();
        assertEquals(RegeditPasswordActivity.class, password.getClass());

        ((TextView) password.findViewById(R.id.editText_newPass)).setText("abc123");
        ((TextView) password.findViewById(R.id.editText_confirmPass)).setText("abc123");
        password.findViewById(R.id.btnFinish).performClick();
        // Finishing opens the login screen, filled in with the new account. It then logs in from
        // those fields with no further click, so the next screen taken below is the main screen.
        Activity back = AppLauncher.nextScreen();

        // showedToast searches every toast shown, not only the latest, so later toasts do not hide
        // this one.
        assertTrue(ShadowToast.showedToast("注册成功"));
        assertEquals(MobileLoginActivity.class, back.getClass());
        assertEquals(NEW_PHONE, ((TextView) back.findViewById(R.id.editText_mobile)).getText().toString());
        assertEquals("abc123", ((TextView) back.findViewById(R.id.editText_password)).getText().toString());

        Activity main = AppLauncher.nextScreen();
        assertTrue(main.getClass().getSimpleName().endsWith("MainActivity"));
        PreferenceUtil prefs = PreferenceUtil.getInstance();
        assertTrue(prefs.isLogin());
        assertEquals(NEW_PHONE, prefs.getLoginPhone());
        // These must differ from the existing account's ids (a BackendServer.PHONE login keeps
        // shop 2001), proving the login reached the new passport and shop.
        assertNotEquals("1001", prefs.getPassport_id());
        assertNotEquals("2001", prefs.getShopId());
        AppLauncher.idle(1000);
        // No nickname has been set, so the home shows the phone; the wait lets the home load it
        // first.
        assertEquals(NEW_PHONE, ((TextView) main.findViewById(R.id.memberNickTv)).getText().toString());
    }

    /** A phone that already has an account is refused, and so is a wrong SMS code. */
    @Test
    public void takenPhoneAndWrongCodeAreRefused() throws Exception {
        Activity login = AppLauncher.start(server);
        login.findViewById(R.id.btn_register).performClick();
        Activity register = AppLauncher.nextScreen();

        ((TextView) register.findViewById(R.id.editText_mobile)).setText(BackendServer.PHONE);
        register.findViewById(R.id.btnGetMobileCode).performClick();
        // The refusal arrives as a toast after the server answers, hence the wait before reading
        // it.
        AppLauncher.idle(2000);
        assertEquals("账号已存在 , 请使用该账号登陆", ShadowToast.getTextOfLatestToast());

        ((TextView) register.findViewById(R.id.editText_mobile)).setText(NEW_PHONE);
        register.findViewById(R.id.btnGetMobileCode).performClick();
        Activity verify = AppLauncher.nextScreen();
        ((TextView) verify.findViewById(R.id.editText_code)).setText("000000");
        verify.findViewById(R.id.btnNextStop).performClick();
        AppLauncher.idle(2000);

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // With a wrong code the verify screen stays open, so the code can be typed again.
        assertFalse(verify.isFinishing());
    }
}

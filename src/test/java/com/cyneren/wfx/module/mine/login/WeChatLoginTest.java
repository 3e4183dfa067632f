package com.cyneren.wfx.module.mine.login;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.comm.DataSource;
import com.cyneren.wfx.module.EnterpriseMainActivity;
import com.cyneren.wfx.module.view.splash.SplashActivity;
import com.cyneren.wfx.wxapi.WXEntryActivity;
import com.jalvador.comm.JalvaDorConstant;
import com.jalvador.comm.PreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
public class WeChatLoginTest {
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        // ENTERPRISE_TYPE_VAR is a static that outlives each test, and the first test switches it
        // to FXZS; restoring it here keeps that flavour from leaking into later tests in the same
        // run.
        JalvaDorConstant.ENTERPRISE_TYPE_VAR = JalvadorApplication.GetEnterpriseType();
        server.stop();
        DataSource.setWechat_code(null); // a code left unexchanged must not reach the next test's login screen
    }

    /**
     * A WeChat user without a shop, saved by an earlier WeChat log-in: the silent re-login at the next start
     * also opens the nickname screen, where "确定" creates the shop and keeps the nickname; the log-in that follows
     * takes the new account, which has no phone yet: binding one with its SMS code leads on to the profile, which
     * saves the gender chosen and whose "完成" opens the home with the nickname. (The FXZS flavour, the one that offers
     * WeChat log-in.) The next start logs the account in again silently.
     */
    @Test
    public void weChatUserWithoutShopCreatesOne() throws Exception {
        AppLauncher.start(server);
        // The flavour is set before the launch below, so the start path runs as the FXZS flavour,
        // the one offering WeChat log-in.
        JalvaDorConstant.ENTERPRISE_TYPE_VAR = JalvaDorConstant.ENTERPRISE_TYPE.FXZS;
        PreferenceUtil prefs = PreferenceUtil.getInstance();
        // A saved openid and unionid make the next start try a silent WeChat re-login instead of
        // showing the login screen first.
        prefs.setOpenid("wx-open-1");
        prefs.setUnionid("wx-union-1");
        Application app = RuntimeEnvironment.getApplication();
        // Launching through the package's launch intent runs the real start path again, splash
        // first.
        app.startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertEquals(SplashActivity.class, AppLauncher.nextScreen().getClass());

        // The refused re-login opens both the login screen and, for WeChat's "no such user" answer, the nickname screen.
        assertEquals(MobileLoginActivity.class, AppLauncher.nextScreen().getClass());
        Activity create = AppLauncher.nextScreen();
        assertEquals(CreateShopActivity.class, create.getClass());
        // The nickname screen gets the saved openid as "open_id"; shop creation depends on it
        // being carried over.
        assertEquals("wx-open-1", create.getIntent().getStringExtra("open_id"));
        ((TextView) create.findViewById(R.id.user_name)).setText("小微");
        create.findViewById(R.id.tv_bar_right_title).performClick();
        // Lets the shop-creation request answer and the log-in that follows it run before prefs
        // are read.
        AppLauncher.idle(2000);

        assertEquals("小微", prefs.getNickName());

        Activity bind = AppLauncher.nextScreen();
        assertEquals(BindPhoneActivity.class, bind.getClass());
        ((TextView) bind.findViewById(R.id.edit_phone)).setText("13911112222");
        bind.findViewById(R.id.btn_getcode).performClick();
        // The SMS code request has to finish before the code is typed and submitted.
        AppLauncher.idle(1000);
        ((TextView) bind.findViewById(R.id.edit_code)).setText("666666");
        bind.findViewById(R.id.tv_bar_right_title).performClick();

        Activity profile = AppLauncher.nextScreen();
        assertEquals(CompleteProfileActivity.class, profile.getClass());
        assertTrue(prefs.getHasBind());
        assertNotEquals("2001", prefs.getShopId());
        profile.findViewById(R.id.rl_women_bg).performClick();
        AppLauncher.idle(1000);
        // This toast would name the passport PUT built from getPassport_id(); its absence shows
        // the chosen gender reached the server.
        assertFalse(ShadowToast.showedToast("stand-in does not serve PUT /api/nova-passport/passport/"
                + prefs.getPassport_id()));
        profile.findViewById(R.id.tv_bar_right_title).performClick();
        Activity home = AppLauncher.nextScreen();
        assertEquals(EnterpriseMainActivity.class, home.getClass());
        assertEquals("小微", ((TextView) home.findViewById(R.id.memberNickTv)).getText().toString());

        // Second launch: the log-in saved above now takes the splash straight to the home screen,
        // with no login screen in between.
        app.startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertEquals(SplashActivity.class, AppLauncher.nextScreen().getClass());
        assertEquals(EnterpriseMainActivity.class, AppLauncher.nextScreen().getClass());
    }

    /**
     * "微信登录" on the login screen asks WeChat to sign in; WeChat hands its granted answer to the app's
     * WXEntryActivity (handed in here as the host delivers it: the stand-in client grants nothing), which keeps the
     * code for the login screen to exchange and closes.
     */
    @Test
    public void weChatAnswerKeepsTheCode() throws Exception {
        Activity login = AppLauncher.start(server);
        // Asks WeChat to sign in first, so an answer is awaited when WXEntryActivity is started
        // below.
        login.findViewById(R.id.tv_wechat_login).performClick();

        Application app = RuntimeEnvironment.getApplication();
        // Named by string because WeChat starts this class from its own app; the exported check
        // guards that it stays reachable from outside.
        ComponentName entry = new ComponentName(app.getPackageName(), "com.cyneren.wfx.wxapi.WXEntryActivity");
        assertTrue(app.getPackageManager().getActivityInfo(entry, 0).exported);
        // These extras are the keys the WeChat SDK reads a response from; errcode 0 makes it a
        // granted answer carrying the code "wx-code-1".
        app.startActivity(new Intent().setComponent(entry).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("_wxapi_command_type", 1)
                .putExtra("_wxapi_baseresp_errcode", 0)
                .putExtra("_wxapi_sendauth_resp_token", "wx-code-1"));
        Activity wx = AppLauncher.nextScreen();

        assertEquals(WXEntryActivity.class, wx.getClass());
        assertTrue(wx.isFinishing());
        assertEquals("wx-code-1", DataSource.getWechat_code());
    }
}

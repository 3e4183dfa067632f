package com.cyneren.wfx.module.mine.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.view.splash.SplashActivity;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import host.AppLauncher;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WeChatLoginTest {
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /**
     * A WeChat user without a shop, saved by an earlier WeChat log-in: the silent re-login at the next start
     * also opens the nickname screen, where "确定" creates the shop and keeps the nickname. (The WeChat code exchange
     * needs the WeChat app and api.weixin.qq.com, and the stand-in's log-in knows no WeChat account: it stops there.)
     */
    @Test
    public void weChatUserWithoutShopCreatesOne() throws Exception {
        AppLauncher.start(server);
        PreferenceUtil prefs = PreferenceUtil.getInstance();
        prefs.setUpdateFlag(Utils.getVersionName(RuntimeEnvironment.getApplication()));
        prefs.setOpenid("wx-open-1");
        prefs.setUnionid("wx-union-1");
        Robolectric.buildActivity(SplashActivity.class).setup();

        // The refused re-login opens both the login screen and, for WeChat's "no such user" answer, the nickname screen.
        assertEquals(MobileLoginActivity.class, AppLauncher.nextScreen().getClass());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CreateShopActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("wx-open-1", next.getStringExtra("open_id"));
        Activity create = Robolectric.buildActivity(CreateShopActivity.class, next).setup().get();
        ((TextView) create.findViewById(R.id.user_name)).setText("小微");
        create.findViewById(R.id.tv_bar_right_title).performClick();
        AppLauncher.idle(2000);

        assertEquals("小微", prefs.getNickName());
    }
}

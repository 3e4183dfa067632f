/*
 * Has no layout: initView picks one destination from the login state and the notification extras,
 * and the activity then closes itself.
 */
package com.cyneren.wfx.module;

import android.content.Intent;
import android.text.TextUtils;

import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.view.splash.SplashActivity;
import com.cyneren.wfx.module.view.widget.WebViewProcess.WebViewProcessHelper;

/**
 * 点击通知 (NotificationFactory) 后打开的界面: 已登录时把 action_type / action_params 交给
 * WebViewProcessHelper 跳转 (没有时回到主界面); 未登录时带着通知参数走启动页
 */
public class RongPushReceiveActivity extends BaseActivity {

    @Override
    protected int getContentViewRes() {
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        String action_type = intent.getStringExtra("action_type");
        String action_params = intent.getStringExtra("action_params");
        if (!PreferenceUtil.getInstance().isLogin()) {
            Intent splash = new Intent(this, SplashActivity.class);
            // Copies every extra, so the splash screen receives the notification's action_type and
            // action_params.
            splash.putExtras(intent);
            startActivity(splash);
        } else if (TextUtils.isEmpty(action_type) && TextUtils.isEmpty(action_params)) {
            startActivity(UiHelper.getMainIntent(this));
        } else {
            cancelNotification();
            WebViewProcessHelper.processUrl(this, action_type, action_params);
        }
        // Runs on every branch, so this activity never stays in the back stack.
        finish();
    }
}

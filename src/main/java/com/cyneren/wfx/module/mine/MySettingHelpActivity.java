/*
 * Shows the help centre screen with two actions. One opens the help URL stored in preferences in
 * MyWebViewCommActivity. The other searches the running processes for the QQ package name and, on
 * a match, opens a QQ chat through an mqqwpa deep link; otherwise it shows a toast asking the user
 * to open QQ first.
 */
package com.cyneren.wfx.module.mine;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.module.BaseActivity;

import java.util.Iterator;
import java.util.List;

/**
 * 帮助中心
 */

public class MySettingHelpActivity extends BaseActivity {
    /**
     * Outer reference used as the Context inside the anonymous click listeners, where this means
     * the listener.
     */
    MySettingHelpActivity activity = this;
    LinearLayout layout_connect_qq;
    RelativeLayout layout_how_withdraw;


    @Override
    protected int getContentViewRes() {
        return R.layout.activity_my_setting_help;
    }

    @Override
    protected void initView() {
        super.initView();
        TextView tv_bar_title = (TextView) findViewById(R.id.tv_bar_title);
        TextView tv_bar_right_title = (TextView) findViewById(R.id.tv_bar_right_title);
        tv_bar_title.setText("帮助中心");
        tv_bar_right_title.setText("");
        layout_how_withdraw = (RelativeLayout) findViewById(R.id.layout_how_withdraw);
        layout_how_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MyWebViewCommActivity.class);
                intent.putExtra("title", "帮助");
                // The URL is read from preferences at click time, so the most recently stored
                // value is used.
                intent.putExtra("url", PreferenceUtil.getInstance().getHelpUrl());
                startActivity(intent);
            }
        });
        layout_connect_qq = (LinearLayout) findViewById(R.id.layout_connect_qq);
        layout_connect_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only open the QQ chat when the QQ process is already running
                String app_process = "com.tencent.mobileqq";
                boolean isAppRunning = false;
                ActivityManager am;
                am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
                Iterator<ActivityManager.RunningAppProcessInfo> info = list.iterator();
                // Compares each process name exactly and stops at the first match, so at most one
                // chat intent is started per click.
                while (info.hasNext()) {
                    ActivityManager.RunningAppProcessInfo appProcess = info.next();
                    if (appProcess.processName.equals(app_process)) {
                        String url = "mqqwpa://im/chat?chat_type=wpa&uin=100000001";
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        isAppRunning = true;
                        break;
                    }
                }
                // Reached when no running process had the QQ name.
                if (!isAppRunning) {
                    showCenterToast("请先打开qq");
                }
            }
        });
    }


}

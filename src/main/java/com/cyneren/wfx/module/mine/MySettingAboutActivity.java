/*
 * Shows a static about screen whose bar title is the about prefix followed by the AppName string,
 * with the right-hand title cleared.
 */
package com.cyneren.wfx.module.mine;

import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.BaseActivity;

public class MySettingAboutActivity extends BaseActivity {

    MySettingAboutActivity activity = this;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_my_setting_about;

    }


    @Override
    protected void initView() {
        super.initView();
        TextView tv_bar_title = (TextView) findViewById(R.id.tv_bar_title);
        TextView tv_bar_right_title = (TextView) findViewById(R.id.tv_bar_right_title);

        tv_bar_title.setText("关于" + getString(R.string.AppName));
        tv_bar_right_title.setText("");
    }


}

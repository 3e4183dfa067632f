/*
 * Shows the card-binding layout and sets its title-bar texts in initView; the right-hand confirm
 * button gets a click listener with an empty body, so tapping it changes nothing on screen.
 */
package com.cyneren.wfx.module.mine;

import android.view.View;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.BaseActivity;

public class MyCertifyAddBankcardActivity extends BaseActivity {
    MyCertifyAddBankcardActivity activity = this;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_my_certify_add_bankcard;
    }

    @Override
    protected void initView() {
        super.initView();
        TextView tv_bar_title = (TextView) findViewById(R.id.tv_bar_title);
        TextView tv_bar_right_title = (TextView) findViewById(R.id.tv_bar_right_title);
        tv_bar_title.setText("绑定支付宝");
        tv_bar_right_title.setText("确定");
        tv_bar_right_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


}

/*
 * Offers two withdrawal methods, and each opens MyWithdrawActivity with request code 1001. The
 * Alipay row copies this screen's own extras onto the new intent, so an account passed in as
 * "data" reaches the withdrawal screen. The bank-card row sends no extras, so that screen waits
 * for its own account response. A RESULT_OK coming back is passed on as this screen's result.
 */
package com.cyneren.wfx.module.mine;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.BaseActivity;

/**
 * 提现弹出框
 */
public class MyWithdrawSelectActivity extends BaseActivity {

    MyWithdrawSelectActivity activity = this;


    RelativeLayout layout_alipay;
    RelativeLayout layout_bankcard;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_my_withdraw_select;
    }

    @Override
    protected void initView() {
        super.initView();


        TextView tv_bar_title = (TextView) findViewById(R.id.tv_bar_title);
        TextView tv_bar_right_title = (TextView) findViewById(R.id.tv_bar_right_title);
        tv_bar_title.setText("提现");
        tv_bar_right_title.setText("");
        tv_bar_right_title.setVisibility(View.INVISIBLE);


        layout_alipay = (RelativeLayout) findViewById(R.id.layout_alipay);
        layout_bankcard = (RelativeLayout) findViewById(R.id.layout_bankcard);


        layout_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity,MyWithdrawActivity.class);
                intent.putExtras(getIntent().getExtras());
                startActivityForResult(intent, 1001);
            }
        });

        layout_bankcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity,MyWithdrawActivity.class);
                startActivityForResult(intent, 1001);
            }
        });
    }

    /**
     * Forwards only success; a cancel or any other result code leaves this screen's result as it
     * was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode== RESULT_OK) {
            setResult(RESULT_OK);
        }
    }


}

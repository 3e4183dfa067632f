/*
 * Sets the bar title to fixed text and hides the right-hand bar title, keeping its space. The
 * confirm button opens MyCertifyActivity with auth_type 1 and waits for a result under request
 * code 1003. This screen closes itself only when that result is RESULT_OK, so leaving
 * certification any other way keeps it on screen.
 */
package com.cyneren.wfx.module.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.cyneren.wfx.R;
import com.cyneren.wfx.module.BaseActivity;

public class ApplyFailedActivity extends BaseActivity {
    @ViewInject(R.id.txt_confirm)
    private TextView txt_confirm;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_apply_fail;
    }

    @Override
    protected void initView() {
        super.initView();
        TextView tv_bar_title= (TextView) findViewById(R.id.tv_bar_title);
        TextView tv_bar_right_title= (TextView) findViewById(R.id.tv_bar_right_title);
        tv_bar_title.setText("审核提醒");
        tv_bar_right_title.setVisibility(View.INVISIBLE);
    }
    @OnClick({R.id.txt_confirm})
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.txt_confirm:
                Intent intent = new Intent(ApplyFailedActivity.this, MyCertifyActivity.class);
                intent.putExtra("auth_type", 1);
                // Request code 1003 must match the check in onActivityResult, or this screen would
                // stay open after certification succeeds.
                startActivityForResult(intent, 1003);
                break;
            case R.id.tv_back_title:
              Intent i=new Intent(this,MyIncomeOrWithdrawActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                break;
            default:
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other code or result, such as RESULT_CANCELED, leaves the screen in place.
        if (requestCode == 1003&& resultCode==RESULT_OK) {
            finish();
        }
    }
}

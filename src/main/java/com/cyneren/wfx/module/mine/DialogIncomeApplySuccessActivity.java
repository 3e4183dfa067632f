/*
 * Shows the apply_money success layout stretched to fill the window. Its close icon brings back
 * MyIncomeOrWithdrawActivity and finishes this screen.
 */
package com.cyneren.wfx.module.mine;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.event.OnClick;
import com.cyneren.wfx.R;
import com.cyneren.wfx.module.BaseActivity;

public class DialogIncomeApplySuccessActivity extends BaseActivity {

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_apply_money_successs;
    }

    @Override
    protected void initView() {
        super.initView();
        // Setting both window dimensions to MATCH_PARENT makes the window fill the screen,
        // whatever size its theme would otherwise give it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tv_bar_title= (TextView) findViewById(R.id.tv_bar_title);
        TextView tv_bar_right_title= (TextView) findViewById(R.id.tv_bar_right_title);
        tv_bar_title.setText("提交成功");
        tv_bar_right_title.setVisibility(View.INVISIBLE);
    }
    @OnClick({R.id.img_id_close})
    private void onViewClick(View v) {
        switch (v.getId()) {
          case R.id.img_id_close:
              Intent i=new Intent(this,MyIncomeOrWithdrawActivity.class);
              // CLEAR_TOP brings an existing MyIncomeOrWithdrawActivity in this task to the front
              // and closes the activities above it; finish then closes this one as well.
              i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
              startActivity(i);
             finish();
              break;
            default:
                break;
        }
    }
}

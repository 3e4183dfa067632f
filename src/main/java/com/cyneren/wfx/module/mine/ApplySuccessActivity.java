/*
 * Shows the submission-success layout with a fixed bar title and hides the right-hand bar title;
 * INVISIBLE keeps its space in the layout, unlike GONE.
 */
package com.cyneren.wfx.module.mine;

import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.event.OnClick;
import com.cyneren.wfx.R;
import com.cyneren.wfx.module.BaseActivity;

public class ApplySuccessActivity extends BaseActivity {

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_apply_successs;
    }

    @Override
    protected void initView() {
        super.initView();
        TextView tv_bar_title= (TextView) findViewById(R.id.tv_bar_title);
        TextView tv_bar_right_title= (TextView) findViewById(R.id.tv_bar_right_title);
        tv_bar_title.setText("提交成功");
        tv_bar_right_title.setVisibility(View.INVISIBLE);
    }
    /**
     * Clicks on the back title, the mine and home navigation items and the entering button are all
     * routed to this one handler.
     */
    @OnClick({R.id.tv_back_title, R.id.nav_layout_mine, R.id.nav_layout_home, R.id.type_entering_btn})
    private void onViewClick(View v) {
        switch (v.getId()) {
           
        }
    }
}

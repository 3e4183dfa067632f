/*
 * Shows one customer's orders. MyCustomerOrderListFragment is placed into frameContent, and the
 * factory receives the "id" extra and true. The title bar gets a fixed title and an empty right
 * label.
 */
package com.cyneren.wfx.module.mine;

import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.BaseActivity;

public class MyCustomerOrderActivity extends BaseActivity {

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_my_customer_order;
    }

    @Override
    protected void initView() {
        super.initView();


        TextView tv_bar_title = (TextView)findViewById(R.id.tv_bar_title);
        TextView tv_bar_right_title = (TextView)findViewById(R.id.tv_bar_right_title);
        tv_bar_title.setText("TA的订单");
        tv_bar_right_title.setText("");


        String id = getIntent().getStringExtra("id");
        // replace swaps out any fragment already in frameContent, and commit only schedules the
        // transaction, so the list appears after initView returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameContent, MyCustomerOrderListFragment.getInstance(id,true)).commit();
    }
}

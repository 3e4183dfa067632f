/*
 * Shows the merchant's customers on top of BaseMemberListActivity, which supplies the list. The
 * class sets the page title. A tap opens MyCustomerDetailActivity with the customer's customer_id,
 * and a long press calls deleteCustomer for the pressed row.
 */
package com.cyneren.wfx.module.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyneren.wfx.bean.address.MemberBean;
import com.cyneren.wfx.module.mine.memeber.BaseMemberListActivity;

public class MyCustomerActivity2 extends BaseMemberListActivity {
    MyCustomerActivity2 activity = this;

    @Override
    protected String getPageTitle() {
        return "我的客户";
    }

    @Override
    protected void onMemberItemClick(MemberBean memberBean) {
        super.onMemberItemClick(memberBean);

        Intent intent = new Intent(MyCustomerActivity2.this,MyCustomerDetailActivity.class);
        intent.putExtra("customer_id", memberBean.getCustomer_id());
        startActivity(intent);
    }

    @Override
    protected boolean onItemLongClickListener(AdapterView<?> parent, View view, int position, long id) {
        // Delete is requested before the base handler runs, and the base handler's return value
        // decides whether the long press counts as consumed.
        deleteCustomer(position);
        return super.onItemLongClickListener(parent, view, position, id);
    }

}

/*
 * Customer picker built on the base list, with a fixed title. Tapping a customer opens
 * ActivityMemberAddress with its customer id and the choose flag. A long press offers deletion.
 * When a request with code 1002 returns RESULT_OK, that result is passed back to this screen's
 * caller and the screen finishes.
 */
package com.cyneren.wfx.module.mine.memeber;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.address.MemberBean;
import com.cyneren.wfx.module.order.address.ActivityMemberAddress;

/**
 * 用于其他地方选择用户回到的结果页面
 */
public class MemberListActivity extends BaseMemberListActivity {

    @Override
    protected String getPageTitle() {
        return "选择客户";
    }

    @Override
    protected void onMemberItemClick(MemberBean memberBean) {
        super.onMemberItemClick(memberBean);
        Intent intent = new Intent(this, ActivityMemberAddress.class);
        Bundle bundle = new Bundle();
        bundle.putString("key_customer_id", memberBean.getCustomer_id());
        bundle.putBoolean("key_choose_address", isChooseAddress);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1002);
    }

    @Override
    protected boolean onItemLongClickListener(AdapterView<?> parent, View view, int position, long id) {
        // Shows the delete dialog, then returns the base result, which consumes the long press.
        deleteCustomer(position);
        return super.onItemLongClickListener(parent, view, position, id);
    }


    @Override
    protected int getContentViewRes() {
        return R.layout.activity_member;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean updateData = requestCode == 1002 &&
                resultCode == RESULT_OK;
        // The base add screen also uses request code 1002 with startActivityForResult, so an OK
        // result from it closes this screen too, and the returned intent is passed to the caller
        // unchanged.
        if (updateData) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}

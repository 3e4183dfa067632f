/*
 * Hosts the invoice settings screen: initView sets the title and places a new
 * InvoiceNormalFragment into the root layout, committing even after state is saved. The fragment
 * reads this activity's intent and sets its result.
 */
package com.cyneren.wfx.module.order.invoice;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.BaseActivity;

public class InvoiceSettingActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_invoice_setting;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("设置发票信息");
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.invioceRootLayout, new InvoiceNormalFragment());
        ft.commitAllowingStateLoss();
    }
}

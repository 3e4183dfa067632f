/*
 * Shows the shop's fund account totals and sends the withdraw button to a screen that depends on
 * the shop's certification state. onResume, and any OK result from a child screen, request the
 * account. onResponseSuccess parses the reply into account, auth and account_info, which
 * withdraw_processs then reads. Until the first reply arrives, the withdraw button does nothing.
 * Three rows open FundDetailsActivity with type "account" or "account_un", and a fourth row opens
 * the withdraw records.
 */
package com.cyneren.wfx.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.my.Account;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.http.controller.MyRequestController;
import com.cyneren.wfx.module.BaseActivity;

import java.util.Map;
import java.util.TreeMap;

public class MyIncomeOrWithdrawActivity extends BaseActivity {

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_my_income_or_withdraw;
    }

    @ViewInject(R.id.tv_bar_title)
    private TextView tv_bar_title;
    @ViewInject(R.id.btn_withdraw)
    private Button btn_withdraw;
    @ViewInject(R.id.tv_bar_right_title)
    private TextView tv_bar_right_title;
    @ViewInject(R.id.txt_jiesaun_ing)
    private TextView txt_jiesaun_ing;
    @ViewInject(R.id.txt_tixian_done)
    private TextView txt_tixian_done;
    @ViewInject(R.id.txt_tixian_ing)
    private TextView txt_tixian_ing;
    @ViewInject(R.id.txt_income)
    private TextView txt_income;
    @ViewInject(R.id.linear_acconut)
    private LinearLayout linear_acconut;
    @ViewInject(R.id.linear_acconut_un)
    private LinearLayout linear_acconut_un;


    /**
     * Lets the anonymous click listeners use this activity as the Intent context.
     */
    MyIncomeOrWithdrawActivity activity = this;
    /**
     * 资金账户信息
     */
    private Account account = null;

    @Override
    protected void initView() {
        super.initView();
        tv_bar_title.setText("我的收入");
        tv_bar_right_title.setVisibility(View.INVISIBLE);
        RelativeLayout layout_fund_details = (RelativeLayout) findViewById(R.id.layout_fund_details);
        RelativeLayout layout_withdraw_record = (RelativeLayout) findViewById(R.id.layout_withdraw_record);

        // This row and linear_acconut open the same "account" detail view.
        layout_fund_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, FundDetailsActivity.class);
                intent.putExtra("type", "account");
                startActivity(intent);
            }
        });
        layout_withdraw_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MyWithDrawRecordsActivity.class);
                startActivity(intent);
            }
        });

        btn_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                withdraw_processs();
            }
        });

        linear_acconut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, FundDetailsActivity.class);
                intent.putExtra("type", "account");
                startActivity(intent);
            }
        });

        linear_acconut_un.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, FundDetailsActivity.class);
                intent.putExtra("type", "account_un");
                startActivity(intent);
            }
        });
        // requestNetDate_amount uses this controller, so it must already be assigned when onResume
        // sends its first request.
        requestController = new MyRequestController(this);

    }

     MyRequestController requestController;

    /**
     * 处理失败请求回调
     */
    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        disMissLoadingDiaLog();
    }

    /**
     * 处理成功请求回调
     */
    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        disMissLoadingDiaLog();
        // Every successful reply is parsed as an Account whatever its connectionId. This works
        // because requestNetDate_amount is the only request this screen sends.
        account = JSON.parseObject(response, Account.class);

        auth = account.getAuth_info();
        account_info = account.getAccount_info();
        // The income total is deposit plus deposit_freeze, each parsed as a double; for example
        // "12.50" and "3.00" give 15.5 before formatting.
        txt_income.setText(Utils.formatPrice(Double.valueOf(Double.valueOf(account.getCapital_info().getDeposit()) + Double.valueOf(account.getCapital_info().getDeposit_freeze()))));
        // withdraw_freeze goes to txt_tixian_ing, deposit goes to txt_tixian_done and
        // deposit_freeze goes to txt_jiesaun_ing.
        txt_tixian_ing.setText(Utils.formatPrice(account.getCapital_info().getWithdraw_freeze()));
        txt_tixian_done.setText(Utils.formatPrice(account.getCapital_info().getDeposit()));
        txt_jiesaun_ing.setText(Utils.formatPrice(account.getCapital_info().getDeposit_freeze()));

        if (auth != null) {
        }
    }

    private Account.Auth_infoEntity auth;// 认证信息
    private Account.Account_infoEntity account_info;// 账户信息

    /**
     * 查询资金账户信息
     */
    private void requestNetDate_amount() {
        Map<String, Object> datamaps = new TreeMap<String, Object>();
        // The shop id is sent as thirdpart_id, together with account_type "shop".
        datamaps.put("thirdpart_id", PreferenceUtil.getInstance().getShopId());
        datamaps.put("account_type", "shop");
        requestController.requestNetDate_amount(datamaps);
    }



    /**
     * 提现处理流程
     */
    private void withdraw_processs() {
        // Does nothing until an account reply has filled auth and account.
        if (auth != null && account != null) {
            // "0" opens certification with auth_type 0. "2" opens certification with auth_type 2
            // when there is no account_info, and otherwise opens withdrawal. "4" opens the failure
            // page. "1" shows an under-review toast. Any other value does nothing.
            if (auth.getAuthenticated().equals("0")) {
                Intent intent = new Intent(this, MyCertifyActivity.class);
                intent.putExtra("auth_type", 0);
                startActivity(intent);
            } else if (auth.getAuthenticated().equals("2")) {
                if (account_info == null) {
                    Intent intent = new Intent(this, MyCertifyActivity.class);
                    intent.putExtra("auth_type", 2);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, MyWithdrawActivity.class);
                    Bundle data = new Bundle();
                    // The whole Account is handed to the withdraw screen as a Serializable extra.
                    data.putSerializable("data", account);
                    intent.putExtras(data);
                    startActivity(intent);
                }
            } else if (auth.getAuthenticated().equals("4")) {
                Intent intent = new Intent(this, ApplyFailedActivity.class);
                startActivity(intent);
            } else if (auth.getAuthenticated().equals("1")) {
                ToastUtil.showMessage(this, "您的认证正在审核中");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The account is requested again each time the screen comes back into view, so the totals
        // refresh after returning from another screen.
        requestNetDate_amount();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child result of RESULT_OK triggers another request, whatever the request code.
        if (resultCode == RESULT_OK)
            requestNetDate_amount();
    }
}

/*
 * Lets the user request a withdrawal from the shop's balance. The payee account is taken first
 * from the "data" extra and then replaced by the response to requestNetDate_amount, which initView
 * sends once the controller exists. The confirm button checks the amount with checkinfo and sends
 * the withdrawal with the account's type, name and number. A response with id 8005 opens a success
 * dialog, and a RESULT_OK from that dialog is passed back to whichever screen started this one.
 */
package com.cyneren.wfx.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

/**
 * 申请提现页面
 */
public class MyWithdrawActivity extends BaseActivity {

    MyWithdrawActivity activity = this;


    MyRequestController requestController;
    @ViewInject(R.id.zhifubao_name)
    private TextView zhifubao_name;

    @ViewInject(R.id.et_money)
    private EditText et_money;

    @ViewInject(R.id.et_name)
    private EditText et_name;

    /**
     * Null until the extra or the amount response supplies it; the confirm handler sends nothing
     * while it is null.
     */
    private Account account_info;


    @Override
    protected int getContentViewRes() {
        return R.layout.activity_my_withdraw;
    }

    @Override
    protected void initView() {
        super.initView();

        Bundle extras = getIntent().getExtras();
        // Extras can be absent, since the bank-card entry of MyWithdrawSelectActivity starts this
        // screen with none; the fields then stay unfilled until the amount response.
        account_info = extras == null ? null : (Account) extras.getSerializable("data");

        TextView tv_bar_title = (TextView) findViewById(R.id.tv_bar_title);
        TextView tv_bar_right_title = (TextView) findViewById(R.id.tv_bar_right_title);
        tv_bar_title.setText("提现");
        tv_bar_right_title.setVisibility(View.INVISIBLE);


        if (account_info != null) {
            // Values from the extra are shown with name and number unmasked; the amount response
            // later replaces them with the masked form from changeName.
            zhifubao_name.setText(account_info.getAccount_info().getName() + "      " + account_info.getAccount_info().getNum());
            et_money.setHint("可提现余额 " + Utils.formatPrice(account_info.getCapital_info().getDeposit()));
            et_name.setText(account_info.getAccount_info().getName());
        }


        Button btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkinfo() && account_info != null) {
                    // checkinfo has already parsed this text, so a value that is not a number
                    // is refused there before reaching this line.
                    double money = Double.parseDouble(et_money.getText().toString());
                    // The request is only sent once account_info is set, from the extras or the
                    // amount response.
                    requestController.send_capitalwithdraw_create(
                            PreferenceUtil.getInstance().getShopId(),
                            "shop",
                            money,
                            account_info.getAccount_info().getType(),
                            account_info.getAccount_info().getName(),
                            account_info.getAccount_info().getNum());

                }
            }
        });

        // Created after the click listener is set but before requestNetDate_amount, which needs
        // it; the listener reads it only on a click, after initView has finished.
        requestController = new MyRequestController(this);
        requestNetDate_amount();

    }

    // 校验提现金额
    private boolean checkinfo() {
        boolean valid = false;

        String money = et_money.getText().toString();

        if (TextUtils.isEmpty(money)) {
            ToastUtil.showMessage(this, "请输入提现金额");
            return false;
        }

        // Any value below 1 is refused; exactly 1 is allowed despite the message. Text that is not
        // a number is refused as well.
        double value;
        try {
            value = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            ToastUtil.showMessage(this, "请输入提现金额");
            return false;
        }
        if (value < 1) {
            ToastUtil.showMessage(this, "提现金额必须大于1");
            return false;
        }

        valid = true;

        return valid;
    }

    private void requestNetDate_amount() {
        Map<String, Object> datamaps = new TreeMap<String, Object>();
        // Keys the request by the stored shop id with account_type shop, the same pair that the
        // withdrawal request sends.
        datamaps.put("thirdpart_id", PreferenceUtil.getInstance().getShopId());
        datamaps.put("account_type", "shop");
        requestController.requestNetDate_amount(datamaps);
    }


    @Override
    public void onResponseFail(
            String errorCode,
            int connectionId,
            String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        disMissLoadingDiaLog();
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void onResponseSuccess(
            int connectionId,
            String response) {
        super.onResponseSuccess(connectionId, response);
        disMissLoadingDiaLog();
        switch (connectionId) {
            case 4000:
                // Overwrites any account from the extras with the server's copy, which the confirm
                // button then uses.
                account_info = JSON.parseObject(response, Account.class);
                zhifubao_name.setText(changeName(account_info.getAccount_info().getName(), account_info.getAccount_info().getNum()));
                et_money.setHint("可提现余额" + Utils.formatPrice(account_info.getCapital_info().getDeposit()));
                et_name.setText(account_info.getAccount_info().getName());
                break;
            case 8005:
                Intent intent = new Intent(this,DialogIncomeApplySuccessActivity.class);
                // onActivityResult does not check request code 1001; any RESULT_OK is forwarded.
                startActivityForResult(intent, 1001);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode== RESULT_OK) {
            // Passes RESULT_OK on to the screen that started this one; this screen is not finished
            // here.
            setResult(RESULT_OK);
        }
    }

    /**
     * Masks both parts and joins them with six spaces. A name longer than two characters keeps its
     * first character, then "*", then its second-to-last character, so "abcd" becomes "a*c". The
     * number keeps its first four and last three characters, so "1234567890123" becomes
     * "1234****123". Shorter values pass through unchanged, and neither may be null.
     */
    private String changeName(String name, String num) {

        int name_length = name.length();
        int num_length = num.length();
        String s_name = null;
        if (name_length > 2) {
            s_name = name.substring(0, 1) + "*"
                    + name.substring(name_length - 2, name_length - 1);
        } else {
            s_name = name;
        }
        String s_num = null;
        if (num.length() > 4) {
            s_num = num.substring(0, 4) + "****"
                    + num.substring(num_length - 3, num_length);
        } else {
            s_num = num;
        }

        return s_name + "      " + s_num;
    }


}

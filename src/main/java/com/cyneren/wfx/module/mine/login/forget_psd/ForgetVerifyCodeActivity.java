/*
 * Second step of password recovery: shows the number a code was sent to, runs a 60-second cooldown
 * on the resend button, and submits the typed code for checking. The number arrives in the MOBILE
 * extra from the previous screen. Resend and submit both go through RequestController, and
 * onResponseSuccess tells them apart only by connectionId: 1007 is treated as a resend, and any
 * other success as a passed check that opens ResetPassword with the number and code. The countdown
 * object is replaced on each resend, and its callbacks re-enable the button when time runs out.
 */
package com.cyneren.wfx.module.mine.login.forget_psd;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.comm.AdvancedCountdownTimer;
import com.cyneren.wfx.http.controller.RequestController;
import com.cyneren.wfx.module.BaseActivity;

public class ForgetVerifyCodeActivity extends BaseActivity implements
        View.OnClickListener {

    @ViewInject(R.id.editText_mobile)
    private Button btnGetVerifyCode;
    private String phoneNumber;
    private Button btnNextStop;
    private myCountDown countDown;
    private TextView textViewMessage;
    private EditText editTextCode;
    private RequestController controller;
    
    @ViewInject(R.id.tv_bar_title)
    private TextView tv_bar_title;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_verify_code;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phoneNumber = getIntent().getStringExtra("MOBILE");

        // The cooldown starts at once because the previous screen has already sent a code; the
        // button stays disabled showing 60秒 until onFinish runs.
        countDown = new myCountDown(60 * 1000, 1000);

        btnNextStop = (Button) findViewById(R.id.btnNextStop);
        btnGetVerifyCode = (Button) findViewById(R.id.btnGetVerifyCode);

        btnGetVerifyCode.setEnabled(false);
        btnGetVerifyCode.setText("60秒");
        editTextCode = (EditText) findViewById(R.id.editText_code);
        textViewMessage = (TextView) findViewById(R.id.textViewMessage);

        // The number gets its own font tag so it shows in black between the two grey text
        // fragments.
        textViewMessage.setText(Html.fromHtml("<font color='#b1b1b1'>已发送验证码到</font><font color='#000000'>" + phoneNumber + "</font><font color='#b1b1b1'>，请稍后</font>"));
        btnGetVerifyCode.setOnClickListener(this);
        btnNextStop.setOnClickListener(this);

        countDown.start();
        
        controller     = new RequestController(this);
        
        tv_bar_title.setText("忘记密码");
        tv_back_title.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        if (v == btnGetVerifyCode) {
            sendVerify(phoneNumber);
            btnGetVerifyCode.setEnabled(false);
            // A fresh timer is built for each resend, and the button is disabled first so it
            // cannot be pressed again during the 60 seconds.
            countDown = new myCountDown(60000, 1000);
            btnGetVerifyCode.setText("60秒");
            countDown.start();
        } else if (v == btnNextStop) {
            sendReq();
        }else if(v == tv_back_title){
           finish();
        }
    }

    /**
     * Drives the resend button from AdvancedCountdownTimer callbacks, reading the outer
     * btnGetVerifyCode field each time a tick or the finish fires.
     */
    class myCountDown extends AdvancedCountdownTimer {

        public myCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished, int percent) {
            // Integer division drops the fraction: 59500 ms left shows as 59秒, and 1500 ms shows
            // as 1秒.
            btnGetVerifyCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            btnGetVerifyCode.setText("获取验证码");
            btnGetVerifyCode.setEnabled(true);
        }
    }

    private void sendReq() {
        String verifyCode = editTextCode.getText().toString();
        // Whitespace-only input counts as empty, but a non-blank code is sent as typed, without
        // trimming.
        if (verifyCode == null || verifyCode.trim().equals("")) {
            showToast("验证码还未填写");
        } else {
            controller.post_passport_verify_code(phoneNumber, verifyCode);
        }
    }
    
    private void sendVerify(String mobile){
        controller.passport_verify_code(mobile);
    }
    
    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        disMissLoadingDiaLog();
        // The server's own message is shown unchanged, for resend and check failures alike.
        ToastUtil.showMessage(ForgetVerifyCodeActivity.this, msg);
    }
    
    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        disMissLoadingDiaLog();

        // 发送验证码接口,connectionId=1007
        if (connectionId == 1007) {
            ToastUtil.showMessage(ForgetVerifyCodeActivity.this, "验证码发送成功");
        } else {
            Intent it = new Intent(this, ResetPassword.class);
            it.putExtra("MOBILE", phoneNumber);
            it.putExtra("verifyCode", editTextCode.getText().toString());
            startActivity(it);
            finish();
        }
    }
}

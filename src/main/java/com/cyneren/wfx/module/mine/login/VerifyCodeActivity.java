/*
 * Handles the verification-code step of phone registration. On creation it reads the phone number
 * from the "MOBILE" extra, shows it in the message, disables the resend button and starts a
 * 60-second countdown. The inner timer rewrites the button label each tick and re-enables it at
 * the end. Submitting sends the typed code through RequestController. The response callbacks
 * either toast or move on to RegeditPasswordActivity.
 */
package com.cyneren.wfx.module.mine.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.comm.AdvancedCountdownTimer;
import com.cyneren.wfx.http.controller.RequestController;
import com.cyneren.wfx.module.BaseActivity;

public class VerifyCodeActivity extends BaseActivity implements View.OnClickListener {

    private EditText editTextCode;
    private String phoneNumber;
    /**
     * Replaced by a new instance on every resend in onClick.
     */
    private myCountDown countDown;
    private Button btnGetVerifyCode;
    private Button btnNextStop;
    private TextView textViewMessage;
    private RequestController requestController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleRes(R.string.str_title_ver_code);

        phoneNumber = getIntent().getStringExtra("MOBILE");

        btnGetVerifyCode = (Button) findViewById(R.id.btnGetVerifyCode);

        // 60000 ms total with 1000 ms ticks; the label is set to the full count right away rather
        // than waiting for the first tick.
        countDown = new myCountDown(60000, 1000);
        btnGetVerifyCode.setText("60秒");
        btnNextStop = (Button) findViewById(R.id.btnNextStop);
        // Stays disabled until myCountDown.onFinish re-enables it, so no resend is possible while
        // the countdown runs.
        btnGetVerifyCode.setEnabled(false);

        editTextCode = (EditText) findViewById(R.id.editText_code);
        textViewMessage = (TextView) findViewById(R.id.textViewMessage);

        textViewMessage.setText(Html.fromHtml("<font color='#b1b1b1'>已发送验证码到</font><font color='#000000'>"
                + phoneNumber + "</font><font color='#b1b1b1'>，请稍后</font>"));

        btnGetVerifyCode.setOnClickListener(this);
        btnNextStop.setOnClickListener(this);

        countDown.start();

        requestController = new RequestController(this);
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_verify_code;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Resend restarts the same cycle as onCreate (disable, new 60 s timer, label reset) and
        // then requests a new code for the same phoneNumber.
        if (v == btnGetVerifyCode) {
            btnGetVerifyCode.setEnabled(false);
            countDown = new myCountDown(60000, 1000);
            btnGetVerifyCode.setText("60秒");
            countDown.start();
            requestController.GetVerifyCodeForRegister(phoneNumber);
        } else if (v == btnNextStop) {
            sendReq();
        }
    }

    private void sendReq() {
        String verifyCode = editTextCode.getText().toString();
        // Input is trimmed only for the check, so whitespace-only input counts as empty and just
        // shows a toast.
        if (verifyCode != null && !verifyCode.trim().equals("")) {
            RequestController requestController = new RequestController(this);
            // The result arrives in onResponseSuccess or onResponseFail below.
            requestController.verfyCodiForRegister(phoneNumber, verifyCode);
        } else {
            showCenterToast("验证码还未填写");
        }
    }

    @Override
    public void onResponseSuccess(int connectionId, String jsonStr) {
        super.onResponseSuccess(connectionId, jsonStr);
        hideLoadingDialog();
        // Id 1003 only shows a toast. Every other id is handled as a passed verification: it opens
        // RegeditPasswordActivity with the same MOBILE extra and finishes this screen, so back
        // does not return here.
        switch (connectionId) {
            case 1003:
                ToastUtil.showMessage(this, "发送验证码成功");
                break;
            default: {
                Intent intent = new Intent(this, RegeditPasswordActivity.class);
                intent.putExtra("MOBILE", phoneNumber);
                startActivity(intent);
                overridePendingTransition(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);
                this.finish();
                break;
            }
        }
    }

    @Override
    public void onResponseFail(String errorcode, int connectionId, String msg) {
        super.onResponseFail(errorcode, connectionId, msg);
        hideLoadingDialog();
        // For 1003 the order is error code 19002, then the server msg if non-empty, then a generic
        // text. Any other id checks 17001, else a generic text.
        switch (connectionId) {
            case 1003:
                if (errorcode.equals("19002")) {
                    showToast("手机号码已注册");
                } else if (!TextUtils.isEmpty(msg)) {
                    showToast(msg);
                } else {
                    showToast("发送验证码失败");
                }
                break;

            default:
                if (errorcode.equals("17001")) {
                    showToast("验证码错误");
                } else
                    showToast("验证失败");
                break;
        }
    }

    class myCountDown extends AdvancedCountdownTimer {
        public myCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished, int percent) {
            // Integer division truncates, e.g. 45900 ms left shows "45秒"; the percent argument is
            // not used.
            btnGetVerifyCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            btnGetVerifyCode.setText("获取验证码");
            btnGetVerifyCode.setEnabled(true);
        }
    }

}

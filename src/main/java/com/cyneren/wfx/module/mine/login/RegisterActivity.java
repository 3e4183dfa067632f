/*
 * First registration step: validates a phone number and requests a verification code for it. On
 * success it opens VerifyCodeActivity with the number in the MOBILE extra and closes itself. On
 * failure it shows an account-exists message for two error codes, or else the server text.
 */
package com.cyneren.wfx.module.mine.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.jalvador.comm.MLog;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.comm.ValidateUtil;
import com.cyneren.wfx.http.controller.RequestController;
import com.cyneren.wfx.module.BaseActivity;

public class RegisterActivity extends BaseActivity implements OnClickListener {
    private EditText editTextMobile;
    private Button btnGetVericode;
    private RequestController requestController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleRes(R.string.str_title_register);
        editTextMobile = (EditText) findViewById(R.id.editText_mobile);
        btnGetVericode = (Button) findViewById(R.id.btnGetMobileCode);
        btnGetVericode.setOnClickListener(this);
        requestController = new RequestController(this);
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_register;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btnGetVericode) {
            String strMobile = editTextMobile.getText().toString();
            // A blank or whitespace-only number is rejected before the format check, which runs on
            // the trimmed text.
            if (strMobile == null || strMobile.trim().equals("")) {
                showCenterToast("手机号码不能为空");
                return;
            }
            if (!ValidateUtil.isMobile(editTextMobile.getText().toString().trim())) {
                showCenterToast("手机号码不符合规范!");
                return;
            }
            sendVerify(strMobile);
        }
    }

    private void sendVerify(String phone) {
        requestController.GetVerifyCodeForRegister(phone);
    }

    /**
     * Treated as success of the verify-code request, the only request this screen sends.
     */
    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        hideLoadingDialog();
        MLog.e("smartSwitchServiceLogic", response);
        ToastUtil.showMessage(this, "发送验证码成功");
        Intent intent = new Intent(RegisterActivity.this, VerifyCodeActivity.class);
        // Reads the field again rather than using the sent value, so edits made during the request
        // change what the next screen receives.
        intent.putExtra("MOBILE", editTextMobile.getText().toString());
        intentToActivity(intent, true, true);
        finish();
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        hideLoadingDialog();
        // Codes 19002 and 36969 show the account-exists message. Other failures show the server
        // message, falling back to a generic one when it is empty.
        if (errorCode.equals("19002")
                || errorCode.equals("36969")) {
            showToast("账号已存在 , 请使用该账号登陆");
        } else {
            if (!TextUtils.isEmpty(msg)) {
                showToast(msg);
            } else {
                showToast("发送验证码失败");
            }

        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first; the fade transition then replaces the exit
        // animation.
        super.onBackPressed();
        // 淡入淡出效果
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();

    }
}

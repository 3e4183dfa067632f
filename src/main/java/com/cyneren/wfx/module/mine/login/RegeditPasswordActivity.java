/*
 * Final registration step: takes the phone from the MOBILE extra, collects a password twice and
 * registers the shop with it. Validation stops at the first failing rule with a centered toast. On
 * success every tracked earlier activity is finished. MobileLoginActivity then opens with mobile
 * and password extras, which make it log in at once.
 */
package com.cyneren.wfx.module.mine.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.comm.DataSource;
import com.cyneren.wfx.http.controller.RequestController;
import com.cyneren.wfx.module.BaseActivity;

public class RegeditPasswordActivity extends BaseActivity implements OnClickListener {

    private EditText editTextPassword;
    private EditText editTextConfirmPassword;
    private Button btnFinish;
    private String phone;

    private PreferenceUtil mPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleRes(R.string.str_title_password);
        phone = getIntent().getStringExtra("MOBILE");
        mPreference = PreferenceUtil.getInstance();
        editTextPassword = (EditText) findViewById(R.id.editText_newPass);
        editTextConfirmPassword = (EditText) findViewById(R.id.editText_confirmPass);
        btnFinish = (Button) findViewById(R.id.btnFinish);
        btnFinish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (v == btnFinish) {
            // Both fields are trimmed, so spaces around a password are dropped before comparing
            // and sending.
            String pass = editTextPassword.getText().toString().trim();
            String confirmPass = editTextConfirmPassword.getText().toString().trim();
            // Rules run in order: password present, confirmation present, both equal, then length
            // 6 to 20 inclusive. For example, 'abc12' entered twice fails only the length rule.
            if (pass == null || pass.trim().equals("")) {
                showCenterToast("密码没有填写");
                return;
            }
            if (confirmPass == null || confirmPass.trim().equals("")) {
                showCenterToast("确认密码没有填写");
                return;
            }
            if (!pass.trim().equals(confirmPass)) {
                showCenterToast("两次密码不一致");
                return;
            }

            final int password_length = editTextPassword.getText().toString().trim().length();
            // Length counts characters after trimming; 6 and 20 pass, 5 and 21 fail.
            if (password_length < 6 || password_length > 20) {
                showCenterToast("请输入6-20个由数字、字母、下划线组成的密码");
                return;
            }

            final int password_length2 = editTextConfirmPassword.getText().toString().trim().length();
            if (password_length2 < 6 || password_length2 > 20) {
                showCenterToast("请输入6-20个由数字、字母、下划线组成的密码");
                return;
            }
            reset(phone, pass);
        }
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_regeditpassword;
    }

    /**
     * Sends the phone and password to regShop. The response comes back to this activity's
     * callbacks.
     */
    public void reset(String phone, String password) {
        RequestController requestController = new RequestController(this);
        requestController.regShop(phone, password);
    }

    /**
     * Any success id counts as registration done, since regShop is the only request sent from
     * here.
     */
    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        hideLoadingDialog();
        showToast("注册成功");
        Intent intent = new Intent(RegeditPasswordActivity.this, MobileLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("mobile", phone);
        // The password is read again from the field, which still holds the validated text unless
        // it was edited during the request.
        intent.putExtra("password", editTextPassword.getText().toString().trim());
        // Finishes each activity in DataSource's list before opening the login screen.
        if (DataSource.getLastActivities() != null) {
            for (int i = 0; i < DataSource.getLastActivities().size(); i++) {
                ((Activity) DataSource.getLastActivities().get(i)).finish();
            }
        }
        intentToActivity(intent, true, true);
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        hideLoadingDialog();
        showToast("注册失败");
    }

}

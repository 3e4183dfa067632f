/*
 * Final recovery step: takes the mobile number and verification code from the intent extras and
 * checks the new password and its confirmation locally. It then submits number, code and new
 * password through RequestController. The click handler sends the request only when checkInfo
 * passes. The reply arrives in onResponseSuccess, which reports success and closes the screen, or
 * in onResponseFail, which shows the server message and keeps the screen open for another try.
 */
package com.cyneren.wfx.module.mine.login.forget_psd;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.http.controller.RequestController;
import com.cyneren.wfx.module.BaseActivity;

public class ResetPassword extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.btnFinish)
    private Button btnFinish;

    private EditText editTextPassword;
    private EditText editTextConfirmPassword;
    private String mobile;
    private String verifyCode;
    private RequestController controller;
    
    @ViewInject(R.id.tv_back_title)
    private TextView tv_back_title;
    
    @ViewInject(R.id.tv_bar_title)
    private TextView tv_bar_title;
    
    @Override
    protected int getContentViewRes() {
        return R.layout.activity_reset_pass;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mobile = getIntent().getStringExtra("MOBILE");
        // Both extras are set by ForgetVerifyCodeActivity; verifyCode is kept in a field because
        // reset takes only the number and password as arguments.
        verifyCode = getIntent().getStringExtra("verifyCode");
        editTextPassword = (EditText) findViewById(R.id.editText_newPass);
        editTextConfirmPassword = (EditText) findViewById(R.id.editText_confirmPass);
        btnFinish = (Button) findViewById(R.id.btnFinish);
        btnFinish.setOnClickListener(this);
        controller     = new RequestController(this);
        
        tv_bar_title.setText("重置密码");
        tv_back_title.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btnFinish) {
            if (checkInfo()) {
                reset(mobile, editTextPassword.getText().toString());
            }
        }else if(v == tv_back_title){
            finish();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each showing one toast: password
     * empty, confirmation empty, password length, confirmation length, then equality. Lengths are
     * measured on trimmed text, so "  abcdef  " passes with length 6 while "abc12" fails with 5,
     * and 21 or more characters also fail. Equality also compares trimmed text, so values that
     * differ only in outer spaces match.
     */
    private boolean checkInfo() {
        if (TextUtils .isEmpty(editTextPassword.getText().toString().trim())) {
            showToast("密码没有填写");
        } else if (TextUtils.isEmpty(editTextConfirmPassword.getText().toString().trim())) {
            showToast("确认密码没有填写");
        } else {
        		int password_length = editTextPassword.getText().toString().trim().length();
        		if (password_length < 6 || password_length > 20) {
        			showToast("请输入6-20个由数字、字母、下划线组成的密码");
        		} else{
        			int password_length2 = editTextConfirmPassword.getText().toString().trim().length();
        			if (password_length2 < 6 || password_length2 > 20) {
            			showToast("请输入6-20个由数字、字母、下划线组成的密码");
            		} else{
            			if (!editTextPassword.getText().toString().trim()
                                .equals(editTextConfirmPassword.getText().toString().trim())) {
                        showToast("两次密码不一致");
            			} else {
                    return true;
                }	
            		}            		
        		}        	
        }
        return false;
    }

    /**
     * Adds the stored verifyCode to the request; callers supply only the number and the password.
     */
    public void reset(String mobile, String password) {
        controller.reset_passport_verify_code(mobile, verifyCode, password);
    }
    
    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        // Failure leaves the screen open with its fields filled, so the user can read the server
        // message and retry.
        ToastUtil.showMessage(ResetPassword.this, msg);
        disMissLoadingDiaLog();
    }
    
    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        ToastUtil.showMessage(this, "修改成功");
        disMissLoadingDiaLog();
        // Closing here returns to whatever lies below on the back stack, since the two earlier
        // steps already finished themselves when moving forward.
        finish();
    }

}

/*
 * Collects a mobile number, checks it locally, and asks the server to send a verification code to
 * it. On success it hands the number to ForgetVerifyCodeActivity. onClick validates the input and
 * calls sendVerify, which goes through RequestController. The server's answer arrives later in
 * onResponseSuccess or onResponseFail. The mobile field links the two halves: it is set on click
 * and read when the success callback forwards it.
 */
package com.cyneren.wfx.module.mine.login.forget_psd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.comm.ValidateUtil;
import com.cyneren.wfx.http.controller.RequestController;
import com.cyneren.wfx.module.BaseActivity;

public class ForgetPasswordFirst extends BaseActivity implements View.OnClickListener {
	
	
	@ViewInject(R.id.btnGetMobileCode)
	private Button btnGetVericode;
	
	@ViewInject(R.id.editText_mobile)
	private EditText editTextMobile;

	/**
	 * Holds the number exactly as typed, untrimmed, from the last click; onResponseSuccess
	 * forwards this value, so it must be set before the request goes out.
	 */
	private String mobile = "";
	private RequestController controller;
	
	@ViewInject(R.id.tv_bar_title)
    private TextView tv_bar_title;
	
	@Override
	protected int getContentViewRes() {
		return R.layout.activity_forget_psd_first;
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        btnGetVericode.setOnClickListener(this);
        controller = new RequestController(this);
        
        tv_bar_title.setText("忘记密码");
        tv_back_title.setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		if (v == btnGetVericode) {
			mobile = editTextMobile.getText().toString();
			// Empty or whitespace-only input is rejected before the format check, so
			// ValidateUtil.isMobile only ever sees non-blank text.
			if (mobile == null || mobile.trim().equals("")) {
				showCenterToast("手机号码不能为空");
			} else {
				if (!ValidateUtil.isMobile(editTextMobile.getText().toString().trim())) {
					showCenterToast("手机号码不符合规范!");
				} else {
					sendVerify(mobile);
				}
			}
		}else if(v == tv_back_title){
		   finish();
		}
	}
	
	private void sendVerify(String mobile){
	    controller.passport_verify_code(mobile);
	}
	
	@Override
	public void onResponseFail(String errorCode, int connectionId, String msg) {
	    super.onResponseFail(errorCode, connectionId, msg);
        disMissLoadingDiaLog();
        // Only error code 20004 gets the too-frequent message; every other failure, whatever its
        // cause, is reported as an unregistered number.
        if ("20004".equals(errorCode)) {
            ToastUtil.showMessage(this, "你的请求太频繁，请一分钟之后重试");
        } else {
            ToastUtil.showMessage(this, "你的手机号尚未注册");
        }
	}
	
	@Override
	public void onResponseSuccess(int connectionId, String response) {
	    super.onResponseSuccess(connectionId, response);
        disMissLoadingDiaLog();

        // Finishing after the hand-off keeps this screen off the back stack, so Back from the code
        // screen does not return here.
        Intent it = new Intent(this, ForgetVerifyCodeActivity.class);
        it.putExtra("MOBILE", mobile);
        startActivity(it);
        finish();
	}
	
}

package com.cyneren.wfx.module.team.ModifyInfo;

import android.os.Bundle;
import android.view.View;

import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.http.controller.ApplyingInfoController;

/**
 * Enter a reason for rejecting a join application. Requires the MEMBER_ID and VERIFY_ID extras.
 */
public class RefuseApplyActivity extends ModifyInfoBaseActivity {
	public static final String MEMBER_ID = "memberid";
	public static final String VERIFY_ID = "vid";

	private ApplyingInfoController mController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mController = new ApplyingInfoController(this);
		setTitleRes(R.string.refuseReason);
		setRightTitle(R.string.send);
		setBiggerEditText();
		tv_bar_right_title.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_bar_right_title:
			// getText on an EditText is not null here, so an empty reason is still sent.
			if (modifyEditText.getText() != null) {
				String reason = modifyEditText.getText().toString();
				// The ids are read when the user taps rather than in onCreate; missing extras are
				// passed on as null.
				String memberId = getIntent().getStringExtra(MEMBER_ID);
				String verifyId = getIntent().getStringExtra(VERIFY_ID);
				mController.requestRefuseApply(verifyId, memberId, reason);
			}
			break;
		}
	}

	@Override
	public void onResponseSuccess(int connectionId, String response) {
		super.onResponseSuccess(connectionId, response);
		switch (connectionId) {
		// 3114 is the refuse request; other connection ids are ignored here.
		case 3114:
			ToastUtil.showMessage(this, "处理成功");
			setResult(RESULT_OK);
			finish();
			break;
		}
	}

	@Override
	public void onResponseFail(String errorCode, int connectionId, String msg) {
		super.onResponseFail(errorCode, connectionId, msg);
		switch (connectionId) {
		case 3114:
			// The screen stays open after a failure, so the user can retry.
			ToastUtil.showMessage(this, "处理失败");
			break;
		}
	}
}

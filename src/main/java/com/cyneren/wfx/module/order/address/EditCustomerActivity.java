/*
 * Edits a customer's nickname, mobile and note, starting from a MemberBean passed in the intent.
 * The confirm button in the title bar runs checkForm, which validates the mobile and writes the
 * fields into the bean, then sends the update request. When response 2116 arrives, the same bean
 * is saved to the local CustomerDao, a MemberRefreshEvent is posted so other screens reload, and
 * the screen closes.
 */
package com.cyneren.wfx.module.order.address;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.StringUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.address.MemberBean;
import com.cyneren.wfx.comm.ValidateUtil;
import com.cyneren.wfx.comm.event.MemberRefreshEvent;
import com.cyneren.wfx.db.CustomerDao;
import com.cyneren.wfx.http.controller.CustomerRequestController;
import com.cyneren.wfx.module.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改客户信息
 */
public class EditCustomerActivity extends BaseActivity implements View
		.OnClickListener {
	@ViewInject(R.id.et_nickname)
	private EditText et_nickname;
	@ViewInject(R.id.et_phone)
	private EditText et_phone;
	@ViewInject(R.id.et_note)
	private EditText et_note;
	@ViewInject(R.id.et_name)
	private EditText et_name;
	private CustomerRequestController customerRequestController;
	private MemberBean memberBean;

	@Override
	protected int getContentViewRes() {
		return R.layout.activity_my_customer_edit;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tv_bar_right_title = (TextView) findViewById(R.id
				.tv_bar_right_title);
		// Restricts the phone field to a numeric keypad before validation.
		et_phone.setInputType(InputType.TYPE_CLASS_NUMBER);
		setTitleRes(R.string.str_title_edit_customer);
		tv_bar_right_title.setText(R.string.str_ok);
		tv_bar_right_title.setOnClickListener(this);
		initValue();
		// Created after the click listener is set, so it is ready by the time the confirm button
		// is tapped.
		customerRequestController = new CustomerRequestController(this);
	}

	private void initValue() {
		// Without this extra the fields start blank and checkForm later creates an empty bean.
		memberBean = (MemberBean) getIntent().getSerializableExtra
				("extra_member_bean");
		if (memberBean != null) {
			et_nickname.setText(memberBean.getNickname());
			et_phone.setText(memberBean.getMobile());
			et_note.setText(memberBean.getNote());
		}
	}


	@Override
	public void onResponseSuccess(int connectionId, String response) {
		super.onResponseSuccess(connectionId, response);
		hideLoadingDialog();
		switch (connectionId) {
			// The bean stored locally is the one checkForm changed, so the local copy matches what
			// was sent.
			case 2116:
				showToast("编辑成功");
				CustomerDao customerDao = new CustomerDao();
				// 先更新本地客户信息
				customerDao
						.updateCustomerInfo(memberBean);
				EventBus.getDefault().post(new MemberRefreshEvent());
				finishActivity();
				break;
		}
	}

	/**
	 * Returns false and shows a toast when the mobile is empty or fails ValidateUtil.isMobile.
	 * Otherwise it copies the form into memberBean and returns true. An empty nickname or note
	 * does not overwrite the bean, so clearing a field keeps its old value. A non-empty nickname
	 * is written to both nickname and truename.
	 */
	private boolean checkForm() {
		boolean result = true;
		String name = et_nickname.getText().toString();
		String mobile = et_phone.getText().toString();
		int msgId = -1;
		if (StringUtil.isEmpty(mobile)) {
			msgId = R.string.empty_mobile;
		} else if (!ValidateUtil.isMobile(mobile)) {
			msgId = R.string.error_mobile_format;
		}
		if (msgId == -1) {
			if (memberBean == null) {
				// A bean made here has whatever customer id a new MemberBean starts with, and that
				// id is sent in the update.
				memberBean = new MemberBean();
			}
			if (!TextUtils.isEmpty(name)) {
				memberBean.setNickname(name);
				memberBean.setTruename(name);
			}
			memberBean.setMobile(mobile);
			if (!TextUtils.isEmpty(et_note.getText().toString())) {
				memberBean.setNote(et_note.getText().toString());
			}
		} else {
			result = false;
			showToast(msgId);
		}
		return result;
	}

	@Override
	public void onResponseFail(String errorCode, int connectionId, String msg) {
		super.onResponseFail(errorCode, connectionId, msg);
		hideLoadingDialog();
		showToast(msg);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.tv_bar_right_title:
				if (checkForm()) {
					PreferenceUtil preferenceUtil = PreferenceUtil
							.getInstance();
					// The shop id comes from preferences and the customer id from the bean, so the
					// request targets the customer whose bean was passed in.
					customerRequestController
							.sendRequestUpdateCustomerInfo(preferenceUtil
									.getShopId(), memberBean.getCustomer_id
									(), memberBean);
				}
				break;
		}
	}
}

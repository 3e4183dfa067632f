package com.cyneren.wfx.module.team.ModifyInfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.http.controller.TeamInfoController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits a team's name or description depending on the title extra, which must equal TEAM_NAME or
 * TEAM_INFO.
 */
public class TeamInfoModifyActivity extends ModifyInfoBaseActivity {
	private TeamInfoController mController;
	private String teamId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mController = new TeamInfoController(this);
		teamId = getIntent().getStringExtra("teamid");
		setRightTitle(R.string.save);
		tv_bar_right_title.setOnClickListener(this);
		// mTitle must be non-null here; it is null when no title extra was supplied.
		if (mTitle.equals(TeamInfoModifyActivity.TEAM_INFO)) {
			setBiggerEditText();
		}
	}

	@Override
	public void onResponseSuccess(int connectionId, String response) {
		// Any successful response closes the screen, with no check on the connection id.
		super.onResponseSuccess(connectionId, response);
		disMissLoadingDiaLog();
		Intent intent = new Intent();
		intent.putExtra(CONTENT_TAG, modifyEditText.getText().toString());
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onResponseFail(String errorCode, int connectionId, String msg) {
		super.onResponseFail(errorCode, connectionId, msg);
		disMissLoadingDiaLog();
		// This error code gets a dedicated message; all other failures show the generic
		// save-failed toast.
		if ("40009".equals(errorCode)) {
			ToastUtil.showMessage(TeamInfoModifyActivity.this, "保存失败: 非法团队名称");
		} else {
			ToastUtil.showMessage(TeamInfoModifyActivity.this, "保存失败");
		}
	}

	private void requestLeaderEditTeam(String objUpdStr) {
		mController.requestLeaderEditTeam(teamId, PreferenceUtil.getInstance().getShopId(), objUpdStr);
	}

	private String getJsonStr(String key, String val) {
		JSONObject jObj = new JSONObject();
		try {
			// As in ModifyEnterKeyActivity, a string key and value should never reach this catch.
			jObj.put(key, val);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jObj.toString();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_bar_right_title:
			String content = modifyEditText.getText().toString();
			String json = null;
			if (TextUtils.isEmpty(content)) {
				ToastUtil.showMessage(TeamInfoModifyActivity.this, "请输入内容!");
				return;
			}
			if (mTitle.equals(TeamInfoModifyActivity.TEAM_INFO)) {
				json = getJsonStr("team_description", content);
			} else if (mTitle.equals(TeamInfoModifyActivity.TEAM_NAME)) {
				json = getJsonStr("team_name", content);
			}
			requestLeaderEditTeam(json);
			break;
		}
	}
}

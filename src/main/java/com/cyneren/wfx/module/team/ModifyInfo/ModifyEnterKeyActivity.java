package com.cyneren.wfx.module.team.ModifyInfo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.http.controller.TeamInfoController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改口令 Activity
 */
public class ModifyEnterKeyActivity extends ModifyInfoBaseActivity {
    private String teamId;
    private TextView copyTv;
    private TeamInfoController mController;

    /**
     * Screen for editing the team invite code. On success it returns the new code under
     * CONTENT_TAG.
     */
    @Override
    protected void initView() {
        super.initView();
        mController = new TeamInfoController(this);
        teamId = getIntent().getStringExtra("teamid");
        copyTv = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT;
        params.topMargin = Utils.dp2px(ModifyEnterKeyActivity.this, 10);
        params.rightMargin = Utils.dp2px(ModifyEnterKeyActivity.this, 10);
        copyTv.setGravity(Gravity.RIGHT);
        // The copy link is added at runtime under the base layout's views, aligned right.
        modifyRootLayout.addView(copyTv, params);
        copyTv.setText("复制口令");
        setRightTitle(R.string.save);
        tv_bar_right_title.setOnClickListener(this);
        modifyEditText.setHint(R.string.six2twentyStrings);
        copyTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // After copying, the switch below still runs; copyTv has no id matching the save button,
        // so it falls through harmlessly.
        if (v == copyTv) {
            if (!checkEditText()) {
                return;
            }
            String content = modifyEditText.getText().toString();
            Utils.copyContent(this, content);
            ToastUtil.showMessage(this, "复制成功!");
        }

        switch (v.getId()) {
            case R.id.tv_bar_right_title:
                if (checkEditText()) {
                    String content = modifyEditText.getText().toString();
                    String json = getJsonStr("invitecode", content);
                    requestLeaderEditTeam(json);
                }
                break;
        }
    }

    private boolean checkEditText() {
        String content = modifyEditText.getText().toString();
        // Validation uses the trimmed text but the value sent is untrimmed; for example, "  abcdef
        // " passes as 6 characters and is saved with its spaces.
        content = content.trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showMessage(ModifyEnterKeyActivity.this, "请输入内容!");
            return false;
        }
        // The length is counted in UTF-16 chars. Valid codes are 6 to 20 inclusive.
        if (content.length() < 6 || content.length() > 20) {
            ToastUtil.showMessage(this, "入团口令在6-20个字符之内");
            return false;
        }
        return true;
    }

    private String getJsonStr(String key, String val) {
        JSONObject jObj = new JSONObject();
        try {
            // put only throws for a null key or a non-finite number, so with a string key this
            // catch is not expected to fire.
            jObj.put(key, val);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jObj.toString();
    }

    private void requestLeaderEditTeam(String objUpdStr) {
        mController.requestLeaderEditTeam(teamId, PreferenceUtil.getInstance().getShopId(), objUpdStr);
    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        switch (connectionId) {
            // 3115 is the connection id of the team edit; the result returns the text currently in
            // the field.
            case 3115:
                disMissLoadingDiaLog();
                Intent intent = new Intent();
                intent.putExtra(CONTENT_TAG, modifyEditText.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        disMissLoadingDiaLog();
        // Every failure shows the same toast, whatever the connection or error code.
        ToastUtil.showMessage(ModifyEnterKeyActivity.this, "保存失败");
    }
}

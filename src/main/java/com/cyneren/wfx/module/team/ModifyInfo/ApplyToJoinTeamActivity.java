package com.cyneren.wfx.module.team.ModifyInfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.http.controller.ApplyToJoinTeamController;

/**
 * Application screen for joining a team; the text is sent as the reason, and subclasses override
 * requestApply to send it as an invite code instead.
 */
public class ApplyToJoinTeamActivity extends ModifyInfoBaseActivity {
    protected String teamId;
    protected String sourceId;
    protected int inputContentToastId;

    protected ApplyToJoinTeamController mController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The team id and source id come from intent extras and are passed through to the request
        // unchanged, even when null.
        teamId = getIntent().getStringExtra("key_team_id");
        sourceId = getIntent().getStringExtra("key_sourceid");

        setRightTitle(R.string.send);
        // This runs after super.onCreate, which relies on the base initView having already bound
        // modifyEditText.
        setBiggerEditText();
        mController = new ApplyToJoinTeamController(this);
        tv_bar_right_title.setOnClickListener(this);

        setTitleRes(R.string.applyToEnter);
        setModifyEditText();
        setToastResId(R.string.plzInputReason);
    }

    protected void setModifyEditText() {
        modifyEditText.setHint(R.string.plzInputReason);
        // This replaces any text the base class set from the CONTENT_TAG extra, so the field
        // always starts with the default reason.
        modifyEditText.setText(R.string.defaultApplyReason);
    }

    protected void setToastResId(int id) {
        this.inputContentToastId = id;
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_apply_to_join_team;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_bar_right_title:
                // isEmpty does not trim, so a reason made only of spaces still gets sent.
                if (TextUtils.isEmpty(modifyEditText.getText())) {
                    ToastUtil.showMessage(this, inputContentToastId);
                } else {
                    requestApply();
                }
                break;
        }
    }

    protected void requestApply() {
        String reason = modifyEditText.getText().toString();
        // The empty third argument is the invite code slot; only the by-key subclass fills it,
        // leaving the reason empty.
        mController.requestApplyJoinTeam(teamId, reason, "", sourceId);
    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        disMissLoadingDiaLog();

        switch (connectionId) {
            // 3117 is the connection id of the join request; responses for any other id are
            // ignored here.
            case 3117:
                setResult(RESULT_OK);
                ToastUtil.showMessage(this, getSuccessToast());
                finish();
                break;
        }
    }

    protected String getSuccessToast() {
        return getString(R.string.applySuccess);
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        disMissLoadingDiaLog();

        switch (connectionId) {
            case 3117:
                // msg is dereferenced directly, so a null message on this connection would throw.
                if (msg.equals("apply_log is exist")){
                    ToastUtil.showMessage(this,"已发送过申请!");
                    // RESULT_CANCELED tells the caller no new application was created.
                    setResult(RESULT_CANCELED);
                    finish();
                } else if ("30004".equals(errorCode)) {
                    ToastUtil.showMessage(this, "请输入正确的口令!");
                }
                break;
        }
    }
}

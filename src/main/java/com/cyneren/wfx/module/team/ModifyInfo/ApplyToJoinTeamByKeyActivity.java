package com.cyneren.wfx.module.team.ModifyInfo;

import android.os.Bundle;

import com.cyneren.wfx.R;

/**
 * Join-by-key variant: the text entered is the invite code, and no reason is sent.
 */
public class ApplyToJoinTeamByKeyActivity extends ApplyToJoinTeamActivity {
    @Override
    protected void setModifyEditText() {
        // This deliberately leaves the field without a default text, so the code starts empty.
        modifyEditText.setHint("请输入口令");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This overrides the empty-input toast set by the parent onCreate, so it has to run after
        // super.onCreate.
        setToastResId(R.string.inputKey);
        setHintText("请输入入团口令:");
    }

    @Override
    protected void requestApply() {
        String invite_code = modifyEditText.getText().toString();
        mController.requestApplyJoinTeam(teamId, "", invite_code, sourceId);
    }

    @Override
    protected String getSuccessToast() {
        return getString(R.string.enterSuccess);
    }
}

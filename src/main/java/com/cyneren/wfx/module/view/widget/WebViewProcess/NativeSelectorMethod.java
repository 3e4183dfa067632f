/*
 * Holds the actions a page can invoke natively in place of the web view. Each works only on the
 * Activity it is passed, setting its result code, finishing it, or both.
 */
package com.cyneren.wfx.module.view.widget.WebViewProcess;

import android.app.Activity;

import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;

import org.json.JSONObject;

/**
 * native代替webview提供对外方法
 */
public class NativeSelectorMethod {
    public void setTeamManager(Activity activity, String data) {
        activity.setResult(Activity.RESULT_OK);
    }

    public void removeTeamMember(Activity activity, String data) {
        refreshMemberList(activity, data);
    }

    //刷新成员列表
    private void refreshMemberList(Activity activity, String data) {
        // 300 is a custom result code, distinct from RESULT_OK (-1) and RESULT_CANCELED (0).
        activity.setResult(300);
        activity.finish();
    }

    public void teamCreateFinish(Activity activity, String data) {
        try {
            // Expects data shaped like {"data":{"team_id":...}}. Invalid JSON, or a missing inner
            // "data" object (optJSONObject returns null), throws and shows the toast. A missing
            // team_id only yields an empty string.
            String team_id = new JSONObject(data).optJSONObject("data").optString("team_id");
            UiHelper.startTeamBusinessPage(activity, "", "", team_id, true);
            // Only a BaseActivity can send the team-list refresh broadcast; any other activity
            // just finishes.
            if (activity instanceof BaseActivity) {
                BaseActivity bActivity = (BaseActivity) activity;
                bActivity.sendBroadcastToRefreshTeamList();
            }
            activity.finish();
        } catch (Exception exception) {
            ToastUtil.showMessage(activity, "数据有误");
        }
    }

    public void vShopOpen(Activity activity, String data) {
        activity.setResult(Activity.RESULT_OK);
    }

    public void orderRefundApplySuccess(Activity mActivity) {
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }
}

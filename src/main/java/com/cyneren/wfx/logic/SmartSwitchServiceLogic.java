/*
 * Sends a smart-switch request to customer service for a conversation target, at most once per 30
 * minutes per derived target id, and records the send time in preferences. On reply it either
 * dismisses the shared loading dialog on success or shows the result code as a toast on failure.
 */
package com.cyneren.wfx.logic;

import android.content.Context;

import com.jalvador.comm.LoadingDialogController;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.ToastUtil;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.http.controller.CustomerServiceRequestController;
import com.cyneren.wfx.module.message.im.MessageController;

import io.rong.imlib.model.Conversation;

public class SmartSwitchServiceLogic implements IDataResponse {

    private Context activity;
    private String main_target_id;
    private String targetId;
    private Conversation.ConversationType conversationType;

    public SmartSwitchServiceLogic(Context activity, String targetId, Conversation.ConversationType conversationType) {
        this.activity = activity;
        this.targetId =targetId;
        // The throttle key is main_target_id, derived from targetId by
        // MessageController.getTargetId, so targets that map to the same id share one 30-minute
        // window.
        main_target_id = MessageController.getTargetId(targetId);
        this.conversationType = conversationType;
    }

    public void smartSwitchService() {
        long smartSwitchServiceTime = PreferenceUtil.getInstance().getSmartSwitchServiceTime(main_target_id);
        long now = System.currentTimeMillis();
        // 30 * 60 * 1000 is 1,800,000 ms. The time is stored as soon as the request is sent,
        // before any reply arrives.
        if (now - smartSwitchServiceTime > 30 * 60 * 1000) {
            new CustomerServiceRequestController(this,activity).smartSwitchService(main_target_id);
            PreferenceUtil.getInstance().setSmartSwitchServiceTime(main_target_id, System.currentTimeMillis());
        }
    }

    @Override
    public void onResponseSuccess(int type, String result) {
        LoadingDialogController.getInstance().dismissProgressDialog();
    }

    @Override
    public void onResponseFail(String errorType, int type, String resultCode) {
        ToastUtil.showMessage(activity, resultCode);
    }

}

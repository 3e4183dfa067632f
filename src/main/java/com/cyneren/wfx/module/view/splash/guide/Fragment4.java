/*
 * Last guide page: besides supplying its images, it shows the start button and handles taps on it.
 * A tap checks the stored login state and opens either the login screen or the main screen. On the
 * main path, if the host activity's intent carries an action type or parameter, notifications are
 * cleared and the action goes to the web-view helper instead of the main screen. In every case the
 * guide activity is finished.
 */
package com.cyneren.wfx.module.view.splash.guide;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.mine.login.MobileLoginActivity;
import com.cyneren.wfx.module.view.widget.WebViewProcess.WebViewProcessHelper;

public class Fragment4 extends BaseGuideFragment implements View.OnClickListener
{
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        // startBtn is already set by onCreateView, and the super call makes it visible before the
        // listener is attached.
        super.onViewCreated(view, savedInstanceState);
        startBtn.setOnClickListener(this);
    }

    @Override
    protected int getBackgroundImageRes()
    {
        return R.drawable.guide_bg_4;
    }

    @Override
    protected int getContentImageRes()
    {
        return R.drawable.guide_txt_4;
    }

    @Override
    protected boolean isStartBtnVisible()
    {
        return true;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.startBtn:
                if (PreferenceUtil.getInstance().isLogin())
                {
                    toMainActivity(null);
                }
                else
                {
                    toLoginActivity();
                }
                break;
        }
    }

    private void toLoginActivity()
    {
        Intent intent = new Intent(getActivity(), MobileLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Finishing the host activity keeps Back from returning to the guide.
        getActivity().finish();
    }

    /**
     * 进入主页面
     */
    private void toMainActivity(String key)
    {

        Intent intentMain = UiHelper.getMainIntent(getActivity());
        // CLEAR_TASK with NEW_TASK clears the existing task, so the main screen starts as its
        // root.
        intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (!TextUtils.isEmpty(key))
            intentMain.putExtra("key_start_url", key);
        String action_parameter = getActivity().getIntent().getStringExtra("action_params");
        String action_type = getActivity().getIntent().getStringExtra("action_type");

        // A plain launch happens only when both extras are empty; if either is set, the main
        // intent is not started here.
        if (TextUtils.isEmpty(action_parameter) && TextUtils.isEmpty(action_type))
        {
            startActivity(intentMain);
        }
        else
        {
            cancelNotification();
            WebViewProcessHelper.processUrl(getActivity(), action_type, action_parameter);
        }
        // Called right after starting and before finish, so the zoom animations apply to this
        // switch.
        getActivity().overridePendingTransition(R.animator.zoom_in, R.animator.zoom_out);
        getActivity().finish();
    }

    protected void cancelNotification()
    {
        NotificationManager manger = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels notification ids 0 through 4 only.
        for (int i = 0; i < 5; i++)
        {
            manger.cancel(i);
        }
    }
}

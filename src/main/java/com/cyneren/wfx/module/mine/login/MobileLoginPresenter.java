/*
 * Logs in with phone and password via RequestController and completes the session once the login
 * info is available. setName and setPwd must be called before startLogin, because the request
 * reads those fields. When the login info has no shop, a shop is registered. A success on
 * connection 2121 then sends the login again, so the second pass finishes normally.
 */
package com.cyneren.wfx.module.mine.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.ToastUtil;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.comm.DataSource;
import com.cyneren.wfx.http.controller.RequestController;
import com.cyneren.wfx.logic.UiHelper;

public class MobileLoginPresenter extends BaseLoginPresenter implements IDataResponse {
    private String name;
    private String pwd;
    /**
     * Set when a shop had to be registered, so the finished login opens CompleteProfileActivity
     * instead of the main screen.
     */
    private boolean isNeedChooseLike;
    private RequestController controller;

    public MobileLoginPresenter(Context context) {
        super(context);
        controller = new RequestController(this, context);
        setBaseRequestController(controller);
    }

    @Override
    public void onLoginFinished() {
        if (info != null && info.passport != null && info.shop_wfx != null) {
            controller.passport_collect(info.shop_wfx.shop_id, isShowLoadingDialog());
            PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
            preferenceUtil.setPassword(pwd);
            // Clears the WeChat ids and marks the account bound (1), since this session comes from
            // a phone login.
            preferenceUtil.setUnionid("");
            preferenceUtil.setOpenid("");
            preferenceUtil.setBind(1);
            preferenceUtil.setLoginPhone(name);
            // A login delegate takes precedence; otherwise the presenter navigates itself when it
            // has an activity.
            if (getLoginDelegate() != null) {
                getLoginDelegate().onLoginSuccess();
            } else if (baseActivity != null) {
                Intent intent = UiHelper.getMainIntent(baseActivity);
                if (isNeedChooseLike) {
                    intent = new Intent(baseActivity, CompleteProfileActivity.class);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                baseActivity.startActivity(intent);
                baseActivity.setResult(Activity.RESULT_OK);
                baseActivity.finish();
                baseActivity.handlerBackAnimation();
                // Finishing this activity and the first entry of DataSource.getLastActivities
                // keeps the login screens from staying behind the new one.
                if (DataSource.getLastActivities().size() > 0 && DataSource.getLastActivities().get(0) != null) {
                    ((Activity) DataSource.getLastActivities().get(0)).finish();
                }
            }
        } else if (info != null && info.shop_wfx == null) {
            isNeedChooseLike = true;
            controller.registerShop(info.passport.passport_id, "", "mobile_android", "app.android.wfx.default");
        }

    }

    public MobileLoginPresenter setName(String name) {
        this.name = name;
        return this;
    }

    public MobileLoginPresenter setPwd(String pwd) {
        this.pwd = pwd;
        return this;
    }

    @Override
    public void startLogin() {
        // Uses the stored name and pwd; calling this before the setters sends null credentials.
        controller.loginByMobile(name, pwd, isShowLoadingDialog());
    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        switch (connectionId) {
            case 2121:
                startLogin();
                break;
        }
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        if (baseActivity != null)
            baseActivity.disMissLoadingDiaLog();
        // Error code 0040312 gets a fixed wrong-credentials message; any other failure shows the
        // server text.
        if ("0040312".equals(errorCode)) {
            ToastUtil.showMessage(JalvadorApplication.getInstance(), "用户名密码错误");
        } else {
            ToastUtil.showMessage(JalvadorApplication.getInstance(), msg);
        }
    }
}

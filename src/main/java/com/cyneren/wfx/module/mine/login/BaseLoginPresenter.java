/*
 * Runs the shared login sequence that each subclass starts through startLogin. Server answers
 * arrive through the IDataResponse callbacks: a connection 1000 answer stores the OAuth token and
 * auth id, then sends the login request through the RequestController. A connection 1001 answer
 * copies the login payload into PreferenceUtil and, when both passport and shop data are present,
 * starts the background refreshers. A CacheContactsEvent then ends the flow, either by telling the
 * LoginDelegate or by calling onLoginFinished. The constructor registers with EventBus, so
 * onDestroy must be called to unregister, and setBaseRequestController must run before a token
 * answer arrives.
 */
package com.cyneren.wfx.module.mine.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jalvador.comm.OAuth;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.ToastUtil;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.bean.login.HttpInfo;
import com.cyneren.wfx.comm.event.CacheContactsEvent;
import com.cyneren.wfx.http.controller.RequestController;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description: 用于公用登陆逻辑,方便微信等登陆
 * 根据这个去登陆
 */
public abstract class BaseLoginPresenter implements IDataResponse {
    /**
     * Last parsed login payload, replaced on every connection 1001 answer, so subclasses can read
     * it after the event fires.
     */
    protected HttpInfo info;
    private RequestController requestController;
    protected BaseActivity baseActivity;
    private Context context;
    private LoginDelegate loginDelegate;
    protected OAuth mOAuth;
    private boolean showLoadingDialog;
    /**
     * Chooses where the CacheContactsEvent goes: true reports success to the delegate, false calls
     * onLoginFinished.
     */
    private boolean isRefreshToken = false;//是否刷新了token

    /**
     * baseActivity stays null for any other Context, which turns the loading dialog and register
     * navigation into no-ops.
     */
    public BaseLoginPresenter(Context context) {
        this.context = context;
        if (context instanceof BaseActivity) {
            baseActivity = (BaseActivity) context;
        }
        EventBus.getDefault().register(this);
    }

    public BaseLoginPresenter setLoginDelegate(LoginDelegate loginDelegate) {
        this.loginDelegate = loginDelegate;
        return this;
    }

    public boolean isShowLoadingDialog() {
        return showLoadingDialog;
    }

    /**
     * The flag is passed to sendLoginRequest and is also checked by showLoadingDialog(), so one
     * setting covers both dialogs.
     */
    public BaseLoginPresenter setShowLoadingDialog(boolean showLoadingDialog) {
        this.showLoadingDialog = showLoadingDialog;
        return this;
    }

    public boolean isRefreshToken() {
        return isRefreshToken;
    }

    public BaseLoginPresenter setRefreshToken(boolean refreshToken) {
        isRefreshToken = refreshToken;
        return this;
    }

    public LoginDelegate getLoginDelegate() {
        return loginDelegate;
    }

    /**
     * Cancels requests tagged with the concrete subclass name, then unregisters so EventBus no
     * longer holds this presenter.
     */
    public void onDestroy() {
        if (requestController != null) {
            requestController.onDestroy(getClass().getName());
        }
        EventBus.getDefault().unregister(this);
    }

    public BaseLoginPresenter setBaseRequestController(RequestController baseRequestController) {
        this.requestController = baseRequestController;
        return this;
    }

    /**
     * Hooks that subclasses may override; they do nothing by default.
     */
    public void onNewIntent(Intent intent) {
    }

    public void onActivityResume() {
    }

    /**
     * Only this event ends the login; a 1001 answer by itself never calls onLoginFinished.
     */
    @Subscribe
    public void onEventMainThread(CacheContactsEvent cacheContactsEvent) {
        if (isRefreshToken) {
            if (getLoginDelegate() != null) {
                getLoginDelegate().onLoginSuccess();
            }
        } else {
            onLoginFinished();
        }
    }

    /**
     * 跳转到注册界面
     */
    public void onRegister() {
        if (baseActivity != null) {
            Intent intent = new Intent(baseActivity, RegisterActivity.class);
            baseActivity.intentToActivity(intent, false, true);
        }
    }

    /**
     * 开始登陆
     */
    public abstract void startLogin();


    @Override
    public void onResponseSuccess(int connectionId, String origoanl) {
        switch (connectionId) {
            //oauth 请求返回结果
            case 1000:
                // The token and auth id are written before the empty check, so an empty token
                // still overwrites the stored one.
                mOAuth = JSON.parseObject(origoanl, OAuth.class);
                PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
                preferenceUtil.setAccessToken(mOAuth.getAccess_token());
                preferenceUtil.setAuthId(mOAuth.getData().getId());
                if (TextUtils.isEmpty(mOAuth.getAccess_token())) {
                    ToastUtil.showMessage(JalvadorApplication.getInstance(), "服务器返回accessToken为空");
                    if (getLoginDelegate() != null) {
                        getLoginDelegate().onLoginFailed();
                    }
                } else {

                    // The save time is recorded only for a non-empty token.
                    PreferenceUtil.getInstance().setAccessTokenSaveTime(System.currentTimeMillis());

                    requestController.sendLoginRequest(mOAuth.getData().getId(), isShowLoadingDialog());
                }
                break;
            // 登陆接口数据返回
            case 1001:
                info = JSON.parseObject(origoanl, HttpInfo.class);
                if (info != null) {
                    PreferenceUtil preferenceUtil1 = PreferenceUtil.getInstance();
                    // The raw response is cached whole only when ent_homepage is present, and the
                    // supplier title only when ent_info is also present.
                    if (info.ent_homepage != null) {
                        preferenceUtil1.setInitInfoStr(origoanl);
                        if (info.ent_info != null) {
                            preferenceUtil1.setSupplierTitle(info.ent_info.supplier_title);
                        }
                    }
                    if (info.start_ads != null) {
                        preferenceUtil1.setStartAds(JSON.toJSONString(info.start_ads));
                    }
                    if (info.ent_info != null && info.passport != null) {
                        preferenceUtil1.setUserProtected(info.passport.is_protected);
                    }
                    // Without both passport and shop_wfx, the shop fields are left unchanged and
                    // no refresh starts. Example: is_seed 1 stores true, and any other value
                    // stores false.
                    if (info.passport != null && info.shop_wfx != null) {
                        showLoadingDialog();
                        preferenceUtil1.setShopId(info.shop_wfx.shop_id);
                        preferenceUtil1.setPassportId(info.passport.passport_id);
                        preferenceUtil1.setIsSeed(info.passport.is_seed == 1);
                        // authenticated is stored as its string form, e.g. 1 becomes "1".
                        preferenceUtil1.setAuth(String.valueOf(info.shop_wfx.authenticated));
                        preferenceUtil1.setIMToken(info.getIm_token());
                        preferenceUtil1.setStartUrl(info.getStart_url());
                        preferenceUtil1.setShopUrlRule(info.shop_wfx.shop_url_rule);
                        preferenceUtil1.setProductUrlRule(info.shop_wfx.product_url_rule);
                        preferenceUtil1.setShopLogo(info.shop_wfx.shop_logo);
                        preferenceUtil1.setShopDesc(info.shop_wfx.desc);
                        preferenceUtil1.setShopTitle(info.shop_wfx.shop_title);
                        preferenceUtil1.setShopBanner(info.shop_wfx.shop_banner);
                        startUpdateConfigInfo();
                    }

                }
                break;
        }
    }

    /**
     * 更新数据相关信息
     */
    private void startUpdateConfigInfo() {
        UiHelper.startPreRefresh(false);
        UiHelper.startImService(context);
        UiHelper.startUpdateTime();
    }

    /**
     * 显示加载提示框
     */
    protected void showLoadingDialog() {
        if (baseActivity != null && isShowLoadingDialog()) {
            baseActivity.showLoadingDialog("");
        }
    }

    /**
     * 隐藏加载提示框
     */
    protected void hideLoadingDialog() {
        if (baseActivity != null) {
            baseActivity.disMissLoadingDiaLog();
        }
    }

    /**
     * Any failed request, on either connection id, reports failure. The loading dialog is not
     * hidden here.
     */
    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        if (getLoginDelegate() != null) {
            getLoginDelegate().onLoginFailed();
        }
    }


    /**
     * 登陆完成
     */
    public abstract void onLoginFinished();

    /**
     * Callbacks for the owner; onLoginFailed covers both an empty token and a failed request.
     */
    public interface LoginDelegate {
        /**
         * 登陆成功
         */
        void onLoginSuccess();

        /**
         * 登陆失败
         */
        void onLoginFailed();
    }
}

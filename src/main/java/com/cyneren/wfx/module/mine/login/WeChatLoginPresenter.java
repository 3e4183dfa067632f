/*
 * Runs a WeChat OAuth login for a BaseActivity and turns it into an app login. startLogin sends a
 * SendAuth request. The returned code is picked up from DataSource in onActivityResume and
 * exchanged through the controller. The 1005 response (access_token, openid, unionid) leads to a
 * user-info fetch, and the 1004 response (nickname, headimgurl) leads to sendOauthRequest.
 * onLoginFinished then opens phone binding or the main screen. The fields open_id, unionid,
 * nick_name and img_url build up across these callbacks and are forwarded as extras to
 * BindPhoneActivity or CreateShopActivity. The stored WeChat code is cleared after use, on a 1005
 * failure and on destroy, so a stale code is never exchanged twice.
 */
package com.cyneren.wfx.module.mine.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.jalvador.comm.MLog;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.JalvaDorConstant;
import com.jalvador.comm.ToastUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.comm.DataSource;
import com.cyneren.wfx.comm.HttpGetWechatInfoTask;
import com.cyneren.wfx.http.ServerUrl;
import com.cyneren.wfx.http.controller.RequestController;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatLoginPresenter extends BaseLoginPresenter implements IWXAPIEventHandler {

    private IWXAPI api;
    private RequestController controller;
    /**
     * Filled step by step by reLogin and the 1005/1004 responses; later read when building
     * intents, so their values depend on how far the flow got.
     */
    private String open_id, img_url, nick_name, unionid;

    public WeChatLoginPresenter(Context context) {
        super(context);
        // Only inside a BaseActivity are ShareSDK and api set up; startLogin and onNewIntent call
        // api directly and so rely on this branch having run.
        if (context instanceof BaseActivity) {
            // =================分享=======================
            ShareSDK.initSDK(context);

            // =================微信登陆 start =========================
            api = WXAPIFactory.createWXAPI(baseActivity, JalvaDorConstant.getWEIXIN_APPID(false), true);
            api.registerApp(JalvaDorConstant.getWEIXIN_APPID(false));
            // Lets a WeChat result carried by the launching intent be dispatched to onReq/onResp
            // of this presenter.
            api.handleIntent(baseActivity.getIntent(), this);

            // Finishes each non-null activity in DataSource.getLastActivities. Any exception is
            // only logged, so construction still completes. onDestroy removes this activity from
            // the same list.
            try {
                // 关闭login页面所有的活动
                List<Activity> list = DataSource.getLastActivities();
                for (Activity activity : list) {
                    if (activity != null)
                        activity.finish();
                }
            } catch (Exception e) {
                MLog.printStackTrace(e);
            }
        }

        // The presenter itself is passed to the controller, next to the context.
        controller = new RequestController(this, context);

        setBaseRequestController(controller);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (baseActivity != null) {
            // Stored first so later getIntent calls see the new intent, then handed to the WeChat
            // API the same way as in the constructor.
            baseActivity.setIntent(intent);
            api.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq arg0) {

    }

    @Override
    public void startLogin() {

        // 直接调用，不需要额外提供用户名密码
        showLoadingDialog();
        Platform plat = ShareSDK.getPlatform(Wechat.NAME);
        // Without a valid WeChat client the loading dialog is hidden and a toast shown. Otherwise
        // an auth request with the snsapi_userinfo scope and a fixed state string is sent.
        if (!plat.isClientValid()) {
            hideLoadingDialog();
            ToastUtil.showMessage(JalvadorApplication.getInstance(), R.string.wechat_client_inavailable);
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_test";
            api.sendReq(req);
        }
    }

    /**
     * Records the ids so onLoginFinished and onResponseFail use them, then repeats only the final
     * OAuth step.
     */
    public void reLogin(String open_id, String unionid) {
        this.open_id = open_id;
        this.unionid = unionid;
        controller.sendOauthRequest(open_id, unionid, isShowLoadingDialog());
    }

    @Override
    public void onLoginFinished() {
        if (baseActivity != null) {
            baseActivity.hideLoadingDialog();
        }
        // Runs only once info and info.passport are set. It sends passport_collect for the shop,
        // then saves openid and the bind flag. has_bind == 2 opens BindPhoneActivity, preferring
        // the saved nick name over the WeChat one. Any other value goes to the login delegate, or
        // failing that to the main screen with CLEAR_TOP.
        if (info != null && info != null && info.passport != null) {
            controller.passport_collect(info.shop_wfx.shop_id, isShowLoadingDialog());
            PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
            preferenceUtil.setOpenid(open_id);
            preferenceUtil.setBind(info.passport.has_bind);
            if (info.passport.has_bind == 2) {
                if (baseActivity != null) {
                    Intent intent = new Intent(baseActivity, BindPhoneActivity.class);

                    if (!TextUtils.isEmpty(preferenceUtil.getNickName())) {
                        nick_name = preferenceUtil.getNickName();
                    }

                    intent.putExtra("nick_name", nick_name);
                    intent.putExtra("headimgurl", img_url);
                    intent.putExtra("open_id", open_id);
                    baseActivity.startActivity(intent);
                    baseActivity.finish();
                }
            } else {
                if (getLoginDelegate() != null) {
                    getLoginDelegate().onLoginSuccess();
                } else if (baseActivity != null) {
                    Intent intent = UiHelper.getMainIntent(baseActivity);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    baseActivity.startActivity(intent);
                    baseActivity.finish();
                    baseActivity.handlerBackAnimation();
                }
            }
        }
    }

    @Override
    public void onActivityResume() {
        // Consumes the code only once: a non-empty code starts the token request and is cleared at
        // once, so a later resume won't resend it. With no code waiting, the dialog from
        // startLogin is hidden.
        String wechat_code = DataSource.getWechat_code();

        if (!TextUtils.isEmpty(wechat_code)) {
            controller.GetWeChat_access_token(wechat_code, isShowLoadingDialog());
            DataSource.setWechat_code(null);
        } else
            hideLoadingDialog();
    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseSuccess(int connectionId, String jsonStr) {
        super.onResponseSuccess(connectionId, jsonStr);
        switch (connectionId) {
            case 1005:
                try {
                    // getString throws if access_token, openid or unionid is missing; the
                    // exception is only printed, so the flow stops here. Saved phone login and
                    // password are blanked because this is a WeChat login.
                    JSONObject object = new JSONObject(jsonStr);
                    String access_token = object.getString("access_token");
                    String openid = object.getString("openid");
                    unionid = object.getString("unionid");
                    open_id = openid;
                    PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
                    preferenceUtil.setUnionid(unionid);
                    preferenceUtil.setOpenid(openid);
                    preferenceUtil.setLoginPhone("");
                    preferenceUtil.setPassword("");

                    if (baseActivity != null)
                        baseActivity.showLoadingDialog("");
                    getWeixinUserinfo(ServerUrl.OTHER.GET_WEICHAT_INFO, access_token, openid);
                    DataSource.setWechat_code(null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 1004:

                try {
                    JSONObject object = new JSONObject(jsonStr);
                    // An empty nickname keeps the earlier nick_name, and a missing headimgurl
                    // becomes "". The OAuth call then uses the unionid saved from the 1005
                    // response.
                    String nickName = object.optString("nickname");
                    if (!TextUtils.isEmpty(nickName))
                        nick_name = nickName;
                    String openId = object.getString("openid");
                    String headimgurl = "";
                    if (!TextUtils.isEmpty(object.optString("headimgurl"))) {
                        headimgurl = object.optString("headimgurl");
                    }

                    img_url = headimgurl;
                    open_id = openId;
                    controller.sendOauthRequest(open_id, unionid, isShowLoadingDialog());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case 1007:
                // Repeats the OAuth request with whatever open_id and unionid are already stored.
                controller.sendOauthRequest(open_id, unionid, isShowLoadingDialog());
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseFail(String errorcode, int connectionId, String msg) {
        super.onResponseFail(errorcode, connectionId, msg);
        if (baseActivity != null)
            baseActivity.disMissLoadingDiaLog();
        // 清空wechat_code的值
        if (connectionId == 1005) {
            DataSource.setWechat_code(null);
        }
        // Error code 0040312 opens CreateShopActivity for result 2007 with the collected profile
        // fields. Any other failure only toasts the server msg.
        if (errorcode.equals("0040312")) {
            if (baseActivity != null) {
                Intent intent = new Intent(baseActivity, CreateShopActivity.class);
                intent.putExtra("nick_name", nick_name);
                intent.putExtra("headimgurl", img_url);
                intent.putExtra("open_id", open_id);
                intent.putExtra("unionid", unionid);
                baseActivity.startActivityForResult(intent, 2007);
            }
        } else {
            ToastUtil.showMessage(JalvadorApplication.getInstance(), msg);
        }
    }

    private void getWeixinUserinfo(String url, String access_token, String openid) {
        // The presenter itself is passed to the task together with the token and openid.
        HttpGetWechatInfoTask task = new HttpGetWechatInfoTask(this, url, access_token, openid);
        task.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the activity from the list keeps a later presenter's constructor from finishing
        // it again.
        DataSource.setWechat_code(null);
        if (baseActivity != null) {
            DataSource.getLastActivities().remove(baseActivity);
        }
    }
}

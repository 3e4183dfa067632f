package com.cyneren.wfx.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.jalvador.comm.JalvaDorConstant;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.cyneren.wfx.comm.DataSource;

/**
 * WeChat hands its answers to this screen. A granted sign-in leaves its code in DataSource, which the
 * login screen exchanges when it resumes (WeChatLoginPresenter.onActivityResume).
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // false selects the login/payment app id. handleIntent delivers WeChat's answer to onReq
        // or onResp below.
        IWXAPI api = WXAPIFactory.createWXAPI(this, JalvaDorConstant.getWEIXIN_APPID(false), true);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not handled; the screen only closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a granted sign-in stores a code. Cancelled or denied answers leave DataSource
        // unchanged, and both paths finish the screen.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp) {
            DataSource.setWechat_code(((SendAuth.Resp) resp).code);
        }
        finish();
    }
}

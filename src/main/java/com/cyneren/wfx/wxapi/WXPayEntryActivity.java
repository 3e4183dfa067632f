package com.cyneren.wfx.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.jalvador.comm.JalvaDorConstant;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.cyneren.wfx.comm.DataSource;

/**
 * WeChat hands its payment answers to this screen. The answer's code goes to DataSource, which the paying
 * screen reads when it resumes (OrdersConfirmActivity.onResume and the like).
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, JalvaDorConstant.getWEIXIN_APPID(false));
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        DataSource.setPay_result(resp.errCode);
        finish();
    }
}

// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.*, served by no registry). WeChat sign-in and payment
// can't be had here. The handle plays an installed client that takes every request and grants nothing: no
// payment is made and no sign-in is authorised, and each answer it hands back is "cancelled by the user".
// An answer that the host hands in on an intent, as the WeChat client would (a sign-in, or the code that the payment
// screen ended with), is read from that intent.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent.getIntExtra("_wxapi_command_type", 0) == 1) {
                    handler.onResp(new SendAuth.Resp(intent.getExtras()));
                    return true;
                }
                // Every answer except a sign-in arrives as a plain BaseResp here, whereas the
                // WeChat SDK builds the answer's own type, such as a payment answer.
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_USER_CANCEL);
                handler.onResp(resp);
                return true;
            }
        };
    }
}

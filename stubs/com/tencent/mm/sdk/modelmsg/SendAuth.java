// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.*, served by no registry). WeChat sign-in and payment
// can't be had here: the sign-in request and the client's answer to it.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendAuth {
    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    /** The answer, read from the extras the WeChat client puts on the intent it hands to the app. */
    public static class Resp extends BaseResp {
        public String code;

        public Resp(Bundle bundle) {
            errCode = bundle.getInt("_wxapi_baseresp_errcode");
            code = bundle.getString("_wxapi_sendauth_resp_token");
        }
    }
}

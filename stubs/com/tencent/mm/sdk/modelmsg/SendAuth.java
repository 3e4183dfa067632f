// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.*, served by no registry). WeChat sign-in and payment
// can't be had here: the sign-in request.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendAuth {
    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }
}

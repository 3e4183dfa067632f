// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.*, served by no registry). WeChat sign-in and payment
// can't be had here: the answer the WeChat client hands back, with its error code.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }
}

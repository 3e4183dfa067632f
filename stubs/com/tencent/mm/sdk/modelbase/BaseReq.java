// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.*, served by no registry). WeChat sign-in and payment
// can't be had here: a request the app sends to the WeChat client.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}

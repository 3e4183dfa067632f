/*
 * Callback pair for string responses: the success body, or an error code and message.
 */
package com.jalvador.http;

/**
 * 网络请求回调
 */
public interface IDataResponse {

    void onResponseSuccess(int connectionId, String response);

    void onResponseFail(String errCode, int connectionId, String errMessage);

}

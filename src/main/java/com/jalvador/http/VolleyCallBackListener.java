package com.jalvador.http;

import java.util.Map;

/**
 * Callback base class; every method has an empty default so subclasses override only what they
 * need.
 */
public abstract class VolleyCallBackListener {
    /**
     * 处理返回的数据
     *
     * @param res
     */
    public void onRequestSuccess(String res) {
    }

    /**
     * 失败回调
     *
     * @param errCode 错误码
     * @param err     异常
     */
    public void onRequestFail(String errCode, String err) {
    }

    /**
     * Returning null sends no extra headers.
     */
    public Map<String, String> getHeaders() {
        return null;
    }

    public int connectionId;
}

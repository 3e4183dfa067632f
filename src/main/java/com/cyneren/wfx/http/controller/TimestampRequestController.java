/*
 * Asks the server for its current timestamp with a parameterless GET that shows no loading dialog.
 */
package com.cyneren.wfx.http.controller;

import com.jalvador.http.BaseRequestController;
import com.jalvador.http.IDataResponse;

import java.util.TreeMap;

public class TimestampRequestController extends BaseRequestController {

    public TimestampRequestController(IDataResponse dataResponse) {
        super(dataResponse);
    }

    /**
     * 获取当前服务器时间戳
     */
    public void requestCurrentTimestamp() {
        getSendRequest("/api/platform/timestamp", new TreeMap<String, Object>(), 2136, false, "");
    }

}

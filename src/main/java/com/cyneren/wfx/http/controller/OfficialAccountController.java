/*
 * Requests the official-account list. requestOfficialAccountList turns its boolean into a pull_way
 * of "full" (true) or "incr" (false), adds last_updated_at, and calls getSendRequest with code
 * 5002 and the flag false.
 */
package com.cyneren.wfx.http.controller;

import android.content.Context;

import com.jalvador.http.BaseRequestController;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.http.ServerUrl;

import java.util.Map;
import java.util.TreeMap;

public class OfficialAccountController extends BaseRequestController {
    public OfficialAccountController(IDataResponse dataResponse, Context context) {
        super(dataResponse, context);
    }

    public void requestOfficialAccountList(boolean pull_way, long last_updated_at) {
        int REQUEST_OFFICIAL_ACCOUNT_LIST = 5002;
        Map<String, Object> dataMaps = new TreeMap<>();
        String str_pull_way;
        if (pull_way) {
            str_pull_way = "full";
        } else {
            str_pull_way = "incr";
        }
        dataMaps.put("pull_way", str_pull_way);
        // last_updated_at is boxed to a Long in the map rather than sent as a string.
        dataMaps.put("last_updated_at", last_updated_at);
        getSendRequest(ServerUrl.OFFICIAL_ACCOUNT.official_account, dataMaps, REQUEST_OFFICIAL_ACCOUNT_LIST, false, "");
    }
}

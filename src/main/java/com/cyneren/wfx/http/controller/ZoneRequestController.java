/*
 * Requests region data from the server. It can fetch the whole zone list, a full or incremental
 * zone pull from a timestamp, the time the zones were last updated, or a list for a given id. Both
 * zone requests use 2001, so whatever handles the response receives either kind under the same id.
 */
package com.cyneren.wfx.http.controller;

import android.content.Context;

import com.jalvador.http.BaseRequestController;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.http.ServerUrl;

import java.util.Map;
import java.util.TreeMap;

public class ZoneRequestController extends BaseRequestController {
    public ZoneRequestController(IDataResponse dataResponse){
        super(dataResponse);
    }

    /**
     * Also takes a Context, which it passes to the base class.
     */
    public ZoneRequestController(IDataResponse dataResponse, Context context) {
        super(dataResponse, context);
    }


    public void sendGetRequestGetZone() {
        // Sends an empty parameter map and always sets the loading-dialog flag.
        super.getSendRequest(ServerUrl.OTHER.ZONE, new TreeMap<String, Object>(), 2001, true, "");

    }

    //全量或增量获取
    public void sendGetRequestGetZone(boolean isNeedLoadingDialog,boolean isFull,long last_update_at) {
        Map<String,Object> dataMaps = new TreeMap<String,Object>();
        // isFull selects "full" and otherwise "incr". last_updated_at is sent in both cases, so a
        // full pull still carries the timestamp.
        dataMaps.put("pull_way", isFull?"full":"incr");
        dataMaps.put("last_updated_at", last_update_at);

        super.postSendRequest(ServerUrl.OTHER.ZONE, dataMaps, 2001, isNeedLoadingDialog, "");

    }

    //获取地区最后更新时间
    public void getZoneLastUpdateTime(boolean isNeedLoadingDialog) {
        Map<String,Object> dataMaps = new TreeMap<String,Object>();
        // Sends no parameters; only the endpoint matters for this call.
        super.postSendRequest(ServerUrl.OTHER.ZONE_UPDATE_TIME, dataMaps, 2138, isNeedLoadingDialog, "");

    }


    public void sendGetRequestGetCity(int id) {
        Map<String, Object> datamaps = new TreeMap<>();
        datamaps.put("id", id);
        getSendRequest(ServerUrl.OTHER.LIST_DOWN, datamaps, 2002, true, "");
    }
}

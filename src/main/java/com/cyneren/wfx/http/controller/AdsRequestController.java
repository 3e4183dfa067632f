/*
 * Sends one POST that closes an advertisement by id for the current shop, with a fixed user type
 * and the shop id read from PreferenceUtil.
 */
package com.cyneren.wfx.http.controller;

import android.content.Context;

import com.jalvador.comm.PreferenceUtil;
import com.jalvador.http.BaseRequestController;
import com.jalvador.http.IDataResponse;

import java.util.Map;
import java.util.TreeMap;

public class AdsRequestController extends BaseRequestController {

    public AdsRequestController(IDataResponse iDataResponse, Context context) {
        super(iDataResponse, context);
    }

    /**
     * <pre>
     * 根据广告id关闭广告
     *      /api/serv/serv/start-ads/vis
     *          post
     *          参数ad_id
     * </pre>
     */
    public void closeAdvertisement(String ad_id) {
        Map<String, Object> params = new TreeMap<String, Object>();
        params.put("ad_id",ad_id);
        params.put("user_type","bshop");
        // The user id is the stored shop id, so PreferenceUtil must already hold it when this
        // runs; the request goes to a fixed path with code 5001.
        params.put("user_id", PreferenceUtil.getInstance().getShopId());
        postSendRequest("/api/serv/serv/start-ads/vis",params, 5001,false,"");
    }

}

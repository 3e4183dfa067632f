/*
 * Lists and creates invoices for the logged-in passport, whose id is read from the PreferenceUtil
 * singleton on every call. Both methods build the path with GetInvoiceListURL. Listing is a GET
 * with an empty map, and creation posts to that same path.
 */
package com.cyneren.wfx.http.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.http.BaseRequestController;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.bean.invoice.InvoiceDetail;
import com.cyneren.wfx.http.ServerUrl;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class InvoiceController extends BaseRequestController {

    public InvoiceController(IDataResponse iDataResponse) {
        super(iDataResponse);
    }

    public InvoiceController(IDataResponse iDataResponse,Context context) {
        super(iDataResponse,context);
    }

    public void getInvoiceList(boolean is_show) {
        String path = ServerUrl.INVOICE.GetInvoiceListURL(PreferenceUtil.getInstance().getPassport_id());
        getSendRequest(path, new HashMap<String, Object>(),3240,is_show,"");
    }

    /**
     * fastjson serializes the whole InvoiceDetail into one string.
     */
    public void createInvoice(InvoiceDetail data) {
        String dataJSONString = JSON.toJSONString(data);
        // A TreeMap keeps the keys sorted, so data comes before passport_id. The passport id is
        // sent both in the body and in the path.
        Map<String, Object> params = new TreeMap<String, Object>();
        params.put("passport_id",PreferenceUtil.getInstance().getPassport_id()); // 用户id、分销商或供应商
        params.put("data",dataJSONString);
        String path = ServerUrl.INVOICE.GetInvoiceListURL(PreferenceUtil.getInstance().getPassport_id());
        postSendRequest(path, params,3250,true,"");
    }
}

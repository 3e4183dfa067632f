/*
 * Sends a single GET carrying sa_id to the fixed ServerUrl.CustomerService.customerService path
 * with request code 7001; the two constructors differ only in whether a Context is passed to
 * BaseRequestController.
 */
package com.cyneren.wfx.http.controller;

import android.content.Context;

import com.jalvador.http.BaseRequestController;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.http.ServerUrl;

import java.util.Map;
import java.util.TreeMap;

public class CustomerServiceRequestController extends BaseRequestController{
    public CustomerServiceRequestController(IDataResponse iDataResponse) {
        super(iDataResponse);
    }

    public CustomerServiceRequestController(IDataResponse iDataResponse, Context context) {
        super(iDataResponse, context);
    }

    public void smartSwitchService(String sa_id) {
        Map<String,Object> dataMaps = new TreeMap<>();
        dataMaps.put("sa_id", sa_id);
        getSendRequest(ServerUrl.CustomerService.customerService,dataMaps, 7001,false,"");
    }
}

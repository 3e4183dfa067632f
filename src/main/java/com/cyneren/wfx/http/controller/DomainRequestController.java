/*
 * Looks up a domain name over HTTP: it sends the name as the dn query parameter in a GET to a
 * fixed numeric-IP address rather than a ServerUrl path, with request code 2139.
 */
package com.cyneren.wfx.http.controller;

import android.content.Context;

import com.jalvador.http.BaseRequestController;
import com.jalvador.http.IDataResponse;

import java.util.Map;
import java.util.TreeMap;

public class DomainRequestController extends BaseRequestController{
    public DomainRequestController(IDataResponse iDataResponse, Context context){
        super(iDataResponse, context);
    }
    public void sendRequestParseDomain(String domain)
    {
        Map<String,Object> dataMaps = new TreeMap<String,Object>();
        dataMaps.put("dn", domain);
        getSendRequest("http://119.29.29.29/d",dataMaps, 2139,false,"");
    }
}

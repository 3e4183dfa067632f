/*
 * Asks the server for the latest version information, sending the platform name and the installed
 * version name as GET parameters.
 */
package com.cyneren.wfx.http.controller;

import android.content.Context;

import com.jalvador.comm.Utils;
import com.jalvador.http.BaseRequestController;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.http.ServerUrl;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求网络请求最新版本获取地址
 */
public class VersionRequestController  extends BaseRequestController {

    public VersionRequestController(IDataResponse dataResponse){
        super(dataResponse);
    }

    public void getVersionInfo(Context context){
        Map<String,Object> dataMaps = new HashMap<String,Object>();
        String platform = "android";
        dataMaps.put("platform",platform);
        String version = Utils.getVersionName(context);
        dataMaps.put("version",version);
        // The full URL is built here: the version domain plus the version path, with its
        // {$cli_type} placeholder replaced by the client type.
        String downUrl = ServerUrl.getDomainVersionUrl()+ServerUrl.VERSION.getVersionUrl().replace("{$cli_type}",ServerUrl.VERSION.GetClientType());
        getSendRequest(downUrl,dataMaps,2120,false,"");
    }
}

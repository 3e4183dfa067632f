/*
 * Approves or refuses a pending team application. The application id goes into the URL through
 * ServerUrl.TEAM, and the managing member, plus the reason for a refusal, travel as a JSON string
 * under RequestKey.DATA.
 */
package com.cyneren.wfx.http.controller;

import com.jalvador.http.BaseRequestController;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.http.RequestKey;
import com.cyneren.wfx.http.ServerUrl;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyingInfoController extends BaseRequestController {

    public ApplyingInfoController(IDataResponse iDataResponse){
        super(iDataResponse);
    }

    public void requestApproveApply(String applyid ,String approve_manager){
        Map<String,Object> datamap = new TreeMap<>();
        JSONObject jObj = new JSONObject();

        try {
            jObj.put("approve_manager",approve_manager);
            datamap.put(RequestKey.DATA,jObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Approve and refuse post to different URLs built from the same applyid, with the distinct
        // codes 3113 and 3114.
        postSendRequest(ServerUrl.TEAM.getAPPROVE_APPLYUrl(applyid),datamap, 3113,true,"");
    }

    public void requestRefuseApply(String applyid ,String approve_manager,String refuse_reason){
        Map<String,Object> datamap = new TreeMap<>();
        JSONObject jObj = new JSONObject();

        try {
            jObj.put("approve_manager",approve_manager);
            // refuse_reason is put even when it is empty; with org.json, putting a null value
            // removes the key instead of storing it.
            jObj.put("refuse_reason",refuse_reason);

            datamap.put(RequestKey.DATA,jObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        postSendRequest(ServerUrl.TEAM.getREFUSE_APPLYUrl(applyid),datamap, 3114,true,"");
    }

}

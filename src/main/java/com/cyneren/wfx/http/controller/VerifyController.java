/*
 * Requests one page of member applications for a team, filtered by status, through a GET to a
 * fixed path.
 */
package com.cyneren.wfx.http.controller;

import com.jalvador.http.IDataResponse;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyController extends MemberManagerRequestController {

    public VerifyController(IDataResponse dataResponse) {
        super(dataResponse);
    }

    public void requestWaitingForVerifyList(String teamid,String status,int page) {
        Map<String, Object> datamap = new TreeMap<String, Object>();
        datamap.put("team_id",teamid);
        datamap.put("status",status);
        JSONObject jsonObject = new JSONObject();
        try {
            // Pages hold ten entries and are counted from zero, so page 2 gives offset 20 and
            // limit 10. Both values are sent as one JSON string under the "limit" key.
            jsonObject.put("offset",page * 10);
            jsonObject.put("limit",10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        datamap.put("limit",jsonObject.toString());
        getSendRequest("/api/t-member/club/member/apply", datamap, 3112,false,"");
    }
}

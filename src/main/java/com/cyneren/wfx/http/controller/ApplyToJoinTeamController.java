/*
 * Builds and posts an application to join a team. The team id, the stored passport id, the shop id
 * and any non-empty optional fields go into one JSON object, which is sent as a string under the
 * "data" key with code 3117.
 */
package com.cyneren.wfx.http.controller;

import android.text.TextUtils;

import com.jalvador.comm.PreferenceUtil;
import com.jalvador.http.BaseRequestController;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.http.RequestKey;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyToJoinTeamController extends BaseRequestController {

    public ApplyToJoinTeamController(IDataResponse iDataResponse){
        super(iDataResponse);
    }


    /**
     *
     * @param teamId 申请加入Team的ID
     * @param apply_reason  申请原因
     * @param invite_code
     * @param sourceId 拉人来源
     */
    public void requestApplyJoinTeam(String teamId,String apply_reason,String invite_code,String sourceId){

        Map<String,Object> datamap = new TreeMap<>();
        JSONObject jObj = new JSONObject();

        try {
            jObj.put(RequestKey.KEY_TEAM_ID,teamId);
            jObj.put(RequestKey.KEY_PASSPORT_ID, PreferenceUtil.getInstance().getPassport_id());
            jObj.put(RequestKey.KEY_B_ID,PreferenceUtil.getInstance().getShopId());
            // TextUtils.isEmpty is true for both null and "", so a missing reason, invite code or
            // source leaves that key out of the JSON instead of sending an empty value.
            if(!TextUtils.isEmpty(apply_reason))
                jObj.put("apply_reason",apply_reason);
            if(!TextUtils.isEmpty(invite_code))
                jObj.put("invite_code", invite_code);
            if(!TextUtils.isEmpty(sourceId))
                jObj.put(RequestKey.KEY_SOURCE,sourceId);

            datamap.put("data",jObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        postSendRequest("/api/t-member/club/member/apply",datamap, 3117,true,"");
    }

}

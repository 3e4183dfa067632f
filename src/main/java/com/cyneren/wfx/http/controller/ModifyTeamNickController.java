/*
 * Posts a change to a member's team nickname. The acting manager is taken as the current shop id
 * from PreferenceUtil, so callers pass only the nickname, member id and team id.
 */
package com.cyneren.wfx.http.controller;

import com.jalvador.comm.PreferenceUtil;
import com.jalvador.http.BaseRequestController;
import com.jalvador.http.IDataResponse;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * @Description ：修改团队昵称
 */
public class ModifyTeamNickController extends BaseRequestController{
	
	public ModifyTeamNickController (IDataResponse mDataResponse){
		super(mDataResponse);
	}
	
	public void requestModifyTeamNick(String nickname,String memberId,String teamId){
		String path = "/api/t-member/club/member/edit-nick";
		Map<String,Object> datamap = new TreeMap<String, Object>();
		JSONObject jObj = new JSONObject();
		// All four fields go into one JSON string under data, and the payload is also printed to
		// standard output. On a JSON exception data is left out, but the post is still sent with
		// code 3220.
		try {
			jObj.put("b_id", memberId);
			jObj.put("nickname", nickname);
			jObj.put("manager_b_id", PreferenceUtil.getInstance().getShopId());
			jObj.put("team_id", teamId);
			datamap.put("data", jObj.toString());
            System.out.println("modify nick  param=========>" + jObj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		postSendRequest(path, datamap, 3220, true, "");
	}
}

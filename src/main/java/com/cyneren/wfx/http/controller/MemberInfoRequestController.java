/*
 * Issues member and team-relation requests. Reads go through getSendRequest with flat, sorted
 * TreeMaps: the current shop's relation to a member, a member's team relation and member info.
 * Writes set manager or muted status and kick a member. They go through postSendRequest with their
 * fields packed into one org.json string under data. Paths are literals rather than ServerUrl
 * constants.
 */
package com.cyneren.wfx.http.controller;

import android.content.Context;
import android.text.TextUtils;

import com.jalvador.comm.PreferenceUtil;
import com.jalvador.http.BaseRequestController;
import com.jalvador.http.IDataResponse;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成员信息请求接口
 *
 */
public class MemberInfoRequestController extends BaseRequestController {

	public MemberInfoRequestController(IDataResponse iDataResponse) {
		super(iDataResponse);
	}
	
	public MemberInfoRequestController(Context context,IDataResponse iDataResponse) {
		super(iDataResponse,context);
	}
	
	public void requestMemberRelation(String to_b_id){
		String path = "/api/m-relation/club/member-relation/get-relation";
		// The from side is always the current shop id, so callers pass only the other member.
		String from_b_id = PreferenceUtil.getInstance().getShopId();
		Map<String, Object> datamaps = new TreeMap<String, Object>();
		datamaps.put("from_b_id",from_b_id);
		datamaps.put("to_b_id",to_b_id);
		getSendRequest(path,datamaps , 3150, true, "");
	}
	
	public void requestMemberTeamRelation(String teamid, String b_id, int requestCode, boolean isShowDialog, String agree_id) {
		String path = "/api/t-member/club/member/member/relation";
		Map<String, Object> datamaps = new TreeMap<String, Object>();
		datamaps.put("team_id",teamid);
		datamaps.put("b_id",b_id);
		// invite_id is added only when agree_id is non-null and non-empty. The two-argument
		// overload passes "", so it never sends invite_id.
		if(!TextUtils.isEmpty(agree_id))
		datamaps.put("invite_id", agree_id);
		getSendRequest(path,datamaps , requestCode, isShowDialog, "");
	}
	
	/**
	 * Uses code 3160 with the display flag on. requestMemberTeamRelationNotShowDialog keeps 3160
	 * but passes false and forwards its invite id.
	 */
	public void requestMemberTeamRelation(String teamid, String b_id) {
		requestMemberTeamRelation(teamid, b_id, 3160, true, "");
	}
	
	public void requestMemberTeamRelationNotShowDialog(String teamid, String b_id, String agree_id) {
		requestMemberTeamRelation(teamid, b_id, 3160, false, agree_id);
	}
	
	public void requestSetIsManager(String id,int val,String owner_id){
		String path = "/api/t-member/club/member/admired";
		Map<String, Object> datamaps = new TreeMap<String, Object>();
		JSONObject jsonObject = new JSONObject();
		// If building the JSON throws, the stack trace is printed and data is left out, yet the
		// post is still sent with code 3180.
		try {
			jsonObject.put("id", id); // member_info
			jsonObject.put("role_type", "manager");// 操作类型，在这里固定写：manager
			jsonObject.put("val", val);// 要设置的值。0：仅成员 1：设置为管理员
			jsonObject.put("owner_id", owner_id);
			datamaps.put("data", jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		postSendRequest(path, datamaps, 3180, true, "");
	}
	/**
	 * 设置禁言
	 */
	public void requestSetIsBannedTalk(String id,int val,String teamid, String manager_id){
		// Same data envelope as requestSetIsManager, but it carries team_id and manager_id in
		// place of role_type and owner_id. val is passed through unchanged.
		String path = "/api/t-member/club/member/banned";
		Map<String, Object> datamaps = new TreeMap<String, Object>();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", id); // member_info
			jsonObject.put("team_id", teamid);
			jsonObject.put("val", val);
			jsonObject.put("manager_id", manager_id);
			datamaps.put("data", jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		postSendRequest(path, datamaps, 3190, true, "");
	}
	
	/**
	 * The b_id argument is sent under the id key inside data, with request code 3111.
	 */
	public void requestKickMember(String b_id,String teamid,String manager_id) {
		String path = "/api/t-member/club/member/kick";
		Map<String, Object> datamaps = new TreeMap<String, Object>();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", b_id); // member_info
			jsonObject.put("team_id", teamid);
			jsonObject.put("manager_id", manager_id);
			datamaps.put("data", jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		postSendRequest(path, datamaps, 3111, true, "");
	}
	
	/**
	 * Sends show_team_info as 0; the four-argument overload lets callers choose another value.
	 */
	public void requestMemberInfo(String b_id, String teamId, boolean is_show) 
    { 
      requestMemberInfo( b_id,  teamId, 0, is_show);
    }
	
	public void requestMemberInfo(String b_id, String teamId, int show_team_info, boolean is_show) {
		String path = "/api/t-member/club/member/member/info";
		Map<String, Object> datamap = new TreeMap<String, Object>();
		datamap.put("b_id", b_id);
		datamap.put("team_id", teamId);
		datamap.put("show_team_info", show_team_info);
		getSendRequest(path, datamap, 
				3230, is_show, "");
	}
}

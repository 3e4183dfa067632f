/*
 * Pages through a team's member list. All five overloads end in one request with code 3130, sent
 * as a GET. Page-based overloads turn a page number into an offset, and offset and limit are sent
 * as a JSON string under the limit key.
 */
package com.cyneren.wfx.http.controller;

import android.content.Context;
import android.text.TextUtils;

import com.jalvador.http.BaseRequestController;
import com.jalvador.http.IDataResponse;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成员信息管理接口逻辑
 * 
 */
public class MemberManagerRequestController extends BaseRequestController {
	
	
	
	public MemberManagerRequestController( IDataResponse mDataResponse ) {
		super(mDataResponse);
	}
	
	public MemberManagerRequestController( IDataResponse mDataResponse,Context context) {
		super(mDataResponse,context);
	}

	/**
	 * Page size is fixed at 10, so page 2 becomes offset 20 with limit 10. Pages count from zero,
	 * since page 0 gives offset 0.
	 */
	public void requestMemberList(String status,int show_manager,int page,String teamId){
		requestMemberList( status, show_manager, 10 * page, 10,  teamId);
	}
	
    public void requestMemberList(String status, int show_manager, int page, String teamId, String nickName, boolean isShowLoading){
		requestMemberList(status, show_manager, 10 * page, 10, teamId, nickName, isShowLoading);
	}
    
    /**
     * The leading int is the page size, so pageSize 20 with page 3 gives offset 60 and limit 20.
     * The product is plain int arithmetic and wraps on overflow.
     */
    public void requestMemberList(int pageSize, String status,int show_manager,int page,String teamId, String nickName, boolean isShowLoading){
		requestMemberList( status, show_manager, pageSize*page, pageSize,  teamId, nickName, isShowLoading);
	}
	
	/**
	 * Passes an empty nickname, so no nickname key is sent, and turns the display flag on.
	 */
	public void requestMemberList(String status,int show_manager, int offset, int limit,String teamId){
		requestMemberList(status, show_manager, offset, limit, teamId, "", true);
	}
	
	public void requestMemberList(String status,int show_manager, int offset, int limit,String teamId, String nickName, boolean isShowLoading){
		String path = "/api/t-member/club/member/member";
		Map<String, Object> datamaps = new TreeMap<String, Object>();
		datamaps.put("team_id", teamId);
		datamaps.put("status", status);
		datamaps.put("show_manager", show_manager);
		// nickname is included only when nickName is non-null and non-empty.
		if(!TextUtils.isEmpty(nickName))
		datamaps.put("nickname",nickName);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("offset", offset);
			jsonObject.put("limit", limit);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		datamaps.put("limit", jsonObject.toString());
		getSendRequest(path, datamaps, 3130, isShowLoading, "");	
	}
	
	
}

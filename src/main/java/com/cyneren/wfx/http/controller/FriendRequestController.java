/*
 * Builds the parameters for friend-relation calls and hands each call to the inherited
 * getSendRequest or postSendRequest with a fixed request code. The calls list friends and
 * applications, look up a relation, apply, approve, refuse and break. Each method fills a fresh
 * map, so calls share no state. Ids travel as plain map keys, inside a JSON value under data, or
 * substituted into the URL template.
 */
package com.cyneren.wfx.http.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.jalvador.http.BaseRequestController;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.bean.LimitBean;
import com.cyneren.wfx.bean.SortBean;
import com.cyneren.wfx.bean.friend.HttpApplyReasonBean;
import com.cyneren.wfx.http.ServerUrl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FriendRequestController extends BaseRequestController {
	public FriendRequestController(IDataResponse dataResponse, Context mContext) {
		super(dataResponse, mContext);
	}
	
	public FriendRequestController(IDataResponse dataResponse) {
		super(dataResponse);
	}

	/**
	 * pull_way is full when is_full is true and incr otherwise, and last_updated_at is always
	 * sent. A null limitBean or orderBean omits that key, but extras goes in even when it is null.
	 * limit is a fastjson object from JSON.toJSON, while order_by is a JSON string.
	 */
	public void getMyFriends(String shop_id, LimitBean limitBean, SortBean orderBean, String extras, boolean is_full,long last_updated_at, boolean is_show) {
		Map<String, Object> datamaps = new HashMap<String, Object>();
		datamaps.put("b_id", shop_id);
		datamaps.put("pull_way", is_full ? "full" : "incr");
		datamaps.put("last_updated_at", last_updated_at);
		if(limitBean != null) datamaps.put("limit", JSON.toJSON(limitBean));
		datamaps.put("extras", extras);
		if(orderBean != null) datamaps.put("order_by", JSON.toJSONString(orderBean));
		getSendRequest("/api/m-relation/club/member-relation/my-friend"  , datamaps, 2126, is_show, "");	
	}
	/**
	 * The from_b_id argument is sent under the to_b_id key, and extras is fixed to from_userinfo.
	 * Unlike getMyFriends, limit is serialized to a string here.
	 */
	public void getMyFriendApplyList(String from_b_id, LimitBean limitBean, SortBean orderBean) {
		Map<String, Object> dataMaps = new HashMap<String, Object>();
		dataMaps.put("to_b_id", from_b_id);
		dataMaps.put("extras", "from_userinfo");
		if(limitBean != null) dataMaps.put("limit", JSON.toJSONString(limitBean));
		if(orderBean != null) dataMaps.put("order_by", JSON.toJSONString(orderBean));
		getSendRequest(ServerUrl.FRIEND.APPLY_FRIEND  , dataMaps, 7003, true, "");	
	}
	
	/**
	 * Same as the three-argument form with is_show set to true.
	 */
	public void getFriendInfo(String from_b_id, String to_b_id) {
        getFriendInfo(from_b_id, to_b_id, true);
	}

    public void getFriendInfo(String from_b_id, String to_b_id, boolean is_show) {
        Map<String, Object> dataMaps = new HashMap<String, Object>();
        dataMaps.put("from_b_id", from_b_id);
        dataMaps.put("to_b_id", to_b_id);
        getSendRequest(ServerUrl.FRIEND.GET_FRIEND_INFO , dataMaps, 2128, is_show, "");
    }


    /**
     * The whole bean becomes one JSON string under data. It is posted to the APPLY_FRIEND path
     * that getMyFriendApplyList reads with a GET.
     */
    public void applyFriends(HttpApplyReasonBean bean) {
		Map<String, Object> datamaps=new HashMap<String, Object>();
		datamaps.put("data", JSON.toJSONString(bean));
		postSendRequest(ServerUrl.FRIEND.APPLY_FRIEND,datamaps,2123,true,"");
	}
	
	public void refuseRelation(String apply_id) {
		Map<String, Object> datamaps=new HashMap<String, Object>();
		// 不添加到data中
		datamaps.put("apply_id", apply_id);
		// apply_id stays a plain map key outside data and also replaces the ${apply_id}
		// placeholder. A null apply_id makes String.replace throw NullPointerException before
		// anything is sent.
		String requestUrl = ServerUrl.FRIEND.REFUSE_RELATION.replace("${apply_id}", apply_id); 
		postSendRequest(requestUrl,datamaps,2125,true,"");
	}
	
	public void breakFriend(String from_b_id,String option,String to_b_id){
		Map<String, Object> datamaps=new HashMap<String, Object>();
		JSONObject jsonObject = new JSONObject();
		// The three fields share one org.json object under data. If a JSON exception occurs, only
		// a stack trace is printed and the post still goes out.
		try {
			jsonObject.put("from_b_id", from_b_id);
			jsonObject.put("option", option);
			jsonObject.put("to_b_id", to_b_id);
			datamaps.put("data", jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
		postSendRequest(ServerUrl.FRIEND.BREAK_RELATION,datamaps,2130,true,"");
		
	}
	/**
	 * Passes option single, while DoublebreakFriend passes double with the same ids.
	 */
	public void SinglebreakFriend(String from_b_id,String to_b_id){
		breakFriend( from_b_id, "single",  to_b_id);
	}
	public void DoublebreakFriend(String from_b_id,String to_b_id){
		breakFriend( from_b_id, "double",  to_b_id);
	}
	
	public void approveFriend(String apply_id) {
		Map<String, Object> datamaps=new HashMap<String, Object>();
		// 不添加到data中
		datamaps.put("apply_id", apply_id);
		String requestUrl = ServerUrl.FRIEND.APPROVE_APPLY.replace("${apply_id}", apply_id);
		postSendRequest(requestUrl,datamaps,2131,true,"");
	}
}

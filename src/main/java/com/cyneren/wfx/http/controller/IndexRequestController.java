/*
 * Sends the team-post requests: list, like, unlike, detail, comment, new post, click statistics,
 * comment deletion, forwards and global search. Each REQUEST_ constant is the request code of
 * exactly one method. Callers supply the parameter map, and only the comment and add methods
 * modify it.
 */
package com.cyneren.wfx.http.controller;

import android.content.Context;

import com.jalvador.http.BaseRequestController;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.http.ServerUrl;

import java.util.Map;

/**
 * 首页接口相关
 *
 */
public class IndexRequestController extends BaseRequestController {

	public static  final int REQUEST_team_posts_list = 5000;  //列表
	public static  final int REQUEST_team_posts_like = 5001;  //点赞
	public static  final int REQUEST_team_posts_unlike = 5007;  //取消点赞
	public static  final int REQUEST_team_posts_detail = 5002;  //详情
	public static  final int REQUEST_team_posts_detail_comment = 5003;  //评论
	public static  final int REQUEST_team_posts_add = 5004;
	public static  final int REQUEST_team_click = 5006;  //点击统计
	public static final int REQUEST_team_posts_detail_comment_click_delete = 5008;  //删除评论
	public static final int REQUEST_team_serv_forwards = 5009;
	public static final int REQUEST_gobal_search = 5010;  //全局搜索

	public IndexRequestController(IDataResponse dataResponse) {
		super(dataResponse);
	}


	public IndexRequestController(IDataResponse dataResponse, Context mContext) {
		super(dataResponse, mContext);
	}

	/**
	 * Only the list call takes the display flag from the caller. Detail, comment, add, forwards
	 * and search pass true, and the rest pass false.
	 */
	public void requestNetData_list(Map<String,Object> params,boolean is_show){
		String apiUrl = ServerUrl.INDEX.team_posts_list;
		getSendRequest(apiUrl,params,REQUEST_team_posts_list, is_show, "");
	}

	/**
	 * The post id replaces the ${id} placeholder in the path template before the GET.
	 */
	public void requestNetData_like(Map<String,Object> params,String id){
		String apiUrl = ServerUrl.INDEX.team_posts_like.replace("${id}",id);
		getSendRequest(apiUrl,params, REQUEST_team_posts_like, false, "");
	}
	public void requestNetData_unlike(Map<String,Object> params,String id){
		String apiUrl = ServerUrl.INDEX.team_posts_unlike.replace("${id}",id);
		getSendRequest(apiUrl,params, REQUEST_team_posts_unlike, false, "");
	}
	public void requestNetData_detail(Map<String,Object> params,String id){
		String apiUrl = ServerUrl.INDEX.team_posts_detail.replace("{id}",id);
		getSendRequest(apiUrl,params, REQUEST_team_posts_detail, true, "");
	}
	/**
	 * This mutates the caller's map: unwanted_supplier_id=true is added before posting, so a
	 * reused map carries the key into later requests.
	 */
	public void requestNetData_detailcomment(Map<String,Object> params){
		params.put("unwanted_supplier_id",true);
		postSendRequest(ServerUrl.INDEX.team_posts_detail_comment,params,REQUEST_team_posts_detail_comment,true,"");
	}
	/**
	 * Like the comment call, it adds unwanted_supplier_id=true to the caller's map.
	 */
	public void requestNetData_add(Map<String,Object> params){
		params.put("unwanted_supplier_id",true);
		postSendRequest(ServerUrl.INDEX.team_posts_add,params,REQUEST_team_posts_add,true,"");
	}
	/**
	 * Two placeholders are filled in order, requestPath for ${id} and then action for ${action}. A
	 * null for either makes replace throw.
	 */
	public void requestNetData_click(Map<String,Object> params,String requestPath,String action){
		String apiUrl = ServerUrl.INDEX.team_recommend_click.replace("${id}",requestPath).replace("${action}",action);
		getSendRequest(apiUrl,params, REQUEST_team_click, false, "");
	}

    /**
     * comment_id fills ${id}, and the deletion is sent with getSendRequest rather than a post.
     */
    public void requestNetData_comment_click_delete(Map<String, Object> paramMaps,String comment_id) {
        String url = ServerUrl.INDEX.team_posts_detail_comment_click.replace("${id}",comment_id);
        getSendRequest(url,paramMaps, REQUEST_team_posts_detail_comment_click_delete, false, "");
    }

    public void requestNetData_serv_forwards(Map<String, Object> paramMaps) {
        postSendRequest(ServerUrl.INDEX.serv_forwards,paramMaps, REQUEST_team_serv_forwards, true, "");
    }

    /**
     * A literal path is used here instead of a ServerUrl constant.
     */
    public void requestNetData_global_search(Map<String, Object> paramMaps) {
        getSendRequest("/api/serv/serv/global/search",paramMaps, REQUEST_gobal_search, true, "");
    }
}

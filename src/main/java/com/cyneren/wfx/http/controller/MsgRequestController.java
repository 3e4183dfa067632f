package com.cyneren.wfx.http.controller;

import com.jalvador.http.BaseRequestController;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.http.ServerUrl;
import com.cyneren.wfx.module.BaseActivity;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息相关接口逻辑
 * 
 */
public class MsgRequestController extends BaseRequestController  {

    /**
     * One shared instance, created again whenever a different IDataResponse is passed in, so
     * responses go to the latest caller.
     */
    private static MsgRequestController mRequestController;
    private static IDataResponse mLastDataResponse;
    private static BaseActivity mActivity;

    public MsgRequestController( IDataResponse mDataResponse) {
        super(mDataResponse);
    }

    public static MsgRequestController getInstalce(BaseActivity activity, IDataResponse mDataResponse) {
        if (mRequestController == null || mLastDataResponse != mDataResponse) {
            mRequestController = new MsgRequestController(mDataResponse);
            mLastDataResponse = mDataResponse;
        }
        // The activity is replaced on every call.
        mActivity = activity;
        return mRequestController;
    }

    /**
     *
     * @param type 消息类型
     * @param limit 数量
     * @param page 第几页
     * @param is_show 是否显示加载中
     * @param last_created_at 分页的最后一条数据，用户加载下一页的数据
     */
    public void GetNoticeList(String type, int limit, int page, String sid, boolean is_show, long last_created_at){
        Map<String, Object> datamaps = new TreeMap<String, Object>();
        datamaps.put("type", type);
        datamaps.put("limit",limit);
        datamaps.put("page",page);
        datamaps.put("sid",sid);
        datamaps.put("last_created_at",last_created_at);
        getSendRequest(ServerUrl.MSG.notice_lists, datamaps,7001, is_show, "加载中...");
    }
    public void GetNoticeInfo(String type,String id){
        Map<String, Object> datamaps = new TreeMap<String, Object>();
        datamaps.put("type",type);
        datamaps.put("id",id);
        getSendRequest(ServerUrl.MSG.notice_info, datamaps,7002, true, "加载中...");
    }
    public void GetSysList(String shop_id,long upper, int limit, int offset, int is_read, String low_or_upper,boolean show_loading) {
        Map<String, Object> datamaps = new TreeMap<String, Object>();
        JSONObject intervals = new JSONObject();
        try {
            // Any value other than "upper" sets a lower bound; a null low_or_upper throws here.
            if(low_or_upper.equals("upper")){
                intervals.put("upper", upper);
            }else {
                intervals.put("lower", upper);
            }
            // The bound applies to created_at, and results are sorted newest first by
            // "-created_at".
            intervals.put("item", "created_at");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray array = new JSONArray();
        array.put(intervals);
        datamaps.put("intervals",array.toString());
        JSONArray sorts = new JSONArray();
        sorts.put("-created_at");
        // sorts is put as a JSONArray object, unlike intervals and filter which are put as
        // strings.
        datamaps.put("sorts",sorts);
        JSONObject filter = new JSONObject();
        try {
            filter.put("shop_id", shop_id);
            // Only is_read 0 adds the filter; any other value returns read and unread alike.
            if(is_read == 0) {
                filter.put("is_read",is_read);
            }
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
        datamaps.put("filter",filter.toString());
        datamaps.put("limit", limit);
        datamaps.put("offset", offset);

        // Request code 7003 is also used by getMyFriendApplyList; one listener handling both
        // cannot tell them apart.
        getSendRequest(ServerUrl.MSG.sys_lists, datamaps, 7003, show_loading, "加载中...");
    }
    public void GetNoticeUnread(String shop_id,String type,boolean isshow){
        Map<String, Object> datamaps = new TreeMap<String, Object>();
        datamaps.put("type",type);
        datamaps.put("sid",shop_id);
        getSendRequest(ServerUrl.MSG.notice_unread, datamaps,7004, isshow, "加载中...");
    }
    public void sys_lists_read(String shop_id){
        Map<String, Object> datamaps = new TreeMap<String, Object>();
        datamaps.put("shop_id",shop_id);
        postSendRequest(ServerUrl.MSG.sys_lists_read,datamaps,9004,true,"加载中...");
    }
}

/*
 * Builds request parameter maps for the post detail screen and passes them to two request
 * controllers that report to the same IDataResponse. Most requests carry the passport id and shop
 * id, read from PreferenceUtil at call time.
 */
package com.cyneren.wfx.module.post.postDetail;

import android.app.Activity;

import com.jalvador.comm.PreferenceUtil;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.http.controller.IndexRequestController;
import com.cyneren.wfx.http.controller.MemberInfoRequestController;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PostDetailRepository implements PostDetailDataSource {
    private IndexRequestController indexRequestController;
    private MemberInfoRequestController memberInfoRequestController;

    public PostDetailRepository(Activity context, IDataResponse iDataResponse) {
        // Both controllers report to the same handler, so the presenter tells their results apart
        // by connection id; their context is set before any request is made.
        indexRequestController = new IndexRequestController(iDataResponse);
        memberInfoRequestController = new MemberInfoRequestController(iDataResponse);
        indexRequestController.setContext(context);
        memberInfoRequestController.setContext(context);
    }

    @Override
    public void getPostDetail(String id) {
        Map<String, Object> datamaps = new TreeMap<>();
        datamaps.put("id", id);
        datamaps.put("passport_id", PreferenceUtil.getInstance().getPassport_id());
        datamaps.put("b_id", PreferenceUtil.getInstance().getShopId());
        datamaps.put("rm_html_tag", "1");
        // The post id travels both in the map and as a separate controller argument.
        indexRequestController.requestNetData_detail(datamaps, id);
    }

    @Override
    public void requestNetData_teamRelation(String team_id) {
        // This request carries only the team id and the current shop id, with no passport id.
        memberInfoRequestController.requestMemberTeamRelation(team_id, PreferenceUtil.getInstance().getShopId());
    }

    @Override
    public void requestNetData_unagree(String id) {
        Map<String, Object> datamaps = new TreeMap<>();
        datamaps.put("passport_id", PreferenceUtil.getInstance().getPassport_id());
        datamaps.put("b_id", PreferenceUtil.getInstance().getShopId());
        datamaps.put("id", id);
        indexRequestController.requestNetData_unlike(datamaps, id);
    }

    @Override
    public void requestNetData_agree(String id) {
        Map<String, Object> datamaps = new TreeMap<>();
        datamaps.put("passport_id", PreferenceUtil.getInstance().getPassport_id());
        datamaps.put("b_id", PreferenceUtil.getInstance().getShopId());
        datamaps.put("id", id);
        indexRequestController.requestNetData_like(datamaps, id);
    }

    @Override
    public void requestNetData_detailcomment(String posts_id, String comment_id, int comments_type, String content) {
        // The text is wrapped in a JSON object and sent as the "data" string. A JSONException from
        // put skips the request entirely, with no callback.
        JSONObject obj = new JSONObject();
        try {
            obj.put("content", content);
            Map<String, Object> datamaps = new TreeMap<>();
            datamaps.put("passport_id", PreferenceUtil.getInstance().getPassport_id());
            datamaps.put("b_id", PreferenceUtil.getInstance().getShopId());
            // Only one target id is sent: posts_id for type 1, and comment_id for any other type.
            if (comments_type == 1) {
                datamaps.put("posts_id", posts_id);
            } else {
                datamaps.put("comment_id", comment_id);
            }
            datamaps.put("data", obj.toString());
            indexRequestController.requestNetData_detailcomment(datamaps);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestNetData_comment_click_delete(String id) {
        Map<String, Object> datamaps = new TreeMap<>();
        datamaps.put("passport_id", PreferenceUtil.getInstance().getPassport_id());
        datamaps.put("b_id", PreferenceUtil.getInstance().getShopId());
        // The comment id is not in the map; it is given to the controller separately.
        indexRequestController.requestNetData_comment_click_delete(datamaps, id);
    }
}

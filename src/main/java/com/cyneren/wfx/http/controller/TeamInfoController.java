/*
 * Wraps team management requests: editing a team's fields and announcement, dismissing a team,
 * fetching team groups in full or incrementally, fetching invite links and reading a member
 * application. Each method builds a fresh TreeMap and hands it to the inherited PUT, POST, DELETE
 * or GET sender with its own request code and dialog flag. Nothing is stored between calls.
 */
package com.cyneren.wfx.http.controller;

import android.content.Context;

import com.jalvador.comm.MLog;
import com.jalvador.http.BaseRequestController;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.http.ServerUrl;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class TeamInfoController extends BaseRequestController {

    public TeamInfoController(IDataResponse dataResponse) {
        super(dataResponse);
    }

    public TeamInfoController(Context context, IDataResponse dataResponse) {
        super(dataResponse, context);
    }

    /**
     * 团长编辑团队
     *
     * @param t_id        团队id
     * @param owner_b_id  团长b_id
     * @param filedsValue 各字段的值，需要json数据
     */
    public void requestLeaderEditTeam(String t_id, String owner_b_id, String filedsValue) {
        // filedsValue is passed through as-is under "data", so the caller must already have
        // serialized it to JSON. t_id goes into both the map and the URL.
        Map<String, Object> datamap = new TreeMap<>();
        datamap.put("t_id", t_id);
        datamap.put("owner_b_id", owner_b_id);
        datamap.put("data", filedsValue);
        putSendRequest(ServerUrl.TEAM.getTEAM_LEADER_EDITUrl(t_id), datamap, 3115, true, "");
    }

    /**
     * 团长编辑公告
     *
     * @param t_id          团队id
     * @param owner_b_id    团长b_id
     * @param announcemment 公告
     */
    public void requestLeaderEditAnnouncement(String t_id, String owner_b_id, String announcemment) {
        Map<String, Object> datamap = new TreeMap<>();
        datamap.put("t_id", t_id);
        // Here the leader id is sent under the b_id key, not owner_b_id as in the team edit above,
        // and the request is a POST rather than a PUT.
        datamap.put("b_id", owner_b_id);
        datamap.put("data", announcemment);
        postSendRequest(ServerUrl.TEAM.getTEAM_LEADER_EDITAnnouncement(t_id), datamap, 3271, true, "");
    }

    public void requestDismissTeam(String t_id, String owner_b_id) {
        Map<String, Object> datamap = new TreeMap<>();
        // For the delete, the owner id travels in the query string and the parameter map stays
        // empty.
        String url = ServerUrl.TEAM.getTeamInfoUrl(t_id) + "?owner_b_id=" + owner_b_id;
        deleteSendRequest(url, datamap, 7400, true, "");
    }

    /**
     * 获取分组信息，不显示加载框
     */
    public void requestTeamGroupsWithoutDialog(String b_id) {
        requestTeamGroups(b_id, false);
    }

    /**
     * 获取所有分组信息
     *
     * @param showDialog 是否显示加载框
     */
    public void requestTeamGroups(String b_id, boolean showDialog) {
        Map<String, Object> datamap = new TreeMap<>();
        datamap.put("b_id", b_id);
        // Shares this path and request code 7002 with requestTeamGroupIncr, which adds ordering
        // and pull parameters to the same call.
        getSendRequest("/api/t-group/club/team-group/whose", datamap, 7002, showDialog, "");
    }

    /**
     * 获取分组信息
     *
     * @param last_updated_at 拉取的时间戳
     * @param isPullFull      是否拉取全量
     * @param isShowDialog    是否加载dialog
     */
    public void requestTeamGroupIncr(String b_id, long last_updated_at, boolean isPullFull, boolean isShowDialog) {
        Map<String, Object> dataMaps = new TreeMap<>();
        dataMaps.put("b_id", b_id);
        try {
            // Groups are ordered by updated_at ascending. The JSONObject itself, not its string,
            // goes into the map.
            JSONObject order_by_json = new JSONObject();
            order_by_json.put("item", "updated_at");
            order_by_json.put("order", "asc");
            dataMaps.put("order_by", order_by_json);
        } catch (Exception e) {
            MLog.printStackTrace(e);
        }

        // With isPullFull false and last_updated_at 1500, this sends pull_way "incr" and
        // last_updated_at 1500. With true it sends "full" and still includes the timestamp.
        String pull_way = "full";
        if (!isPullFull) {
            pull_way = "incr";
        }
        dataMaps.put("pull_way", pull_way);
        dataMaps.put("last_updated_at", last_updated_at);
        getSendRequest("/api/t-group/club/team-group/whose", dataMaps, 7002, isShowDialog, "");
    }

    /**
     * 请求邀请图片和url
     */
    public void requestInviteUrl(String t_id, String passport_id) {
        requestInviteUrl(t_id, passport_id, true);
    }

    public void requestInviteUrl(String t_id, String passport_id, boolean isShowDialog) {
        Map<String, Object> datamap = new TreeMap<>();
        datamap.put("t_id", t_id);
        datamap.put("passport_id", passport_id);
        String url = "/api/team/club/team/invite_url";
        getSendRequest(url, datamap, 7004, isShowDialog, "");
    }

    public void requestMemberVifyDetail(String apply_id) {
        Map<String, Object> datamap = new TreeMap<>();
        datamap.put("apply_id", apply_id);
        // The apply id replaces ${apply_id} in the path and is also kept as a parameter. This
        // request reuses code 7004 from requestInviteUrl.
        String url = "/api/t-member/club/member/apply/${apply_id}".replace("${apply_id}", apply_id);
        getSendRequest(url, datamap, 7004, true, "");
    }

    /**
     * Convenience overload that shows the loading dialog.
     */
    public void requestTeamGroups(String b_id) {
        requestTeamGroups(b_id, true);
    }
}

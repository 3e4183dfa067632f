/*
 * Issues team-related requests: post lists, pinned posts, team details, membership changes,
 * invites, likes and the official team. Many methods read the fields teamId, shop_id and
 * passPortId, which only the teamId constructor or setTeamId fill. A controller built with the
 * other constructors therefore needs setTeamId before requestTeamPosts, requestTopList,
 * requestTeamInfo, requestMemberAvatarList or requestOfficialTeamInfo send real ids. A few methods
 * refresh shop_id and passPortId from PreferenceUtil themselves, and parseTeamInfo turns a
 * response string into a TeamInfo bean with fastjson.
 */
package com.cyneren.wfx.http.controller;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.http.BaseRequestController;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.bean.TeamInfo.TeamInfo;
import com.cyneren.wfx.db.TeamInfoDao;
import com.cyneren.wfx.http.ServerUrl;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamRequestController extends BaseRequestController {

    /**
     * These ids are captured when the team is set. requestNetData_like, requestSendAddmemberInvite
     * and sendContactInvite overwrite shop_id and passPortId with fresh PreferenceUtil values.
     */
    private String teamId;
    private String shop_id;
    private String passPortId;
    /**
     * 所获取团队的信息 addtion
     */
    public static final String[] defaultTeamAdditional = new String[]{
            "supplier",
            "owner",
            "managers",
            "group",
            "applied_num",
            "posts_num",
            "menubar",
            "split",
            "tags"};
    /**
     * teamId wrapped as a one-element JSON array string, for example ["123"], kept so the post and
     * top-list requests can send it as team_ids.
     */
    private String	teamIdsAsJson;
    private TeamInfoDao teamInfoDao;
    private boolean isFromNet;
    public TeamRequestController(IDataResponse dataResponse) {
        super(dataResponse);
    }

    public TeamRequestController(IDataResponse dataResponse, Context context) {
        super(dataResponse, context);
    }

    public void getTeamsByShopId(String b_id) {
        // Uses a HashMap, so parameters are not sorted by key. b_id is sent both as a parameter
        // and in place of ${b_id} in the URL.
        Map<String, Object> datamaps = new HashMap<>();
        datamaps.put("b_id", b_id);
        String url = ServerUrl.TEAM.GET_TEAM_BY_SHOP_ID.replace("${b_id}", b_id);
        getSendRequest(url, datamaps, 2127, true, "");
    }

    /**
     * 设置请求
     * @param teamId  设置的团队id
     */
    public TeamRequestController(IDataResponse dataResponse, String teamId) {
        super(dataResponse);
        // The shop and passport ids are read once here. Later changes in PreferenceUtil are not
        // seen until setTeamId or a method that re-reads them runs.
        this.shop_id = PreferenceUtil.getInstance().getShopId();
        this.passPortId = PreferenceUtil.getInstance().getPassport_id();
        this.teamId = teamId;
        setTeamIdsAsJson(teamId);
    }

    private void setTeamIdsAsJson(String teamid) {
        JSONArray jsonArray = new JSONArray();
        // A null team id becomes [""] rather than an empty array, so team_ids always holds exactly
        // one element.
        jsonArray.put(teamid == null ? "" : teamid);
        this.teamIdsAsJson = jsonArray.toString();
    }

    /**
     * 发送请求获取所有数据
     *
     * @param list_type (all, best, portrait)
     * @param sinceId   max_id从第几条开始获取
     */
    public void requestTeamPosts(final String list_type, String sinceId) {
        Map<String, Object> datamaps = new TreeMap<String, Object>();
        datamaps.put("b_id", shop_id);
        datamaps.put("passport_id", passPortId);
        datamaps.put("list_type", list_type);
        datamaps.put("team_ids", teamIdsAsJson);
        // max_id is sent only when sinceId is non-empty, so the first page leaves it out.
        if (!TextUtils.isEmpty(sinceId)) {
            datamaps.put("max_id", sinceId);
        }
        getSendRequest(ServerUrl.INDEX.team_posts_list, datamaps, 3100, false, "");
    }

    /**
     * 请求置顶的帖子列表
     */
    public void requestTopList() {
        Map<String, Object> datamaps = new TreeMap<String, Object>();
        datamaps.put("b_id", shop_id);
        datamaps.put("passport_id", passPortId);
        datamaps.put("team_ids", teamIdsAsJson);
        getSendRequest("/api/team_posts/club/team_posts/toplist", datamaps, 3110, false, "");
    }

    public void requestTeamInfo(String[] additions, boolean isNeedCache) {
        requestTeamInfo(additions, "", isNeedCache);
    }

    /**
     * 发送请求获取该团队的信息
     */
    public void requestTeamInfo(String[] additions, String b_id, boolean isNeedCache) {
        Map<String, Object> datamaps = new TreeMap<String, Object>();
        StringBuilder sb_additions = new StringBuilder();
        // Entries are joined with commas by comparing each one to the last element by value:
        // {"supplier","owner","tags"} gives "supplier,owner,tags". An entry equal to the last one
        // gets no comma, so {"a","b","a"} gives "ab,a". Null additions send an empty string.
        if (additions != null) {
            for (String addition : additions) {
                if (!addition.equals(additions[additions.length - 1])) {
                    sb_additions.append(addition).append(",");
                } else {
                    sb_additions.append(addition);
                }
            }
        }

        String url = ServerUrl.TEAM.getTeamInfoUrl(teamId);
        if (isNeedCache) {
            if (additions != null) {
                additions.toString();
            }
            StringBuffer sbf = new StringBuffer();
            if (additions != null) {
                for (String addstr : additions) {
                    sbf.append(addstr);
                }
            }

        }
        // b_id is optional; the two-argument overload passes "", which leaves it out.
        if (!TextUtils.isEmpty(b_id)) {
            datamaps.put("b_id", b_id);
        }
        datamaps.put("additions", sb_additions.toString());
        // Sent without a loading dialog, to the URL built from the teamId field.
        getSendRequest(ServerUrl.TEAM.getTeamInfoUrl(teamId), datamaps, 3120, false, "");
    }

    /**
     * 发送默认的获取信息
     */
    public void requestTeamInfo(String[] additions) {
        // Default overload: no b_id and isNeedCache false.
        requestTeamInfo(additions, false);
    }

    public void test() {
        Map<String, Object> map = new TreeMap<>();
        getSendRequest("http://gank.io/api/data/Android/10/1", map, 8000, false, "");
    }

    public TeamInfo parseTeamInfo(String source) {
        TeamInfo teamInfo = null;
        // Returns null for a null or empty source. Otherwise fastjson maps the JSON onto TeamInfo,
        // and its parse exceptions reach the caller.
        if (!TextUtils.isEmpty(source)) {
            teamInfo = JSON.parseObject(source, TeamInfo.class);
        }
        return teamInfo;
    }

    /**
     * 退出团队
     */
    public void quitTeam(String teamId, String b_id) {
        // Takes the team id as an argument instead of using the teamId field, and uses an unsorted
        // HashMap.
        Map<String, Object> dataMaps = new HashMap<>();
        dataMaps.put("team_id", teamId);
        dataMaps.put("b_id", b_id);
        postSendRequest("/api/t-member/club/member/quit_team", dataMaps, 7001, true, "");
    }

    public String getTeamId() {
        return this.teamId;
    }

    /**
     * 设置teamid
     *
     * @param teamid 设置teamid
     *               注意：在teamRequestController中只有设置了team_id 才能获取 post 数据
     */
    public TeamRequestController setTeamId(String teamid) {
        // Also re-reads the shop and passport ids and returns this for chaining, for example new
        // TeamRequestController(r).setTeamId(id).requestTopList().
        this.shop_id = PreferenceUtil.getInstance().getShopId();
        this.passPortId = PreferenceUtil.getInstance().getPassport_id();
        this.teamId = teamid;
        setTeamIdsAsJson(teamid);
        return this;
    }

    /**
     * 请求头像列表
     */
    public void requestMemberAvatarList() {
        requestMemberAvatarList(false);
    }

    public void requestMemberAvatarList(boolean isShowManager) {
        Map<String, Object> datamaps = new TreeMap<>();
        datamaps.put("team_id", this.teamId);
        datamaps.put("b_id", this.shop_id);
        // show_manager is sent as the integer 1 only when requested; otherwise the key is absent.
        if (isShowManager) {
            datamaps.put("show_manager", 1);
        }
        getSendRequest("/api/t-member/club/member/member/avatar", datamaps, 3140, false, "");
    }


    public void requestAddMember(String team_id, String passport_id, String b_id) {
        Map<String, Object> datamaps = new TreeMap<String, Object>();
        // The body goes into the map as a JSONObject with a fixed source value.
        // requestMemberJoinTeam posts to the same path but with a string body, an optional source
        // and request code 3117.
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("team_id", team_id);
            jobj.put("passport_id", passport_id);
            jobj.put("b_id", b_id);
            jobj.put("source", "android_ylwfx");

        } catch (Exception e) {
            e.printStackTrace();
        }
        datamaps.put("data", jobj);
        postSendRequest("/api/t-member/club/member/member", datamaps, 7000, true, "");
    }

    /**
     * 内页点赞
     */
    public void requestNetData_like(String id) {
        // The cached ids are refreshed before use, and the post id replaces ${id} in the like URL.
        shop_id = PreferenceUtil.getInstance().getShopId();
        passPortId = PreferenceUtil.getInstance().getPassport_id();
        Map<String, Object> datamap = new TreeMap<>();
        datamap.put("passport_id", passPortId);
        datamap.put("b_id", shop_id);
        getSendRequest(ServerUrl.INDEX.team_posts_like.replace("${id}", id), datamap, 5001, true, "");
    }

    /**
     * 发起 手机号添加 请求
     */
    public void requestSendAddmemberInvite(String team_id, String to_phone) {
        // The team id is sent under t_id and the target phone under mobile, along with the freshly
        // read passport id.
        shop_id = PreferenceUtil.getInstance().getShopId();
        passPortId = PreferenceUtil.getInstance().getPassport_id();
        Map<String, Object> datamap = new TreeMap<>();
        datamap.put("t_id", team_id);
        datamap.put("passport_id", passPortId);
        datamap.put("mobile", to_phone);
        postSendRequest("/api/team/club/team/invite", datamap, 3218, true, "");
    }

    /**
     * 添加联系人到团队
     */
    public void sendContactInvite(String team_id, String m_passport_id, String m_b_id, String s_passport_id, String s_b_id) {
        shop_id = PreferenceUtil.getInstance().getShopId();
        passPortId = PreferenceUtil.getInstance().getPassport_id();
        // The master and slave passport and b_id pairs come from the arguments and are sent as a
        // JSONObject under data.
        JSONObject data = new JSONObject();
        try {
            data.put("team_id", team_id);
            data.put("master_passport_id", m_passport_id);
            data.put("master_b_id", m_b_id);
            data.put("slave_passport_id", s_passport_id);
            data.put("slave_b_id", s_b_id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, Object> datamap = new TreeMap<>();
        datamap.put("data", data);
        postSendRequest("/api/t-member/club/member/invite", datamap, 3219, true, "");
    }

    public void requestMemberJoinTeam(String teamId, String source) {
        Map<String, Object> datamap = new TreeMap<>();
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("team_id", teamId);
            jObj.put("passport_id", PreferenceUtil.getInstance().getPassport_id());
            jObj.put("b_id", PreferenceUtil.getInstance().getShopId());
            // source is included only when non-empty. If building the JSON fails, data is never
            // put and the POST goes out with an empty map.
            if (!TextUtils.isEmpty(source)) {
                jObj.put("source", source);
            }
            datamap.put("data", jObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        postSendRequest("/api/t-member/club/member/member", datamap, 3117, true, "");
    }

    public void requestAgreeInvite(String b_id, String agreeTeamId) {
        Map<String, Object> datamap = new TreeMap<>();
        datamap.put("b_id", b_id);
        // The team being joined is identified only through the URL from getAgreeInviteUrl, and the
        // map carries just b_id.
        postSendRequest(ServerUrl.TEAM.getAgreeInviteUrl(agreeTeamId), datamap, 3118, true, "");
    }

    /**
     * 获取官方团队信息
     */
    public void requestOfficialTeamInfo(String[] additions, String b_id) {
        Map<String, Object> datamaps = new TreeMap<String, Object>();

        datamaps.put("b_id", b_id);

        // Uses the same comma joining as requestTeamInfo, with the same handling of null additions
        // and repeated last entries.
        StringBuilder sb_additions = new StringBuilder();
        if (additions != null) {
            for (String addition : additions) {
                if (!addition.equals(additions[additions.length - 1])) {
                    sb_additions.append(addition).append(",");
                } else {
                    sb_additions.append(addition);
                }
            }
        }

        datamaps.put("additions", sb_additions.toString());
        // The team comes from the teamId field appended to the official path, so an unset teamId
        // produces a path ending in "null".
        getSendRequest("/api/team/club/team/official/" + teamId, datamaps, 3119, false, "");
    }


}

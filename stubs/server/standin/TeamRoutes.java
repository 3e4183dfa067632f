// Part of the backend stand-in (see BackendServer): teams. Three teams from data/team-teams.json: the logged-in
// shop (2001) owns 3001, is a plain member of 3002 and is outside 3003. It keeps in memory who is in which team,
// the join requests (data/team-applies.json plus new ones) and what was approved, refused or quit, the members of
// 3001 (data/team-members.json, less those kicked), the phones invited, and its posts (data/team-posts.json, newest
// published first). Team 3001 has one supplier (data/team-suppliers.json) whose products (data/team-products.json)
// it sells. It answers only for these teams, and leaves other teams to the other route sets.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

class TeamRoutes implements BackendServer.Routes {
    static final String SHOP_ID = "2001";

    private final JSONObject teams = JSON.parseObject(BackendServer.data("team-teams.json"));
    private final JSONArray applies = JSON.parseArray(BackendServer.data("team-applies.json"));
    private final JSONArray members = JSON.parseArray(BackendServer.data("team-members.json"));
    private final JSONArray posts = JSON.parseArray(BackendServer.data("team-posts.json"));
    private final JSONArray invites = new JSONArray();
    /** My role per team: owner or member; a team missing here is one I am not in. */
    private final Map<String, String> roles = new HashMap<String, String>();

    TeamRoutes() {
        roles.put("3001", "owner");
        roles.put("3002", "member");
    }

    @Override
    public MockResponse answer(RecordedRequest request, String path) {
        if (path.matches("/api/team/club/team/\\d+") && request.getMethod().equals("GET")) {
            String id = path.substring(path.lastIndexOf('/') + 1);
            JSONObject info = teams.getJSONObject(id);
            if (info == null) {
                return null;
            }
            info.put("applied_num", applies(id, "apply").size());
            return BackendServer.ok(info.toJSONString());
        }
        if (!mine(request, path)) {
            return null;
        }
        if (path.matches("/api/team/club/team/\\d+") && request.getMethod().equals("DELETE")) {
            String id = path.substring(path.lastIndexOf('/') + 1);
            teams.getJSONObject(id).getJSONObject("team").put("status", "deleted");
            roles.remove(id);
            return BackendServer.ok("{}");
        }
        if (path.matches("/api/team/club/team/\\d+/bedit")) {
            String id = path.split("/")[5];
            teams.getJSONObject(id).getJSONObject("team").putAll(JSON.parseObject(param(request, "data")));
            return BackendServer.ok("{}");
        }
        if (path.equals("/api/team/club/team/invite_url")) {
            return BackendServer.ok("\"https://m.shopapp.example/t/" + param(request, "t_id") + "\"");
        }
        if (path.equals("/api/t-member/club/member/member/relation")) {
            return BackendServer.ok(relation(param(request, "team_id")).toJSONString());
        }
        if (path.equals("/api/t-member/club/member/member/avatar")) {
            return BackendServer.ok("{\"tm\":[{\"id\":\"1\",\"avatar\":\"\"}]}");
        }
        if (path.equals("/api/t-member/club/member/quit_team")) {
            roles.remove(param(request, "team_id"));
            return BackendServer.ok("{}");
        }
        if (path.equals("/api/t-member/club/member/apply") && request.getMethod().equals("POST")) {
            JSONObject data = JSON.parseObject(param(request, "data"));
            JSONObject apply = new JSONObject();
            apply.put("id", "50" + (applies.size() + 1));
            apply.put("team_id", data.getString("team_id"));
            apply.put("b_id", data.getString("b_id"));
            apply.put("passport_id", data.getString("passport_id"));
            apply.put("nickname", "小微");
            apply.put("apply_status", "apply");
            apply.put("apply_reason", data.getString("apply_reason"));
            applies.add(apply);
            return BackendServer.ok(apply.toJSONString());
        }
        if (path.equals("/api/t-member/club/member/apply")) {
            JSONObject list = new JSONObject();
            list.put("tml_arr", applies(param(request, "team_id"), param(request, "status")));
            return BackendServer.ok(list.toJSONString());
        }
        if (path.equals("/api/team/club/team/invite")) {
            invites.add(param(request, "mobile"));
            return BackendServer.ok("{}");
        }
        if (path.equals("/api/t-member/club/member/member") && request.getMethod().equals("GET")) {
            JSONArray list = new JSONArray();
            for (Object o : members) {
                if (((JSONObject) o).getString("team_id").equals(param(request, "team_id"))) {
                    list.add(o);
                }
            }
            return BackendServer.ok("{\"count\":" + list.size() + ",\"manager_count\":1,\"member_count\":" + (list.size() - 1)
                    + ",\"tm_arr\":" + list.toJSONString() + "}");
        }
        if (path.equals("/api/t-member/club/member/batch_kick")) {
            JSONArray ids = JSON.parseObject(param(request, "data")).getJSONArray("ids");
            for (int i = members.size() - 1; i >= 0; i--) {
                if (ids.contains(members.getJSONObject(i).getString("id"))) {
                    members.remove(i);
                }
            }
            return BackendServer.ok("\"\"");
        }
        if (path.equals("/api/team-group/club/team-group/independent")) {
            return BackendServer.ok("{\"list\":" + ("success".equals(param(request, "status"))
                    ? BackendServer.data("team-suppliers.json") : "[]") + "}");
        }
        if (path.equals("/api/supplier/supplier/product/list")) {
            return BackendServer.ok("{\"count\":1,\"product_arr\":" + BackendServer.data("team-products.json") + "}");
        }
        if (path.equals("/api/wfx/wfx/tproduct-tag/list")) {
            return BackendServer.ok("{\"tags\":[]}");
        }
        if (path.equals("/api/team_posts/club/team_posts") && request.getMethod().equals("POST")) {
            JSONObject post = JSON.parseObject(param(request, "data"));
            post.put("id", "60" + posts.size());
            post.put("team_id", param(request, "team_id"));
            post.put("b_id", param(request, "b_id"));
            post.put("passport_id", param(request, "passport_id"));
            post.put("created_at", System.currentTimeMillis() / 1000);
            JSONObject item = new JSONObject();
            item.put("list_type", "posts");
            item.put("posts", post);
            item.put("publisher", JSON.parseObject("{\"id\":\"1001\",\"name\":\"小微\",\"avatar\":\"\"}"));
            item.put("group", JSON.parseObject("{\"id\":\"3001\",\"name\":\"星光团队\",\"avatar\":\"\"}"));
            posts.add(0, item);
            return BackendServer.ok(post.toJSONString());
        }
        if (path.equals("/api/team_posts/club/team_posts/list")) {
            return BackendServer.ok(posts.toJSONString());
        }
        if (path.equals("/api/team_posts/club/team_posts/toplist")) {
            return BackendServer.ok("[]");
        }
        if (path.matches("/api/t-member/club/member/apply/\\d+/(approve|refuse)")) {
            String[] parts = path.split("/");
            for (Object o : applies) {
                JSONObject apply = (JSONObject) o;
                if (apply.getString("id").equals(parts[parts.length - 2])) {
                    apply.put("apply_status", parts[parts.length - 1]);
                    return BackendServer.ok(apply.toJSONString());
                }
            }
            return BackendServer.error("40004", "apply not found");
        }
        return null;
    }

    /** Whether the request is about one of the teams here (other route sets serve other teams). */
    private boolean mine(RecordedRequest request, String path) {
        String[] parts = path.split("/");
        String id = path.matches("/api/team/club/team/\\d+.*") ? parts[5] : param(request, "team_id");
        if (id == null) {
            id = param(request, "t_id");
        }
        if (id == null && param(request, "team_ids") != null && param(request, "team_ids").startsWith("[")) {
            id = JSON.parseArray(param(request, "team_ids")).getString(0);
        }
        if (id == null && param(request, "data") != null && param(request, "data").startsWith("{")) {
            id = JSON.parseObject(param(request, "data")).getString("team_id");
        }
        if (id == null && path.matches(".*/apply/\\d+/(approve|refuse)")) {
            return true;
        }
        return id != null && teams.containsKey(id);
    }

    /** The join requests of a team in this state (apply: waiting for review, approve, refuse). */
    JSONArray applies(String teamId, String status) {
        JSONArray list = new JSONArray();
        for (Object o : applies) {
            JSONObject apply = (JSONObject) o;
            if (apply.getString("team_id").equals(teamId) && apply.getString("apply_status").equals(status)) {
                list.add(apply);
            }
        }
        return list;
    }

    private JSONObject relation(String teamId) {
        JSONObject relation = new JSONObject();
        String role = roles.get(teamId);
        if (role != null) {
            JSONObject tm = new JSONObject();
            tm.put("id", "m-" + teamId);
            tm.put("team_id", teamId);
            tm.put("b_id", SHOP_ID);
            tm.put("nickname", "小微");
            tm.put("is_owner", role.equals("owner") ? 1 : 0);
            tm.put("is_manager", 0);
            relation.put("tm", tm);
        }
        for (Object o : applies) {
            JSONObject apply = (JSONObject) o;
            if (apply.getString("team_id").equals(teamId) && SHOP_ID.equals(apply.getString("b_id"))) {
                relation.put("tml", apply);
            }
        }
        return relation;
    }

    /** A parameter of the query or of the form body. */
    static String param(RecordedRequest request, String name) {
        String value = request.getRequestUrl().queryParameter(name);
        if (value != null) {
            return value;
        }
        for (String pair : request.getBody().clone().readUtf8().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                try {
                    return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }
}

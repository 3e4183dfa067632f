// Part of the backend stand-in (see BackendServer): teams and their posts. Four teams from data/team-teams.json:
// the logged-in shop (2001) owns 3001, is a plain member of 3002, is outside 3003 (joined after review) and outside
// the open team 302 (joined at once). Who is in which team, with which role, is data/team-members.json; a team's
// member count, owner and managers, the shop's teams and its pending applications follow from it. It keeps in
// memory the join requests (data/team-applies.json plus new ones) and what was approved, refused, quit or kicked,
// the invitations, the phones invited, team edits and announcements, and the posts (data/team-posts.json, newest
// first) with their likes and comments. Team 3001 has one supplier (data/team-suppliers.json) and sells products
// of that supplier's catalogue (data/product-products.json) chosen in data/team-products.json, sorted into the
// team's product categories. Other teams are left to the other route sets.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

class TeamRoutes implements BackendServer.Routes {
    static final String SHOP_ID = "2001";
    private static final String POSTS = "/api/team_posts/club/team_posts";

    private final JSONObject teams = JSON.parseObject(BackendServer.data("team-teams.json"));
    private final JSONArray applies = JSON.parseArray(BackendServer.data("team-applies.json"));
    private final JSONArray members = JSON.parseArray(BackendServer.data("team-members.json"));
    private final JSONArray posts = JSON.parseArray(BackendServer.data("team-posts.json"));
    private final JSONArray suppliers = JSON.parseArray(BackendServer.data("team-suppliers.json"));
    private final JSONArray selections = JSON.parseArray(BackendServer.data("team-products.json"));
    private final JSONObject catalogue = JSON.parseObject(BackendServer.data("product-products.json"));
    private final JSONArray tags = new JSONArray();
    private final JSONArray invites = new JSONArray();
    private final JSONArray phonesInvited = new JSONArray();
    private final JSONArray comments = new JSONArray();
    /** Per post id, the shops that like it. */
    private final Map<String, Set<String>> likes = new HashMap<String, Set<String>>();

    @Override
    public synchronized MockResponse answer(RecordedRequest request, String path) {
        String method = request.getMethod();
        if (path.matches("/api/team/club/b/[^/]+/myteams")) {
            return BackendServer.ok(myTeams(path.split("/")[5]).toJSONString());
        }
        if (path.matches("/api/team/club/b/[^/]+/applied_teams")) {
            JSONArray list = new JSONArray();
            for (Object o : applies) {
                JSONObject apply = (JSONObject) o;
                if (apply.getString("b_id").equals(path.split("/")[5]) && "apply".equals(apply.getString("apply_status"))) {
                    list.add(teamRow(apply.getString("team_id")));
                }
            }
            return BackendServer.ok("{\"count\":" + list.size() + ",\"team_arr\":" + list.toJSONString() + "}");
        }
        if (path.equals("/api/team/club/team/search")) {
            JSONArray found = new JSONArray();
            String condition = param(request, "condition");
            for (String id : teams.keySet()) {
                JSONObject row = teamRow(id);
                if (!"deleted".equals(row.getString("status")) && condition != null
                        && row.getString(param(request, "item")).contains(condition)) {
                    found.add(row);
                }
            }
            return BackendServer.ok("{\"count\":" + found.size() + ",\"team_arr\":" + page(found, param(request, "limit")) + "}");
        }
        if (path.equals(POSTS + "/list") && param(request, "team_ids") == null) {
            return BackendServer.ok(postList(teamsOf(param(request, "b_id")), request).toJSONString());
        }
        String teamId = teamOf(request, path);
        if (teamId == null || !teams.containsKey(teamId)) {
            return null;
        }
        JSONObject team = teams.getJSONObject(teamId).getJSONObject("team");
        if (path.equals("/api/team/club/team/" + teamId) && method.equals("GET")) {
            return BackendServer.ok(info(teamId, param(request, "additions")).toJSONString());
        }
        if (path.equals("/api/team/club/team/" + teamId) && method.equals("DELETE")) {
            team.put("status", "deleted");
            return BackendServer.ok("{}");
        }
        if (path.equals("/api/team/club/team/" + teamId + "/bedit")) {
            team.putAll(JSON.parseObject(param(request, "data")));
            return BackendServer.ok("{}");
        }
        if (path.equals("/api/team/club/team/" + teamId + "/announcement")) {
            team.put("team_announcement", JSON.parseObject(param(request, "data")).getString("team_announcement"));
            return BackendServer.ok("{}");
        }
        if (path.equals("/api/team/club/team/invite_url")) {
            return BackendServer.ok("\"https://m.shopapp.example/t/" + teamId + "\"");
        }
        if (path.equals("/api/team/club/team/invite")) {
            phonesInvited.add(param(request, "mobile"));
            return BackendServer.ok("{}");
        }
        if (path.equals("/api/t-member/club/member/member/relation")) {
            return BackendServer.ok(relation(teamId, param(request, "b_id"), param(request, "invite_id")).toJSONString());
        }
        if (path.equals("/api/t-member/club/member/member/avatar")) {
            JSONArray list = new JSONArray();
            for (JSONObject member : members(teamId, "success")) {
                JSONObject avatar = new JSONObject();
                avatar.put("id", member.getString("id"));
                avatar.put("avatar", member.getString("avatar"));
                list.add(avatar);
            }
            return BackendServer.ok("{\"tm\":" + list.toJSONString() + "}");
        }
        if (path.equals("/api/t-member/club/member/quit_team")) {
            JSONObject member = member(teamId, param(request, "b_id"));
            if (member == null) {
                return BackendServer.error("30004", "不是团队成员");
            }
            member.put("status", "quited");
            return BackendServer.ok("{}");
        }
        if (path.equals("/api/t-member/club/member/apply") && method.equals("POST")) {
            JSONObject data = JSON.parseObject(param(request, "data"));
            JSONObject apply = new JSONObject();
            apply.put("id", "50" + (applies.size() + 1));
            apply.put("team_id", teamId);
            apply.put("b_id", data.getString("b_id"));
            apply.put("passport_id", data.getString("passport_id"));
            apply.put("nickname", nickname(data.getString("b_id")));
            apply.put("avatar", "");
            apply.put("apply_status", "apply");
            apply.put("apply_reason", data.getString("apply_reason"));
            apply.put("applied_at", String.valueOf(System.currentTimeMillis() / 1000));
            applies.add(apply);
            return BackendServer.ok(apply.toJSONString());
        }
        if (path.equals("/api/t-member/club/member/apply")) {
            JSONArray list = applies(teamId, param(request, "status"));
            return BackendServer.ok("{\"count\":" + list.size() + ",\"tml_arr\":" + list.toJSONString() + "}");
        }
        if (path.matches("/api/t-member/club/member/apply/\\d+")) {
            JSONObject apply = (JSONObject) apply(path.split("/")[6]).clone();
            apply.put("team_name", team.getString("team_name"));
            return BackendServer.ok(apply.toJSONString());
        }
        if (path.matches("/api/t-member/club/member/apply/\\d+/(approve|refuse)")) {
            JSONObject apply = apply(path.split("/")[6]);
            if (!"apply".equals(apply.getString("apply_status"))) {
                return BackendServer.error("41005", "申请已处理");
            }
            String action = path.split("/")[7];
            apply.put("apply_status", action);
            apply.put("approve_manager", JSON.parseObject(param(request, "data")).getString("approve_manager"));
            if (action.equals("approve")) {
                join(teamId, apply.getString("b_id"), apply.getString("passport_id"), apply.getString("nickname"));
            } else {
                apply.put("refuse_reason", JSON.parseObject(param(request, "data")).getString("refuse_reason"));
            }
            return BackendServer.ok(apply.toJSONString());
        }
        if (path.equals("/api/t-member/club/member/member") && method.equals("GET")) {
            return BackendServer.ok(memberList(teamId, request).toJSONString());
        }
        if (path.equals("/api/t-member/club/member/member") && method.equals("POST")) {
            JSONObject data = JSON.parseObject(param(request, "data"));
            if (member(teamId, data.getString("b_id")) != null) {
                return BackendServer.error("30004", "已是团队成员");
            }
            join(teamId, data.getString("b_id"), data.getString("passport_id"), nickname(data.getString("b_id")));
            return BackendServer.ok("{}");
        }
        if (path.equals("/api/t-member/club/member/invite")) {
            JSONObject data = JSON.parseObject(param(request, "data"));
            if (member(teamId, data.getString("slave_b_id")) != null) {
                return BackendServer.error("30004", "该用户已经是本团队成员");
            }
            JSONObject invite = new JSONObject(data);
            invite.put("id", "80" + (invites.size() + 1));
            invite.put("status", "wait");
            invite.put("created_at", System.currentTimeMillis() / 1000);
            invites.add(invite);
            return BackendServer.ok("\"" + invite.getString("id") + "\"");
        }
        if (path.matches("/api/t-member/club/member/invite/\\d+/agree")) {
            JSONObject invite = invite(path.split("/")[6]);
            if (!"wait".equals(invite.getString("status"))) {
                return BackendServer.error("41005", "邀请已失效");
            }
            invite.put("status", "agree");
            join(teamId, invite.getString("slave_b_id"), invite.getString("slave_passport_id"), nickname(invite.getString("slave_b_id")));
            return BackendServer.ok("{}");
        }
        if (path.equals("/api/t-member/club/member/batch_kick") || path.equals("/api/t-member/club/member/kick")) {
            JSONObject data = JSON.parseObject(param(request, "data"));
            List<Object> ids = data.containsKey("ids") ? data.getJSONArray("ids") : Arrays.<Object>asList(data.getString("id"));
            for (JSONObject member : members(teamId, "success")) {
                if (ids.contains(member.getString("id")) && member.getIntValue("is_owner") == 0) {
                    member.put("status", "kicked");
                }
            }
            return BackendServer.ok("\"\"");
        }
        if (path.equals("/api/team-group/club/team-group/independent")) {
            JSONArray list = new JSONArray();
            for (Object o : suppliers) {
                JSONObject supplier = (JSONObject) o;
                if (supplier.getString("team_id").equals(teamId) && supplier.getString("status").equals(param(request, "status"))) {
                    JSONObject row = (JSONObject) supplier.clone();
                    row.put("product_num", selected(teamId, supplier.getString("supplier_id")).size());
                    list.add(row);
                }
            }
            return BackendServer.ok("{\"count\":" + list.size() + ",\"list\":" + list.toJSONString() + "}");
        }
        if (path.equals("/api/supplier/supplier/product/list")) {
            JSONArray list = "product_selection".equals(param(request, "fromsource"))
                    ? selectable(teamId, param(request, "supplier_id")) : teamProducts(teamId, request);
            String title = param(request, "title");
            for (int i = list.size() - 1; i >= 0 && title != null; i--) {
                if (!list.getJSONObject(i).getString("title").contains(title)) {
                    list.remove(i);
                }
            }
            return BackendServer.ok("{\"count\":" + list.size() + ",\"product_arr\":" + page(list, param(request, "limit")) + "}");
        }
        if (path.matches("/api/supplier/supplier/product/selection/(add|del|top)")) {
            return select(teamId, param(request, "supplier_id"), JSON.parseArray(param(request, "product_ids")), path.substring(path.lastIndexOf('/') + 1));
        }
        if (path.equals("/api/wfx/wfx/tproduct-tag/list")) {
            return BackendServer.ok("{\"tags\":" + tags(teamId).toJSONString() + "}");
        }
        if (path.equals("/api/wfx/wfx/tproduct-tag")) {
            JSONObject tag = new JSONObject();
            tag.put("tag_id", "t" + (tags.size() + 1));
            tag.put("team_id", teamId);
            tag.put("b_id", param(request, "shop_id"));
            tag.put("name", param(request, "name"));
            tag.put("position", tags(teamId).size());
            tag.put("default_tag", 0);
            tags.add(tag);
            return BackendServer.ok(tag.toJSONString());
        }
        if (path.equals("/api/wfx/wfx/tproduct-tag/edit-name")) {
            JSONObject tag = tag(param(request, "tag_id"));
            tag.put("name", param(request, "name"));
            return BackendServer.ok(tag.toJSONString());
        }
        if (path.equals("/api/wfx/wfx/tproduct-tag/bulk-edit")) {
            JSONArray kept = JSON.parseArray(param(request, "tags"));
            List<String> keptIds = new ArrayList<String>();
            for (int i = 0; i < kept.size(); i++) {
                keptIds.add(kept.getJSONObject(i).getString("tag_id"));
                JSONObject tag = tag(kept.getJSONObject(i).getString("tag_id"));
                tag.put("name", kept.getJSONObject(i).getString("name"));
                tag.put("position", i);
            }
            for (Object tag : tags(teamId)) {
                if (!keptIds.contains(((JSONObject) tag).getString("tag_id"))) {
                    tags.remove(tag);
                }
            }
            return BackendServer.ok("{}");
        }
        if (path.equals("/api/wfx/wfx/tproduct/edit-tag")) {
            List<String> productIds = Arrays.asList(param(request, "product_ids").split(","));
            for (String tagId : param(request, "tag_ids").split(",")) {
                JSONObject tag = tag(tagId);
                for (JSONObject selection : selected(teamId, null)) {
                    if (tag == null || !productIds.contains(selection.getString("product_id"))) {
                        continue;
                    }
                    JSONArray onProduct = selection.getJSONArray("tp_tag_arr");
                    JSONObject entry = new JSONObject();
                    entry.put("tag_id", tagId);
                    entry.put("name", tag.getString("name"));
                    for (int i = onProduct.size() - 1; i >= 0; i--) {
                        if (onProduct.getJSONObject(i).getString("tag_id").equals(tagId)) {
                            onProduct.remove(i);
                        }
                    }
                    if ("add".equals(param(request, "operator"))) {
                        onProduct.add(entry);
                    }
                }
            }
            return BackendServer.ok("{}");
        }
        if (path.equals(POSTS) && method.equals("POST")) {
            return publish(teamId, request);
        }
        if (path.equals(POSTS + "/list")) {
            return BackendServer.ok(postList(JSON.parseArray(param(request, "team_ids")).toJavaList(String.class), request).toJSONString());
        }
        if (path.equals(POSTS + "/toplist")) {
            JSONArray list = new JSONArray();
            for (Object o : posts) {
                JSONObject post = ((JSONObject) o).getJSONObject("posts");
                if (post.getString("team_id").equals(teamId) && post.getIntValue("is_top") == 1) {
                    JSONObject top = new JSONObject();
                    top.put("posts_id", post.getString("id"));
                    for (String key : new String[]{"title", "content", "click_url", "team_id", "b_id", "passport_id"}) {
                        top.put(key, post.getString(key));
                    }
                    list.add(top);
                }
            }
            return BackendServer.ok(list.toJSONString());
        }
        if (path.matches(POSTS + "/\\d+")) {
            return BackendServer.ok("[" + view(post(path.split("/")[5]), param(request, "b_id")).toJSONString() + "]");
        }
        if (path.matches(POSTS + "/\\d+/(like|unlike)")) {
            String postId = path.split("/")[5];
            if (!likes.containsKey(postId)) {
                likes.put(postId, new HashSet<String>());
            }
            boolean changed = path.endsWith("/like") ? likes.get(postId).add(param(request, "b_id")) : likes.get(postId).remove(param(request, "b_id"));
            return changed ? BackendServer.ok("{\"id\":\"" + postId + "\",\"liked_num\":" + likes.get(postId).size() + "}")
                    : BackendServer.error("41004", path.endsWith("/like") ? "已赞过" : "未赞过");
        }
        if (path.equals(POSTS + "/comments")) {
            JSONObject comment = new JSONObject();
            comment.put("id", "c" + (comments.size() + 1));
            comment.put("posts_id", postIdOf(request));
            comment.put("comment_id", param(request, "comment_id"));
            comment.put("content", JSON.parseObject(param(request, "data")).getString("content"));
            comment.put("b_id", param(request, "b_id"));
            comment.put("passport_id", param(request, "passport_id"));
            comment.put("created_at", System.currentTimeMillis() / 1000);
            comments.add(comment);
            return BackendServer.ok(comment.toJSONString());
        }
        return null;
    }

    /** The team a request is about: in its path, its parameters, or that of the post, apply, invite or tag it names. */
    private String teamOf(RecordedRequest request, String path) {
        String[] parts = path.split("/");
        if (path.matches("/api/team/club/team/\\d+(/.*)?")) {
            return parts[5];
        }
        if (path.matches(POSTS + "/\\d+(/.*)?")) {
            JSONObject post = post(parts[5]);
            return post == null ? null : post.getJSONObject("posts").getString("team_id");
        }
        if (path.equals(POSTS + "/comments")) {
            JSONObject post = post(postIdOf(request));
            return post == null ? null : post.getJSONObject("posts").getString("team_id");
        }
        if (path.matches("/api/t-member/club/member/apply/\\d+(/.*)?")) {
            JSONObject apply = apply(parts[6]);
            return apply == null ? null : apply.getString("team_id");
        }
        if (path.matches("/api/t-member/club/member/invite/\\d+/agree")) {
            JSONObject invite = invite(parts[6]);
            return invite == null ? null : invite.getString("team_id");
        }
        if (path.equals("/api/wfx/wfx/tproduct-tag/edit-name")) {
            JSONObject tag = tag(param(request, "tag_id"));
            return tag == null ? null : tag.getString("team_id");
        }
        String id = param(request, "team_id");
        if (id == null) {
            id = param(request, "t_id");
        }
        if (id == null && param(request, "team_ids") != null && param(request, "team_ids").startsWith("[")) {
            JSONArray ids = JSON.parseArray(param(request, "team_ids"));
            id = ids.isEmpty() ? null : ids.getString(0);
        }
        if (id == null && param(request, "data") != null && param(request, "data").startsWith("{")) {
            id = JSON.parseObject(param(request, "data")).getString("team_id");
        }
        return id;
    }

    /** The team's data as the info route gives it, with the additions asked for that follow from the members. */
    private JSONObject info(String teamId, String additions) {
        JSONObject info = JSON.parseObject(teams.getJSONObject(teamId).toJSONString());
        info.getJSONObject("team").put("members_num", members(teamId, "success").size());
        info.put("applied_num", applies(teamId, "apply").size());
        int postsNum = 0;
        for (Object o : posts) {
            if (((JSONObject) o).getJSONObject("posts").getString("team_id").equals(teamId)) {
                postsNum++;
            }
        }
        info.put("posts_num", postsNum);
        JSONArray managers = new JSONArray();
        for (JSONObject member : members(teamId, "success")) {
            if (member.getIntValue("is_owner") == 1) {
                info.put("owner", member);
            } else if (member.getIntValue("is_manager") == 1) {
                managers.add(member);
            }
        }
        info.put("managers", managers);
        if (additions != null && Arrays.asList(additions.split(",")).contains("extended")) {
            info.put("extended", JSON.parseObject(BackendServer.data("team-extended.json")));
        }
        return info;
    }

    /** A team as the team lists give it: its own fields and its member count. */
    private JSONObject teamRow(String teamId) {
        JSONObject row = (JSONObject) teams.getJSONObject(teamId).getJSONObject("team").clone();
        row.put("members_num", members(teamId, "success").size());
        return row;
    }

    /** The shop's teams by its role in each (owner, manager, member); dismissed teams are left out. */
    private JSONObject myTeams(String shopId) {
        JSONObject byRole = new JSONObject();
        for (String role : new String[]{"owner", "manager", "member"}) {
            byRole.put(role, new JSONArray());
        }
        for (String teamId : teamsOf(shopId)) {
            JSONObject member = member(teamId, shopId);
            String role = member.getIntValue("is_owner") == 1 ? "owner" : member.getIntValue("is_manager") == 1 ? "manager" : "member";
            byRole.getJSONArray(role).add(teamRow(teamId));
        }
        JSONObject result = new JSONObject();
        result.put("team_arr", byRole);
        return result;
    }

    /** The ids of the teams the shop is a member of, in the order of the data, dismissed teams left out. */
    private List<String> teamsOf(String shopId) {
        List<String> ids = new ArrayList<String>();
        for (String teamId : teams.keySet()) {
            if (member(teamId, shopId) != null && !"deleted".equals(teams.getJSONObject(teamId).getJSONObject("team").getString("status"))) {
                ids.add(teamId);
            }
        }
        return ids;
    }

    /** The members of a team in that status (success: in the team, quited, kicked). */
    private List<JSONObject> members(String teamId, String status) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Object o : members) {
            JSONObject member = (JSONObject) o;
            if (member.getString("team_id").equals(teamId) && member.getString("status").equals(status)) {
                list.add(member);
            }
        }
        return list;
    }

    /** The shop's row among the team's current members, or null. */
    private JSONObject member(String teamId, String shopId) {
        for (JSONObject member : members(teamId, "success")) {
            if (member.getString("b_id").equals(shopId)) {
                return member;
            }
        }
        return null;
    }

    /** The member list as asked: by status and nickname, managers first, a page of it. */
    private JSONObject memberList(String teamId, RecordedRequest request) {
        String nickname = param(request, "nickname");
        JSONArray list = new JSONArray();
        int managerCount = 0;
        for (JSONObject member : members(teamId, param(request, "status"))) {
            if (nickname != null && !member.getString("nickname").contains(nickname)) {
                continue;
            }
            if (member.getIntValue("is_owner") == 1 || member.getIntValue("is_manager") == 1) {
                list.add(managerCount++, member);
            } else {
                list.add(member);
            }
        }
        JSONObject result = new JSONObject();
        result.put("count", list.size());
        result.put("manager_count", managerCount);
        result.put("member_count", list.size() - managerCount);
        result.put("tm_arr", JSON.parseArray(page(list, param(request, "limit"))));
        return result;
    }

    /** The shop becomes a member of the team (again, if it had left). */
    private void join(String teamId, String shopId, String passportId, String nickname) {
        for (Object o : members) {
            JSONObject member = (JSONObject) o;
            if (member.getString("team_id").equals(teamId) && member.getString("b_id").equals(shopId)) {
                member.put("status", "success");
                return;
            }
        }
        JSONObject member = new JSONObject();
        member.put("id", "m-" + teamId + "-" + shopId);
        member.put("team_id", teamId);
        member.put("passport_id", passportId);
        member.put("b_id", shopId);
        member.put("nickname", nickname);
        member.put("avatar", "");
        member.put("is_owner", 0);
        member.put("is_manager", 0);
        member.put("status", "success");
        member.put("amount", "0.00");
        members.add(member);
    }

    /** The name the shop goes by in the teams it is in, else its id. */
    private String nickname(String shopId) {
        for (Object o : members) {
            if (((JSONObject) o).getString("b_id").equals(shopId)) {
                return ((JSONObject) o).getString("nickname");
            }
        }
        return shopId;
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

    private JSONObject apply(String id) {
        for (Object o : applies) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private JSONObject invite(String id) {
        for (Object o : invites) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The shop's membership of the team, its latest join request there, and the invitation asked about. */
    private JSONObject relation(String teamId, String shopId, String inviteId) {
        JSONObject relation = new JSONObject();
        JSONObject member = member(teamId, shopId);
        if (member != null) {
            relation.put("tm", member);
        }
        for (Object o : applies) {
            JSONObject apply = (JSONObject) o;
            if (apply.getString("team_id").equals(teamId) && apply.getString("b_id").equals(shopId)) {
                relation.put("tml", apply);
            }
        }
        if (inviteId != null && invite(inviteId) != null) {
            relation.put("invite", invite(inviteId));
        }
        return relation;
    }

    /** The team's chosen products of that supplier (all suppliers when null). */
    private List<JSONObject> selected(String teamId, String supplierId) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Object o : selections) {
            JSONObject selection = (JSONObject) o;
            if (selection.getString("team_id").equals(teamId) && (supplierId == null || selection.getString("supplier_id").equals(supplierId))) {
                list.add(selection);
            }
        }
        return list;
    }

    /** The team's products, filtered by the suppliers and categories asked for, pinned ones first. */
    private JSONArray teamProducts(String teamId, RecordedRequest request) {
        String suppliersAsked = param(request, "tp_supplier_id_arr");
        String tagsAsked = param(request, "tp_tag_id_arr");
        JSONArray list = new JSONArray();
        for (JSONObject selection : selected(teamId, param(request, "supplier_id"))) {
            if (suppliersAsked != null && !JSON.parseArray(suppliersAsked).contains(selection.getString("supplier_id"))) {
                continue;
            }
            if (tagsAsked != null && !JSON.parseArray(tagsAsked).isEmpty() && !hasTag(selection, JSON.parseArray(tagsAsked))) {
                continue;
            }
            JSONObject product = product(teamId, selection.getString("product_id"));
            product.put("tp_tag_arr", selection.getJSONArray("tp_tag_arr"));
            product.put("is_selected", 1);
            list.add(selection.getIntValue("is_top") == 1 ? 0 : list.size(), product);
        }
        return list;
    }

    private static boolean hasTag(JSONObject selection, JSONArray tagIds) {
        for (Object o : selection.getJSONArray("tp_tag_arr")) {
            if (tagIds.contains(((JSONObject) o).getString("tag_id"))) {
                return true;
            }
        }
        return false;
    }

    /** The supplier's catalogue as the team's owner picks from it: each product marked chosen or not. */
    private JSONArray selectable(String teamId, String supplierId) {
        JSONArray list = new JSONArray();
        for (String productId : new TreeSet<String>(catalogue.keySet())) {
            JSONObject product = product(teamId, productId);
            if (supplierId == null || product.getString("supplier_id").equals(supplierId)) {
                product.put("is_selected", selection(teamId, productId) != null ? 1 : 0);
                list.add(product);
            }
        }
        return list;
    }

    /** A product of the catalogue as a team's list row gives it. */
    private JSONObject product(String teamId, String productId) {
        JSONObject product = JSON.parseObject(catalogue.getJSONObject(productId).toJSONString());
        product.remove("sku_arr");
        product.remove("product_option_arr");
        product.put("team_id", teamId);
        product.put("has_auth", 1);
        return product;
    }

    private JSONObject selection(String teamId, String productId) {
        for (JSONObject selection : selected(teamId, null)) {
            if (selection.getString("product_id").equals(productId)) {
                return selection;
            }
        }
        return null;
    }

    /** Adds products of the supplier to the team, takes them off, or pins them first. */
    private MockResponse select(String teamId, String supplierId, JSONArray productIds, String action) {
        for (Object id : productIds) {
            String productId = String.valueOf(id);
            JSONObject selection = selection(teamId, productId);
            JSONObject product = catalogue.getJSONObject(productId);
            if (product == null || !product.getString("supplier_id").equals(supplierId)) {
                return BackendServer.error("30004", "商品不存在");
            }
            if (action.equals("add") && selection == null) {
                selection = new JSONObject();
                selection.put("team_id", teamId);
                selection.put("supplier_id", supplierId);
                selection.put("product_id", productId);
                selection.put("tp_tag_arr", new JSONArray());
                selections.add(selection);
            } else if (action.equals("del") && selection != null) {
                selections.remove(selection);
            } else if (action.equals("top") && selection != null) {
                selection.put("is_top", 1);
            }
        }
        return BackendServer.ok("{}");
    }

    /** The team's product categories, each with the number of the team's products in it. */
    private JSONArray tags(String teamId) {
        JSONArray list = new JSONArray();
        for (Object o : tags) {
            JSONObject tag = (JSONObject) o;
            if (tag.getString("team_id").equals(teamId)) {
                int count = 0;
                for (JSONObject selection : selected(teamId, null)) {
                    if (hasTag(selection, JSON.parseArray("[\"" + tag.getString("tag_id") + "\"]"))) {
                        count++;
                    }
                }
                tag.put("bp_count", count);
                list.add(tag);
            }
        }
        return list;
    }

    private JSONObject tag(String tagId) {
        for (Object o : tags) {
            if (((JSONObject) o).getString("tag_id").equals(tagId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** A new post of the team, by the shop that sends it; it heads the team's posts. */
    private MockResponse publish(String teamId, RecordedRequest request) {
        JSONObject post = JSON.parseObject(param(request, "data"));
        int id = 6000 + posts.size();
        post.put("id", String.valueOf(id));
        post.put("team_id", teamId);
        post.put("b_id", param(request, "b_id"));
        post.put("passport_id", param(request, "passport_id"));
        post.put("created_at", System.currentTimeMillis() / 1000);
        post.put("is_top", 0);
        post.put("is_essence", 0);
        post.put("click_url", "ylwfx:posts:" + id);
        JSONObject item = new JSONObject();
        item.put("list_type", "posts");
        item.put("posts", post);
        JSONObject publisher = new JSONObject();
        publisher.put("id", param(request, "passport_id"));
        publisher.put("name", nickname(param(request, "b_id")));
        publisher.put("avatar", "");
        publisher.put("click_url", "ylwfx:personinfo:" + param(request, "b_id"));
        item.put("publisher", publisher);
        JSONObject group = new JSONObject();
        group.put("id", teamId);
        group.put("name", teams.getJSONObject(teamId).getJSONObject("team").getString("team_name"));
        group.put("avatar", "");
        group.put("click_url", "ylwfx:team:" + teamId);
        item.put("group", group);
        posts.add(0, item);
        return BackendServer.ok(post.toJSONString());
    }

    /** The posts of these teams, newest first, older than max_id when given, as the shop asking sees them. */
    private JSONArray postList(List<String> teamIds, RecordedRequest request) {
        String maxId = param(request, "max_id");
        JSONArray list = new JSONArray();
        for (Object o : posts) {
            JSONObject post = ((JSONObject) o).getJSONObject("posts");
            if (teamIds.contains(post.getString("team_id")) && (maxId == null || post.getIntValue("id") < Integer.parseInt(maxId))) {
                list.add(view((JSONObject) o, param(request, "b_id")));
            }
        }
        return list;
    }

    /** A post with its like and comment counts, and whether the shop asking likes it. */
    private JSONObject view(JSONObject item, String shopId) {
        JSONObject view = JSON.parseObject(item.toJSONString());
        JSONObject post = view.getJSONObject("posts");
        Set<String> liked = likes.containsKey(post.getString("id")) ? likes.get(post.getString("id")) : new HashSet<String>();
        post.put("liked_num", liked.size());
        int commentNum = 0;
        for (Object o : comments) {
            if (post.getString("id").equals(((JSONObject) o).getString("posts_id"))) {
                commentNum++;
            }
        }
        post.put("comment_num", commentNum);
        view.put("is_liked", liked.contains(shopId) ? 1 : 0);
        return view;
    }

    private JSONObject post(String id) {
        for (Object o : posts) {
            if (((JSONObject) o).getJSONObject("posts").getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The post a comment is on: the one named, or that of the comment it answers. */
    private String postIdOf(RecordedRequest request) {
        String postId = param(request, "posts_id");
        for (Object o : comments) {
            if (postId == null && ((JSONObject) o).getString("id").equals(param(request, "comment_id"))) {
                postId = ((JSONObject) o).getString("posts_id");
            }
        }
        return postId;
    }

    /** The page of the list that the limit parameter ({"offset":..,"limit":..}) asks for, as JSON text. */
    private static String page(JSONArray list, String limit) {
        if (limit == null || !limit.startsWith("{")) {
            return list.toJSONString();
        }
        JSONObject page = JSON.parseObject(limit);
        int from = Math.min(page.getIntValue("offset"), list.size());
        int to = Math.min(from + page.getIntValue("limit"), list.size());
        return new JSONArray(list.subList(from, to)).toJSONString();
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

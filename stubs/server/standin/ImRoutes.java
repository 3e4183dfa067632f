// Part of the backend stand-in (see BackendServer): the messaging side. User and friend infos of the chat
// partners (data/im-users.json; user infos also of the team members, data/team-members.json), the shop's friends
// (data/im-friends.json) and the friend requests to it (data/im-friend-applies.json; approving one makes a friend, in
// memory), the reports sent (kept in memory), and the shop's notification settings (data/im-notify-setting.json),
// which a save changes in memory.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

class ImRoutes implements BackendServer.Routes {
    private final JSONObject users = JSON.parseObject(BackendServer.data("im-users.json"));
    private final JSONArray members = JSON.parseArray(BackendServer.data("team-members.json"));
    private final JSONObject notifySetting = JSON.parseObject(BackendServer.data("im-notify-setting.json"));
    private final JSONArray friends = JSON.parseArray(BackendServer.data("im-friends.json"));
    private final JSONArray applies = JSON.parseArray(BackendServer.data("im-friend-applies.json"));
    private final JSONArray reports = new JSONArray();

    @Override
    public synchronized MockResponse answer(RecordedRequest request, String path) {
        if (path.equals("/api/m-relation/club/member-relation/user-info")) {
            JSONObject user = user(request.getRequestUrl().queryParameter("b_id"));
            return user == null ? BackendServer.error("404", "用户不存在") : BackendServer.ok("{\"userinfo\":" + user + "}");
        }
        if (path.equals("/api/m-relation/club/member-relation/friend-info")) {
            JSONObject user = users.getJSONObject(request.getRequestUrl().queryParameter("to_b_id"));
            return user == null ? BackendServer.error("404", "用户不存在")
                    : BackendServer.ok("{\"to_userinfo\":" + user + ",\"rel_status\":\"friend\"}");
        }
        if (path.equals("/api/m-relation/club/member-relation/my-friend")) {
            return BackendServer.ok("{\"updated_at\":1700000000,\"mr_arr\":" + friends + "}");
        }
        if (path.equals("/api/m-relation/club/member-relation/apply") && request.getMethod().equals("GET")) {
            return BackendServer.ok("{\"count\":" + applies.size() + ",\"mrl_arr\":" + applies + "}");
        }
        if (path.matches("/api/m-relation/club/member-relation/apply/\\d+/approve")) {
            return approve(path.split("/")[6]);
        }
        if (path.equals("/api/nova-notify/notify/wfx-shop/setting")) {
            if (request.getMethod().equals("POST")) {
                saveNotifySetting(JSON.parseObject(form(request).get("data")));
            }
            return BackendServer.ok(notifySetting.toJSONString());
        }
        if (path.equals("/api/manager/reports/add")) {
            Map<String, String> report = form(request);
            if (report.get("rel_id") == null) {
                return BackendServer.error("400", "缺少举报对象");
            }
            JSONObject kept = new JSONObject();
            kept.putAll(report);
            kept.put("id", String.valueOf(reports.size() + 1));
            kept.put("created_at", System.currentTimeMillis() / 1000);
            reports.add(kept);
            return BackendServer.ok("{\"id\":\"" + kept.getString("id") + "\"}");
        }
        return null;
    }

    /** A chat partner's user info, or a team member's, by b_id; or null. */
    private JSONObject user(String bId) {
        if (users.containsKey(bId)) {
            return users.getJSONObject(bId);
        }
        for (Object o : members) {
            JSONObject member = (JSONObject) o;
            if (member.getString("b_id").equals(bId)) {
                JSONObject user = new JSONObject();
                for (String key : new String[]{"b_id", "passport_id", "nickname", "avatar"}) {
                    user.put(key, member.getString(key));
                }
                user.put("updated_at", 1700000000);
                return user;
            }
        }
        return null;
    }

    /** The request turns approved and its sender becomes a friend. */
    private synchronized MockResponse approve(String applyId) {
        for (Object item : applies) {
            JSONObject apply = (JSONObject) item;
            if (apply.getString("id").equals(applyId) && "apply".equals(apply.getString("status"))) {
                apply.put("status", "approve");
                JSONObject friend = new JSONObject();
                friend.put("id", "f" + applyId);
                friend.put("from_b_id", apply.getString("to_b_id"));
                friend.put("from_passport_id", apply.getString("to_passport_id"));
                friend.put("to_b_id", apply.getString("from_b_id"));
                friend.put("to_passport_id", apply.getString("from_passport_id"));
                friend.put("friend_status", "friend");
                friend.put("to_userinfo", apply.getJSONObject("from_userinfo"));
                friends.add(friend);
                return BackendServer.ok("{}");
            }
        }
        return BackendServer.error("404", "申请不存在");
    }

    /**
     * A save without event type sets the shop-wide push or sms switch; with one, that event's switch, or turns off
     * both of the event's switches when it names no type.
     */
    private synchronized void saveNotifySetting(JSONObject data) {
        String type = data.getString("notify_type");
        String event = data.getString("event_type");
        for (Object item : notifySetting.getJSONArray("notify_setting_arr")) {
            JSONObject entry = (JSONObject) item;
            if (event == null || event.isEmpty()) {
                entry.put("shop_notify_" + type, data.getIntValue("send_notify"));
            } else if (event.equals(entry.getString("event_type")) && type.isEmpty()) {
                entry.put("notify_push", 2);
                entry.put("notify_sms", 2);
            } else if (event.equals(entry.getString("event_type"))) {
                entry.put("notify_" + type, data.getIntValue("send_notify"));
            }
        }
    }

    /** The fields of a form-encoded request body. */
    static Map<String, String> form(RecordedRequest request) {
        Map<String, String> fields = new HashMap<String, String>();
        for (String pair : request.getBody().clone().readUtf8().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return fields;
    }
}

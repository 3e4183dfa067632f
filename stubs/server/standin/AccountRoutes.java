// Part of the backend stand-in (see BackendServer): the account side, on the accounts LoginRoutes keeps. Verify
// codes (every code sent is 666666), registering a phone with a password, a WeChat user's new account (its shop
// named after the nickname; no phone bound until tp-bind-mobile binds one), a shop for a passport that has none,
// resetting a forgotten password and changing it with the old one; the shop's info by item and its updates, and the
// default shop covers; the official accounts, the team groups of the shop's teams (from the teams the team routes
// answer, with the time each group changed for the app's incremental pull) and the server time that the post-login
// sync fetches; and the APK download of an app update (a fixed plain-http host).
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

class AccountRoutes implements BackendServer.Routes {
    static final String CODE = "666666";
    private static final String SHOP = "/api/nova-shop/admin/shop/";

    private final LoginRoutes login;
    private final BackendServer server;
    private final Set<String> codesSent = new HashSet<String>();
    /** Per shop, the team groups last answered by id, each with the time it last changed. */
    private final Map<String, Map<String, JSONObject>> groupsAnswered = new HashMap<String, Map<String, JSONObject>>();
    private long groupsChangedAt;

    AccountRoutes(LoginRoutes login, BackendServer server) {
        this.login = login;
        this.server = server;
    }

    @Override
    public MockResponse answer(RecordedRequest request, String path) {
        if (path.equals("/api/t-group/club/team-group/whose")) {
            // Asks the other routes for the shop's teams outside this set's lock.
            String shopId = param(request, "b_id");
            return BackendServer.ok(teamGroups(shopId, groupsNow(shopId), param(request, "pull_way"),
                    param(request, "last_updated_at")).toJSONString());
        }
        return account(request, path);
    }

    private synchronized MockResponse account(RecordedRequest request, String path) {
        if ("dl.shopapp.example".equals(request.getHeader("Host")) && request.getRequestLine().contains("/wfx.apk")) {
            // The body is 2048 zero bytes sent as an Android package; a real APK is a ZIP archive,
            // so an installer cannot open this download.
            return new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                    .setBody(new Buffer().write(new byte[2048]));
        }
        if (path.equals("/api/nova-passport/passport/verify-code")) {
            JSONObject data = JSON.parseObject(param(request, "data"));
            String mobile = data.getString("mobile");
            String action = data.getString("action");
            if ("GET".equals(request.getMethod())) {
                if ("reg".equals(action) && login.byPhone(mobile) != null) {
                    return BackendServer.error("19002", "会员已经存在");
                }
                if ("reset_pwd".equals(action) && login.byPhone(mobile) == null) {
                    return BackendServer.error("19004", "passport_id不存在");
                }
                codesSent.add(mobile);
                return BackendServer.ok("{}");
            }
            return codeOk(data) ? BackendServer.ok("{}") : BackendServer.error("17001", "请输入正确的验证码");
        }
        if (path.equals("/api/nova-passport/passport/reset-pwd")) {
            JSONObject data = JSON.parseObject(param(request, "data"));
            if (!codeOk(data)) {
                return BackendServer.error("17001", "请输入正确的验证码");
            }
            JSONObject account = login.byPhone(data.getString("mobile"));
            if (account == null) {
                return BackendServer.error("19004", "passport_id不存在");
            }
            account.put("password", data.getString("password"));
            return BackendServer.ok("{}");
        }
        if (path.equals("/api/nova-passport/passport/set-pwd")) {
            JSONObject data = JSON.parseObject(param(request, "data"));
            JSONObject account = login.byToken(request);
            if (account == null || !account.getString("password").equals(data.getString("password"))) {
                return BackendServer.error("18001", "原密码错误");
            }
            account.put("password", data.getString("new_password"));
            return BackendServer.ok("{}");
        }
        if (path.equals("/api/nova-passport/passport/tp-bind-mobile")) {
            JSONObject data = JSON.parseObject(param(request, "data"));
            if (!codeOk(data)) {
                return BackendServer.error("17001", "请输入正确的验证码");
            }
            JSONObject account = login.byWeChat(data.getString("openid"));
            if (account == null) {
                return BackendServer.error("19004", "passport_id不存在");
            }
            JSONObject other = login.byPhone(data.getString("mobile"));
            if (other != null && other != account) {
                return BackendServer.error("19002", "该手机号已绑定其他账号");
            }
            account.getJSONObject("passport").put("loginname", data.getString("mobile"));
            account.getJSONObject("passport").put("has_bind", 1);
            JSONObject bound = new JSONObject();
            bound.put("passport", account.getJSONObject("passport"));
            bound.put("shop_arr", LoginRoutes.shops(account));
            return BackendServer.ok(bound.toJSONString());
        }
        if (path.matches("/api/nova-passport/passport/[^/]+/create-shop")) {
            JSONObject account = login.byPassport(path.split("/")[4]);
            if (account == null) {
                return BackendServer.error("19004", "passport_id不存在");
            }
            if (account.getJSONObject("shop") == null) {
                String title = JSON.parseObject(param(request, "data")).getString("shop_title");
                login.newShop(account, title == null || title.isEmpty()
                        ? account.getJSONObject("passport").getString("loginname") + "的小铺" : title);
            }
            return BackendServer.ok(account.getJSONObject("shop").toJSONString());
        }
        if (path.equals("/api/nova-shop/admin/shop") && "POST".equals(request.getMethod())) {
            JSONObject data = JSON.parseObject(param(request, "data"));
            JSONObject wechat = data.getJSONObject("thirdparty_user");
            JSONObject account;
            if (wechat != null) {
                if (login.byWeChat(wechat.getString("openid")) != null) {
                    return BackendServer.error("19002", "会员已经存在");
                }
                account = login.newAccount(null, null);
                account.put("openid", wechat.getString("openid"));
                account.put("unionid", wechat.getString("unionid"));
                account.put("nickname", wechat.getString("nickname"));
                account.put("avatar", wechat.getString("avatar"));
                login.newShop(account, wechat.getString("nickname") + "的小铺");
            } else {
                String mobile = data.getJSONObject("passport").getString("loginname");
                if (login.byPhone(mobile) != null) {
                    return BackendServer.error("19002", "会员已经存在");
                }
                account = login.newAccount(mobile, data.getJSONObject("passport").getString("password"));
                login.newShop(account, mobile + "的小铺");
            }
            return BackendServer.ok("{\"passport_id\":\"" + LoginRoutes.passportId(account) + "\",\"shop_id\":\""
                    + account.getJSONObject("shop").getString("shop_id") + "\"}");
        }
        if (path.equals(SHOP + "default-covers")) {
            return BackendServer.ok(BackendServer.data("account-covers.json"));
        }
        JSONObject shop = path.startsWith(SHOP) ? login.shop(path.split("/")[5]) : null;
        if (shop != null && path.split("/").length == 7 && "GET".equals(request.getMethod())) {
            String item = path.split("/")[6];
            if (!shop.containsKey(item)) {
                return BackendServer.error("404", "店铺没有 " + item);
            }
            return BackendServer.ok(JSON.toJSONString(shop.get(item)));
        }
        if (shop != null && path.split("/").length == 6 && "PUT".equals(request.getMethod())) {
            JSONObject data = JSON.parseObject(param(request, "data"));
            for (String key : data.keySet()) {
                if (key.equals("info")) {
                    shop.getJSONObject("info").putAll(data.getJSONObject("info"));
                } else {
                    shop.put(key.equals("pic_path") ? "shop_logo" : key, data.get(key));
                }
            }
            return BackendServer.ok(shop.toJSONString());
        }
        if (path.equals("/api/o-account/club/official-account/my-follow")) {
            return BackendServer.ok(BackendServer.data("account-official-accounts.json"));
        }
        if (path.equals("/api/platform/timestamp")) {
            return BackendServer.ok(String.valueOf(System.currentTimeMillis() / 1000 - 60));
        }
        return null;
    }

    /** The groups of the teams the shop is in now: its teams as the stand-in answers them, each team's group from its info. */
    private Map<String, JSONObject> groupsNow(String shopId) {
        Map<String, JSONObject> now = new LinkedHashMap<String, JSONObject>();
        JSONObject myTeams = JSON.parseObject(server.get("/api/team/club/b/" + shopId + "/myteams"));
        JSONObject byRole = myTeams == null ? new JSONObject() : myTeams.getJSONObject("team_arr");
        for (String role : byRole.keySet()) {
            for (Object row : byRole.getJSONArray(role)) {
                JSONObject info = JSON.parseObject(server.get("/api/team/club/team/" + ((JSONObject) row).getString("id")));
                if (info != null && info.getJSONObject("group") != null) {
                    JSONObject group = group(info);
                    now.put(group.getString("id"), group);
                }
            }
        }
        return now;
    }

    /**
     * The shop's team groups: a full pull gets those of now, an incremental one those changed after last_updated_at,
     * with the groups of the teams the shop has left since (as quitted).
     */
    private synchronized JSONObject teamGroups(String shopId, Map<String, JSONObject> now, String pullWay,
                                               String lastUpdatedAt) {
        Map<String, JSONObject> answered = groupsAnswered.get(shopId);
        if (answered == null) {
            answered = new LinkedHashMap<String, JSONObject>();
            groupsAnswered.put(shopId, answered);
        }
        for (JSONObject group : now.values()) {
            JSONObject before = answered.get(group.getString("id"));
            if (before == null || !before.equals(withTime(group, before.getString("updated_at")))) {
                answered.put(group.getString("id"), withTime(group, changedAt()));
            }
        }
        for (JSONObject before : answered.values()) {
            if (!now.containsKey(before.getString("id")) && "success".equals(before.getString("my_status"))) {
                before.put("my_status", "quited");
                before.put("updated_at", changedAt());
            }
        }
        long since = "full".equals(pullWay) || lastUpdatedAt == null ? -1 : Long.parseLong(lastUpdatedAt);
        JSONArray list = new JSONArray();
        for (JSONObject group : answered.values()) {
            boolean current = now.containsKey(group.getString("id"));
            if (since < 0 ? current : Long.parseLong(group.getString("updated_at")) > since) {
                list.add(group);
            }
        }
        JSONObject result = new JSONObject();
        result.put("count", list.size());
        result.put("team_group_arr", list);
        return result;
    }

    /** A team's group as the group list gives it, from the team's info. */
    private static JSONObject group(JSONObject info) {
        JSONObject team = info.getJSONObject("team");
        JSONObject group = new JSONObject();
        group.put("id", info.getJSONObject("group").getString("id"));
        group.put("team_id", team.getString("id"));
        group.put("group_name", team.getString("team_name"));
        group.put("group_avatar", team.getString("team_avatar"));
        group.put("group_description", team.getString("team_description"));
        group.put("owner_b_id", team.getString("owner_b_id"));
        group.put("owner_passport_id", team.getString("owner_passport_id"));
        group.put("supplier_id", team.getString("supplier_id") == null ? "" : team.getString("supplier_id"));
        group.put("is_temp", "0");
        group.put("status", "deleted".equals(team.getString("status")) ? "delete" : "normal");
        group.put("my_status", "success");
        return group;
    }

    private static JSONObject withTime(JSONObject group, String updatedAt) {
        JSONObject timed = new JSONObject(new LinkedHashMap<String, Object>(group));
        timed.put("updated_at", updatedAt);
        return timed;
    }

    /** A change time in seconds, later than any given before. */
    private String changedAt() {
        groupsChangedAt = Math.max(groupsChangedAt + 1, System.currentTimeMillis() / 1000);
        return String.valueOf(groupsChangedAt);
    }

    private boolean codeOk(JSONObject data) {
        return codesSent.contains(data.getString("mobile")) && CODE.equals(data.getString("verify_code"));
    }

    /** A parameter from the query, or from the form body of a POST. */
    private static String param(RecordedRequest request, String name) {
        String value = request.getRequestUrl().queryParameter(name);
        if (value == null && request.getBodySize() > 0) {
            value = HttpUrl.parse("http://body/?" + request.getBody().clone().readUtf8()).queryParameter(name);
        }
        return value;
    }
}

// Part of the backend stand-in (see BackendServer): log-in and the accounts. One account is registered at the
// start, 13800000000 with password 123456 (passport 1001 with shop 2001, from data/init-info.json); AccountRoutes
// adds the accounts registered by phone or made for a WeChat user and changes their passwords and shops. A log-in by
// phone and password, or by a WeChat user's openid, that matches an account exactly gets a new token (tokens never
// expire); the passport's start-up info answers, for the account of the token, the sections the app asks. The
// collect call after a log-in (to a fixed plain-http host, through the proxy settings) is taken.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import io.rong.imlib.RongIMClient;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

class LoginRoutes implements BackendServer.Routes {
    static final String PHONE = "13800000000";
    static final String PASSWORD = "123456";
    static final String PASSPORT_ID = "1001";

    private final JSONObject startInfo = JSON.parseObject(BackendServer.data("init-info.json"));
    /** Each account: its passport, password, WeChat openid/unionid, nickname and shop (none until it has one). */
    private final List<JSONObject> accounts = new ArrayList<JSONObject>();
    private final Map<String, JSONObject> tokens = new HashMap<String, JSONObject>();
    private int nextPassport = 1101;
    private int nextShop = 2101;

    LoginRoutes() {
        JSONObject first = new JSONObject();
        first.put("passport", copy(startInfo.getJSONObject("passport")));
        first.put("password", PASSWORD);
        first.put("shop", copy(startInfo.getJSONObject("shop_wfx")));
        accounts.add(first);
    }

    @Override
    public synchronized MockResponse answer(RecordedRequest request, String path) {
        if (path.equals("/oauth/token/")) {
            HttpUrl form = HttpUrl.parse("http://body/?" + request.getBody().clone().readUtf8());
            JSONObject account;
            if ("wechat".equals(form.queryParameter("platform"))) {
                account = byWeChat(form.queryParameter("openid"));
            } else {
                account = byPhone(form.queryParameter("username"));
                if (account != null && !account.getString("password").equals(form.queryParameter("password"))) {
                    account = null;
                }
            }
            if (account == null) {
                return BackendServer.error("0040312", "用户名或密码错误");
            }
            String token = "t-" + UUID.randomUUID();
            tokens.put(token, account);
            return BackendServer.json("{\"access_token\":\"" + token + "\",\"token_type\":\"bearer\",\"expires_in\":86400,"
                    + "\"data\":{\"id\":\"" + passportId(account) + "\"}}");
        }
        if (path.equals("/api/nova-passport/passport/init-info")) {
            JSONObject account = byToken(request);
            if (account == null) {
                return BackendServer.error("18001", "未登录");
            }
            return BackendServer.ok(startInfo(account, request.getRequestUrl().queryParameter("type")).toJSONString());
        }
        if ("t.shopapp.example".equals(request.getHeader("Host")) && request.getRequestLine().contains("/collect")) {
            return new MockResponse().setBody("ok");
        }
        return null;
    }

    /** The sections of the start-up info that the app asks (all when it names none) for this account. */
    private JSONObject startInfo(JSONObject account, String type) {
        List<Object> sections = type == null ? new ArrayList<Object>(startInfo.keySet()) : JSON.parseArray(type);
        JSONObject info = new JSONObject();
        for (Object section : sections) {
            if ("passport".equals(section)) {
                info.put("passport", account.getJSONObject("passport"));
            } else if ("shop_wfx".equals(section)) {
                if (account.getJSONObject("shop") != null) {
                    info.put("shop_wfx", account.getJSONObject("shop"));
                }
            } else if ("im_token".equals(section)) {
                String token = "im-token-" + passportId(account);
                JSONObject shop = account.getJSONObject("shop");
                // The server registers the token with the IM server for its user: the shop (b_id) once there is one.
                RongIMClient.issueToken(token, shop != null ? shop.getString("shop_id") : passportId(account));
                info.put("im_token", token);
            } else if (startInfo.containsKey(section)) {
                info.put((String) section, startInfo.get(section));
            }
        }
        return info;
    }

    /** The account the request's token was given to, or null. */
    synchronized JSONObject byToken(RecordedRequest request) {
        String authorization = request.getHeader("Authorization");
        return authorization == null ? null : tokens.get(authorization.replaceFirst("^Bearer ", ""));
    }

    synchronized JSONObject byPhone(String phone) {
        for (JSONObject account : accounts) {
            if (phone != null && phone.equals(account.getJSONObject("passport").getString("loginname"))) {
                return account;
            }
        }
        return null;
    }

    synchronized JSONObject byWeChat(String openid) {
        for (JSONObject account : accounts) {
            if (openid != null && openid.equals(account.getString("openid"))) {
                return account;
            }
        }
        return null;
    }

    synchronized JSONObject byPassport(String passportId) {
        for (JSONObject account : accounts) {
            if (passportId(account).equals(passportId)) {
                return account;
            }
        }
        return null;
    }

    /** The shop of that id, or null. */
    synchronized JSONObject shop(String shopId) {
        for (JSONObject account : accounts) {
            JSONObject shop = account.getJSONObject("shop");
            if (shop != null && shop.getString("shop_id").equals(shopId)) {
                return shop;
            }
        }
        return null;
    }

    /** A new account with a new passport, no shop yet: by phone (with its password) or, phone null, for WeChat. */
    synchronized JSONObject newAccount(String phone, String password) {
        JSONObject passport = new JSONObject();
        passport.put("passport_id", String.valueOf(nextPassport++));
        passport.put("loginname", phone == null ? "" : phone);
        passport.put("is_seed", 0);
        passport.put("is_protected", 0);
        passport.put("has_bind", phone == null ? 2 : 1);
        JSONObject account = new JSONObject();
        account.put("passport", passport);
        account.put("password", password);
        accounts.add(account);
        return account;
    }

    /** Opens the account's shop under a new id, as the start-up info's shop is set up. */
    synchronized JSONObject newShop(JSONObject account, String title) {
        JSONObject shop = copy(startInfo.getJSONObject("shop_wfx"));
        shop.put("shop_id", String.valueOf(nextShop++));
        shop.put("shop_title", title);
        shop.put("shop_logo", "");
        shop.put("desc", "");
        shop.put("shop_banner", "");
        shop.put("authenticated", 0);
        account.put("shop", shop);
        return shop;
    }

    private static JSONObject copy(JSONObject object) {
        return JSON.parseObject(object.toJSONString());
    }

    static String passportId(JSONObject account) {
        return account.getJSONObject("passport").getString("passport_id");
    }

    /** The account's shops as the bind answer lists them. */
    static JSONArray shops(JSONObject account) {
        JSONArray shops = new JSONArray();
        if (account.getJSONObject("shop") != null) {
            JSONObject shop = new JSONObject();
            shop.put("shop_id", account.getJSONObject("shop").getString("shop_id"));
            shop.put("shop_title", account.getJSONObject("shop").getString("shop_title"));
            shop.put("is_wfx", 2);
            shops.add(shop);
        }
        return shops;
    }
}

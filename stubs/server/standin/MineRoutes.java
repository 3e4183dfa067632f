// Part of the backend stand-in (see BackendServer): the personal centre. The passport (profile) of each account that
// LoginRoutes keeps, which an edit changes (the first account's from data/mine-passport.json, a new one's with the
// WeChat nickname and avatar, or the phone as nickname); the shop's fund account (data/mine-amount.json), whose shop
// has not passed the ID check and has no payout account: the check is the shop's certification record, none at first,
// made by an application, which passes at once when its ID photos are ones uploaded here and fails otherwise; a
// withdrawal of no more than what is available moves the amount from available to withdrawing and is listed next
// time; the ledger (plain data); feedback, which is taken; image upload tokens and ID photo uploads; and the agent
// token a page's OAuth sign-in asks for.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

class MineRoutes implements BackendServer.Routes {
    private static final String PASSPORT = "/api/nova-passport/passport/";

    private final LoginRoutes login;
    private final JSONObject passport = JSON.parseObject(BackendServer.data("mine-passport.json"));
    private final JSONObject amount = JSON.parseObject(BackendServer.data("mine-amount.json"));
    private final JSONArray withdrawals = new JSONArray();
    private final List<String> uploadedPhotos = new ArrayList<String>();
    private JSONObject cashAccount;
    private JSONObject certification;
    private int uploadTokens;

    MineRoutes(LoginRoutes login) {
        this.login = login;
    }

    @Override
    public synchronized MockResponse answer(RecordedRequest request, String path) {
        String method = request.getMethod();
        JSONObject account = path.startsWith(PASSPORT) ? login.byPassport(path.substring(PASSPORT.length())) : null;
        if (account != null) {
            JSONObject answer = passport(account);
            if (method.equals("PUT")) {
                answer.getJSONObject("userinfo").putAll(JSON.parseObject(param(request, "data")));
            }
            return BackendServer.ok(answer.toJSONString());
        }
        if (path.equals("/api/manager/capital/amount")) {
            amount.getJSONObject("auth_info").put("authenticated", authenticated());
            amount.put("account_info", cashAccount);
            return BackendServer.ok(amount.toJSONString());
        }
        if (path.equals("/api/manager/capital/account_list")) {
            return BackendServer.ok(BackendServer.data("mine-account-list.json"));
        }
        if (path.equals("/api/manager/capital/account_unstlist")) {
            return BackendServer.ok("{\"count\":0,\"page\":1,\"limit\":10,\"lists\":[]}");
        }
        if (path.equals("/api/manager/capital/create_cash_account")) {
            cashAccount = new JSONObject();
            cashAccount.put("type", param(request, "cash_account_type"));
            cashAccount.put("name", param(request, "cash_account_name"));
            cashAccount.put("num", param(request, "cash_account_num"));
            return BackendServer.ok("{}");
        }
        if (path.equals("/api/manager/capitalwithdraw/create")) {
            if (cashAccount == null) {
                return BackendServer.error("20001", "未绑定提现账户");
            }
            JSONObject capital = amount.getJSONObject("capital_info");
            BigDecimal sum = new BigDecimal(param(request, "amount"));
            BigDecimal available = new BigDecimal(capital.getString("deposit"));
            if (sum.compareTo(available) > 0) {
                return BackendServer.error("50001", "提现金额超过可提现余额" + available.setScale(2) + "元");
            }
            capital.put("deposit", available.subtract(sum).setScale(2).toPlainString());
            capital.put("withdraw_freeze", new BigDecimal(capital.getString("withdraw_freeze")).add(sum).setScale(2).toPlainString());
            JSONObject record = new JSONObject();
            record.put("type", param(request, "cash_account_type"));
            record.put("name", param(request, "cash_account_name"));
            record.put("num", param(request, "cash_account_num"));
            record.put("amount", param(request, "amount"));
            record.put("apply_time", System.currentTimeMillis() / 1000);
            record.put("status", "pending");
            withdrawals.add(0, record);
            return BackendServer.ok("{}");
        }
        if (path.equals("/api/manager/capitalwithdraw/lists")) {
            JSONObject result = new JSONObject();
            result.put("page", 1);
            result.put("limit", 10);
            result.put("count", withdrawals.size());
            result.put("lists", withdrawals);
            return BackendServer.ok(result.toJSONString());
        }
        if (path.equals("/api/manager/shop/auth_info")) {
            return BackendServer.ok(certification == null ? "\"\"" : certification.toJSONString());
        }
        if (path.equals("/api/manager/shop/apply_auth")) {
            JSONObject data = JSON.parseObject(param(request, "data"));
            certification = new JSONObject();
            certification.put("type", "personal");
            certification.putAll(data);
            certification.put("status", uploadedHere(data.getString("id_card_front")) && uploadedHere(data.getString("id_card_back"))
                    ? "checked" : "fail");
            return BackendServer.ok("{}");
        }
        if (path.equals("/api/privacy/upload-img")) {
            String body = request.getBody().clone().readUtf8();
            String shopId = part(body, "shop_id");
            if (shopId == null || !body.contains("name=\"file\"")) {
                return BackendServer.error("11002", "缺少参数");
            }
            String photo = "/privacy/" + part(body, "type") + "/" + shopId + "/" + (uploadedPhotos.size() + 1) + ".jpg";
            uploadedPhotos.add(photo);
            return BackendServer.ok("\"" + photo + "\"");
        }
        if (path.equals("/api/nova-image/image/qiniu-uploadtoken")) {
            String type = request.getRequestUrl().queryParameter("image-type");
            return BackendServer.ok("{\"token\":\"upload-" + type + "-" + (++uploadTokens) + "\",\"domain\":\"http://img.shopapp.example/"
                    + type + "/\"}");
        }
        if (path.equals("/api/platform/token/agent")) {
            String bearer = String.valueOf(request.getHeader("Authorization"));
            return BackendServer.json("{\"error\":null,\"result\":{\"agent_token\":\"agent-"
                    + bearer.substring(bearer.lastIndexOf(' ') + 1) + "\",\"expires_in\":7200}}");
        }
        if (path.equals("/api/manager/feedback/add")) {
            return param(request, "feedback") == null ? BackendServer.error("20002", "内容不能为空") : BackendServer.ok("{}");
        }
        return null;
    }

    /** The account's passport, with the userinfo it keeps (made at the first ask, on data/mine-passport.json's). */
    private JSONObject passport(JSONObject account) {
        String id = LoginRoutes.passportId(account);
        String phone = account.getJSONObject("passport").getString("loginname");
        JSONObject userinfo = account.getJSONObject("userinfo");
        if (userinfo == null) {
            userinfo = JSON.parseObject(passport.getString("userinfo"));
            if (!id.equals(passport.getString("passport_id"))) {
                for (String key : userinfo.keySet()) {
                    userinfo.put(key, "");
                }
                userinfo.put("passport_id", id);
                userinfo.put("gender", 0);
                userinfo.put("nickname", account.getString("nickname") != null ? account.getString("nickname") : phone);
                userinfo.put("avatar", account.getString("avatar") != null ? account.getString("avatar") : "");
            }
            account.put("userinfo", userinfo);
        }
        userinfo.put("mobile", phone);
        JSONObject answer = new JSONObject();
        answer.put("passport_id", id);
        answer.put("loginname", phone);
        answer.put("disabled", 0);
        answer.put("userinfo", userinfo);
        return answer;
    }

    /** The shop's certification state as the fund account gives it: 0 none, 1 under review, 2 passed, 4 failed. */
    private String authenticated() {
        if (certification == null) {
            return "0";
        }
        String status = certification.getString("status");
        return status.equals("checked") ? "2" : status.equals("fail") ? "4" : "1";
    }

    /** Whether the image address ends with the path of a photo uploaded here. */
    private boolean uploadedHere(String image) {
        for (String photo : uploadedPhotos) {
            if (image != null && image.endsWith(photo)) {
                return true;
            }
        }
        return false;
    }

    /** A text field of a multipart body, by name. */
    private static String part(String body, String name) {
        Matcher m = Pattern.compile("name=\"" + name + "\"\r\n(?:[^\r\n]+\r\n)*\r\n([^\r\n]*)").matcher(body);
        return m.find() ? m.group(1) : null;
    }

    /** A parameter from the query, or from the form body. */
    private static String param(RecordedRequest request, String name) {
        String value = request.getRequestUrl().queryParameter(name);
        if (value == null && request.getBodySize() > 0) {
            value = HttpUrl.parse("http://body/?" + request.getBody().clone().readUtf8()).queryParameter(name);
        }
        return value;
    }
}

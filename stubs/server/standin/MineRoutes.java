// Part of the backend stand-in (see BackendServer): the personal centre. The logged-in user's passport (profile),
// which an edit changes; the shop's fund account, whose shop has passed the ID check but has no payout account
// until one is bound; its ledger (plain data), its withdrawals (kept in memory: a new one is listed next time);
// the certification record; and feedback, which is taken.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

class MineRoutes implements BackendServer.Routes {
    private final JSONObject passport = JSON.parseObject(BackendServer.data("mine-passport.json"));
    private final JSONArray withdrawals = new JSONArray();
    private JSONObject cashAccount;

    @Override
    public MockResponse answer(RecordedRequest request, String path) {
        String method = request.getMethod();
        if (path.equals("/api/nova-passport/passport/" + LoginRoutes.PASSPORT_ID)) {
            if (method.equals("PUT")) {
                passport.getJSONObject("userinfo").putAll(JSON.parseObject(param(request, "data")));
            }
            return BackendServer.ok(passport.toJSONString());
        }
        if (path.equals("/api/manager/capital/amount")) {
            JSONObject amount = JSON.parseObject(BackendServer.data("mine-amount.json"));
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
            return BackendServer.ok(BackendServer.data("mine-auth-info.json"));
        }
        if (path.equals("/api/manager/feedback/add")) {
            return param(request, "feedback") == null ? BackendServer.error("20002", "内容不能为空") : BackendServer.ok("{}");
        }
        return null;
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

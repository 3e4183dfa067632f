// Part of the backend stand-in (see BackendServer): the account side. Verify codes (every code sent is 666666),
// registering a phone with a password (a new shop; a WeChat user's new shop is taken as is), resetting a forgotten
// password, the official accounts and the server time that the post-login sync fetches, and the APK download of an
// app update (a fixed plain-http host). Accounts live in memory, starting with the one LoginRoutes knows.
package standin;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

class AccountRoutes implements BackendServer.Routes {
    static final String CODE = "666666";

    private final Map<String, String> passwords = new HashMap<String, String>();
    private final Set<String> codesSent = new HashSet<String>();

    AccountRoutes() {
        passwords.put(LoginRoutes.PHONE, LoginRoutes.PASSWORD);
    }

    @Override
    public MockResponse answer(RecordedRequest request, String path) {
        if ("dl.shopapp.example".equals(request.getHeader("Host")) && request.getRequestLine().contains("/wfx.apk")) {
            return new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                    .setBody(new Buffer().write(new byte[2048]));
        }
        if (path.equals("/api/nova-passport/passport/verify-code")) {
            String data = param(request, "data");
            String mobile = field(data, "mobile");
            String action = field(data, "action");
            if ("GET".equals(request.getMethod())) {
                if ("reg".equals(action) && passwords.containsKey(mobile)) {
                    return BackendServer.error("19002", "会员已经存在");
                }
                if ("reset_pwd".equals(action) && !passwords.containsKey(mobile)) {
                    return BackendServer.error("19004", "passport_id不存在");
                }
                codesSent.add(mobile);
                return BackendServer.ok("{}");
            }
            return codeOk(data) ? BackendServer.ok("{}") : BackendServer.error("17001", "请输入正确的验证码");
        }
        if (path.equals("/api/nova-passport/passport/reset-pwd")) {
            String data = param(request, "data");
            if (!codeOk(data)) {
                return BackendServer.error("17001", "请输入正确的验证码");
            }
            passwords.put(field(data, "mobile"), field(data, "password"));
            return BackendServer.ok("{}");
        }
        if (path.equals("/api/nova-shop/admin/shop") && "POST".equals(request.getMethod())) {
            String data = param(request, "data");
            if (data != null && data.contains("\"thirdparty_user\"")) {
                return BackendServer.ok("{}");
            }
            String mobile = field(data, "loginname");
            if (mobile == null || passwords.containsKey(mobile)) {
                return BackendServer.error("19002", "会员已经存在");
            }
            passwords.put(mobile, field(data, "password"));
            return BackendServer.ok("{}");
        }
        if (path.equals("/api/o-account/club/official-account/my-follow")) {
            return BackendServer.ok(BackendServer.data("account-official-accounts.json"));
        }
        if (path.equals("/api/platform/timestamp")) {
            return BackendServer.ok(String.valueOf(System.currentTimeMillis() / 1000 - 60));
        }
        return null;
    }

    private boolean codeOk(String data) {
        return codesSent.contains(field(data, "mobile")) && CODE.equals(field(data, "verify_code"));
    }

    /** A parameter from the query, or from the form body of a POST. */
    private static String param(RecordedRequest request, String name) {
        String value = request.getRequestUrl().queryParameter(name);
        if (value == null && request.getBodySize() > 0) {
            value = HttpUrl.parse("http://body/?" + request.getBody().clone().readUtf8()).queryParameter(name);
        }
        return value;
    }

    /** A string or number field of the JSON text, by name. */
    private static String field(String json, String name) {
        if (json == null) {
            return null;
        }
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"?([^\",}]*)").matcher(json);
        return m.find() ? m.group(1) : null;
    }
}

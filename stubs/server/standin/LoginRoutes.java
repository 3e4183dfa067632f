// Part of the backend stand-in (see BackendServer): log-in. One account is registered, 13800000000 with password
// 123456; a log-in with it gets a new token, the passport's start-up info answers for that token, and the collect
// call after a log-in (to a fixed plain-http host, through the proxy settings) is taken.
package standin;

import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

class LoginRoutes implements BackendServer.Routes {
    static final String PHONE = "13800000000";
    static final String PASSWORD = "123456";
    static final String PASSPORT_ID = "1001";

    private String token;

    @Override
    public MockResponse answer(RecordedRequest request, String path) {
        if (path.equals("/oauth/token/")) {
            String body = request.getBody().readUtf8();
            if (!body.contains("username=" + PHONE) || !body.contains("password=" + PASSWORD)) {
                return BackendServer.error("0040312", "用户名或密码错误");
            }
            token = "t-" + UUID.randomUUID();
            return BackendServer.json("{\"access_token\":\"" + token + "\",\"token_type\":\"bearer\",\"expires_in\":86400,"
                    + "\"data\":{\"id\":\"" + PASSPORT_ID + "\"}}");
        }
        if (path.equals("/api/nova-passport/passport/init-info")) {
            if (token == null || !("Bearer " + token).equals(request.getHeader("Authorization"))) {
                return BackendServer.error("18001", "未登录");
            }
            return BackendServer.ok(BackendServer.data("init-info.json"));
        }
        if ("t.shopapp.example".equals(request.getHeader("Host")) && request.getRequestLine().contains("/collect")) {
            return new MockResponse().setBody("ok");
        }
        return null;
    }
}

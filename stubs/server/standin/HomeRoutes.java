// Part of the backend stand-in (see BackendServer): the home screens. The enterprise home's notices, the discover
// tab's tabs, banners, categories and lists, the global search, and the shop's on-sale products and goods sources
// with their searches. The data is fixed (a search answers what it holds whatever the words), but for the goods
// source the shop can end the cooperation with; after that the shop has no goods source.
package standin;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

class HomeRoutes implements BackendServer.Routes {
    private boolean cooperating = true;

    @Override
    public MockResponse answer(RecordedRequest request, String path) {
        if (path.equals("/api/team_posts/club/team_posts/notice")) {
            return BackendServer.ok(BackendServer.data("home-notices.json"));
        }
        if (path.equals("/api/manager/apptab/lists")) {
            return BackendServer.ok(BackendServer.data("home-apptabs.json"));
        }
        if (path.equals("/api/manager/discovery/banners")) {
            return BackendServer.ok("{\"last_updated_at\":\"1500000001\",\"banners\":[]}");
        }
        if (path.equals("/api/manager/discovery/goodscat")) {
            return BackendServer.ok(BackendServer.data("home-goodscat.json"));
        }
        if (path.equals("/api/manager/discovery/projects_app")) {
            return BackendServer.ok(BackendServer.data("home-discovery.json"));
        }
        if (path.equals("/api/serv/serv/global/search")) {
            return BackendServer.ok(BackendServer.data("home-global-search.json"));
        }
        if (path.equals("/api/wfx/wfx/follow/onsale")) {
            // With goods_limit it is the search of the shop: on-sale products and goods-source products.
            if (request.getRequestUrl().queryParameter("goods_limit") != null) {
                String onsale = BackendServer.data("home-onsale.json");
                return BackendServer.ok("{\"sale\":" + onsale + ",\"goods_source\":" + onsale + "}");
            }
            return BackendServer.ok(BackendServer.data("home-onsale.json"));
        }
        if (path.equals("/api/wfx/wfx/goods-source")) {
            return BackendServer.ok(cooperating ? BackendServer.data("home-goods-source.json") : "{\"count\":0,\"gs_arr\":[]}");
        }
        if (path.equals("/api/wfx/wfx/follow/term-shop")) {
            String body = request.getBody().readUtf8();
            if (!body.contains("301")) {
                return BackendServer.error("404", "no such goods source");
            }
            cooperating = false;
            return BackendServer.ok("{}");
        }
        if (path.equals("/api/wfx/wfx/follow/goods/search-like")) {
            return BackendServer.ok(BackendServer.data("home-search-like.json"));
        }
        return null;
    }
}

// Part of the backend stand-in (see BackendServer): what the start sequence asks, the version check and the zones.
package standin;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

class StartRoutes implements BackendServer.Routes {
    @Override
    public MockResponse answer(RecordedRequest request, String path) {
        if (path.matches("/api/app/app/(wfx|wfx_ent)/version")) {
            return BackendServer.ok(BackendServer.data("version.json"));
        }
        if (path.equals("/api/zone/zone")) {
            return BackendServer.ok(BackendServer.data("zones.json"));
        }
        if (path.equals("/api/zone/zone/updated-at")) {
            return BackendServer.ok("{\"updated_at\":\"1500000000\"}");
        }
        return null;
    }
}

// Stand-in for com.rock.android.okhttpnetworkmanager (a personal OkHttp wrapper, not served by any registry):
// what parseNetworkResponse gets: the body text (from the network or the cache) and, from the network, the raw response.
package com.rock.android.okhttpnetworkmanager.response;

import okhttp3.Response;

public class LocalResponse {
    public String responseStr;
    /** Null when the body came from the cache. */
    public Response response;

    public LocalResponse(Response response, String responseStr) {
        this.response = response;
        this.responseStr = responseStr;
    }
}

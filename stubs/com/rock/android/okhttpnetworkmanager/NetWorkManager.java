// Stand-in for com.rock.android.okhttpnetworkmanager (a personal OkHttp wrapper, not served by any registry):
// entry point. Requests run on the OkHttpClient handed in by initClient; relative urls are resolved against m_host_url.
package com.rock.android.okhttpnetworkmanager;

import com.rock.android.okhttpnetworkmanager.builder.GetBuilder;
import com.rock.android.okhttpnetworkmanager.cache.DiskLruCacheManager;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class NetWorkManager {

    public static String m_host_url;

    private static OkHttpClient client;
    private static DiskLruCacheManager cacheManager;

    public static void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static void initRequest(DiskLruCacheManager diskLruCacheManager, String hostUrl) {
        cacheManager = diskLruCacheManager;
        m_host_url = hostUrl;
    }

    public static OkHttpClient getClient() {
        return client;
    }

    public static DiskLruCacheManager getCacheManager() {
        return cacheManager;
    }

    public static GetBuilder get() {
        return new GetBuilder("GET");
    }

    public static GetBuilder post() {
        return new GetBuilder("POST");
    }

    public static GetBuilder put() {
        return new GetBuilder("PUT");
    }

    public static GetBuilder delete() {
        return new GetBuilder("DELETE");
    }

    /** Cancels every queued or running call whose tag equals the given one. */
    public static void cancelCallsWithTag(Object tag) {
        if (client == null || tag == null) {
            return;
        }
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}

// Stand-in for com.rock.android.okhttpnetworkmanager (a personal OkHttp wrapper, not served by any registry):
// one built request with its cache options. params may still be changed in CallBack.onBefore.
package com.rock.android.okhttpnetworkmanager.request;

import com.rock.android.okhttpnetworkmanager.NetWorkManager;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkHttpRequest {

    /** cacheMode: deliver the cached body (if any and not expired) first, then refresh it from the network. */
    public static final int CACHE_THEN_NETWORK = 3;

    public static class FileInput {
        final String name;
        final String filename;
        final File file;

        public FileInput(String name, String filename, File file) {
            this.name = name;
            this.filename = filename;
            this.file = file;
        }
    }

    public Map<String, String> params;

    private final String method;
    private final String url;
    private final Object tag;
    private final Map<String, String> headers;
    private final List<FileInput> files;
    private final RequestBody requestBody;

    boolean saveCache;
    int cacheMode;
    String cacheKey;
    int expireSeconds;

    public OkHttpRequest(String method, String url, Object tag, Map<String, String> headers, Map<String, String> params,
                         List<FileInput> files, RequestBody requestBody) {
        this.method = method;
        this.url = url;
        this.tag = tag;
        this.headers = headers;
        this.params = params;
        this.files = files;
        this.requestBody = requestBody;
    }

    /** Store successful bodies in the DiskLruCacheManager of NetWorkManager.initRequest. */
    public OkHttpRequest saveCache(boolean saveCache) {
        this.saveCache = saveCache;
        return this;
    }

    /** Seconds a stored body stays valid (0 = no limit). */
    public OkHttpRequest expire(int seconds) {
        this.expireSeconds = seconds;
        return this;
    }

    public OkHttpRequest cacheMode(int cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public OkHttpRequest cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }

    /** The full request url (with its query) is the cache key; this is also the default. */
    public OkHttpRequest cacheKeyAsUrl() {
        this.cacheKey = null;
        return this;
    }

    public RequestCall build() {
        return new RequestCall(this);
    }

    /** The okhttp request, built from the current params (so after onBefore). */
    Request generateRequest() {
        String fullUrl = url.startsWith("http") ? url : NetWorkManager.m_host_url + url;
        HttpUrl.Builder urlBuilder = HttpUrl.get(fullUrl).newBuilder();
        Request.Builder builder = new Request.Builder().tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        RequestBody body = null;
        if ("POST".equals(method)) {
            if (files.isEmpty()) {
                body = formBody();
            } else {
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                if (params != null) {
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        multipart.addFormDataPart(param.getKey(), param.getValue());
                    }
                }
                for (FileInput input : files) {
                    multipart.addFormDataPart(input.name, input.filename,
                            RequestBody.create(MediaType.parse("application/octet-stream"), input.file));
                }
                body = multipart.build();
            }
        } else if (!"GET".equals(method) && requestBody == null) {
            body = formBody();
        } else {
            // GET, and PUT/DELETE that carry their own body: params go into the query.
            body = requestBody;
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    urlBuilder.addQueryParameter(param.getKey(), param.getValue());
                }
            }
        }
        return builder.url(urlBuilder.build()).method(method, body).build();
    }

    private RequestBody formBody() {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
        }
        return form.build();
    }
}

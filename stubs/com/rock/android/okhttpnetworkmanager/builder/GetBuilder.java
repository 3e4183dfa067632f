// Stand-in for com.rock.android.okhttpnetworkmanager (a personal OkHttp wrapper, not served by any registry):
// the request builder. get(), post(), put() and delete() all return it, set to their HTTP method.
package com.rock.android.okhttpnetworkmanager.builder;

import com.rock.android.okhttpnetworkmanager.request.OkHttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class GetBuilder {
    private final String method;
    private String url;
    private Object tag;
    private Map<String, String> headers;
    private Map<String, String> params;
    private final List<OkHttpRequest.FileInput> files = new ArrayList<OkHttpRequest.FileInput>();
    private RequestBody requestBody;

    public GetBuilder(String method) {
        this.method = method;
    }

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public GetBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public GetBuilder headers(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public GetBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public GetBuilder addParams(String key, String value) {
        if (params == null) {
            params = new LinkedHashMap<String, String>();
        }
        params.put(key, value);
        return this;
    }

    /** POST only: sends the request as multipart with this file part. */
    public GetBuilder addFile(String name, String filename, File file) {
        files.add(new OkHttpRequest.FileInput(name, filename, file));
        return this;
    }

    /** PUT/DELETE: the body to send. */
    public GetBuilder requestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    /** A new request each time, with its own copy of the params. */
    public OkHttpRequest buildRequest() {
        return new OkHttpRequest(method, url, tag, headers,
                params == null ? null : new LinkedHashMap<String, String>(params), files, requestBody);
    }
}

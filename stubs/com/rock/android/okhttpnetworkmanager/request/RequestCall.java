// Stand-in for com.rock.android.okhttpnetworkmanager (a personal OkHttp wrapper, not served by any registry):
// runs an OkHttpRequest: onBefore, then (off the main thread) the cached body if the cache options ask for it and the
// network call, each parsed by the callback and handed to onResponse / onError and onAfter on the main thread.
package com.rock.android.okhttpnetworkmanager.request;

import android.os.Handler;
import android.os.Looper;

import com.rock.android.okhttpnetworkmanager.NetWorkManager;
import com.rock.android.okhttpnetworkmanager.cache.DiskLruCacheManager;
import com.rock.android.okhttpnetworkmanager.callback.CallBack;
import com.rock.android.okhttpnetworkmanager.callback.FileCallBack;
import com.rock.android.okhttpnetworkmanager.response.LocalResponse;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final OkHttpRequest okHttpRequest;
    private Call call;

    RequestCall(OkHttpRequest okHttpRequest) {
        this.okHttpRequest = okHttpRequest;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RequestCall execute(final CallBack callBack) {
        callBack.onBefore(okHttpRequest);
        final Request request = okHttpRequest.generateRequest();
        final DiskLruCacheManager cache = okHttpRequest.saveCache ? NetWorkManager.getCacheManager() : null;
        final String key = okHttpRequest.cacheKey != null ? okHttpRequest.cacheKey : request.url().toString();
        final Call currentCall = NetWorkManager.getClient().newCall(request);
        call = currentCall;
        NetWorkManager.getClient().dispatcher().executorService().execute(new Runnable() {
            @Override
            public void run() {
                if (cache != null && okHttpRequest.cacheMode == OkHttpRequest.CACHE_THEN_NETWORK) {
                    String cached = cache.get(key);
                    if (cached != null) {
                        try {
                            deliver(callBack, callBack.parseNetworkResponse(new LocalResponse(null, cached)), false);
                        } catch (Exception ignored) {
                            // an unreadable cached body is skipped; the network answer follows
                        }
                    }
                }
                Response response = null;
                try {
                    response = currentCall.execute();
                    LocalResponse local = new LocalResponse(response,
                            callBack instanceof FileCallBack ? null : response.body().string());
                    Object result = callBack.parseNetworkResponse(local);
                    if (cache != null && local.responseStr != null) {
                        cache.put(key, local.responseStr, okHttpRequest.expireSeconds);
                    }
                    deliver(callBack, result, true);
                } catch (final Exception e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onError(currentCall, e);
                            callBack.onAfter();
                        }
                    });
                } finally {
                    if (response != null) {
                        response.close();
                    }
                }
            }
        });
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void deliver(final CallBack callBack, final Object result, final boolean last) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.onResponse(result);
                if (last) {
                    callBack.onAfter();
                }
            }
        });
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}

// Stand-in for com.rock.android.okhttpnetworkmanager (a personal OkHttp wrapper, not served by any registry):
// request callback. onBefore runs on the calling thread before the request is built, parseNetworkResponse on
// a background thread, onResponse/onError/onAfter on the main thread.
package com.rock.android.okhttpnetworkmanager.callback;

import com.rock.android.okhttpnetworkmanager.request.OkHttpRequest;
import com.rock.android.okhttpnetworkmanager.response.LocalResponse;

import okhttp3.Call;

public abstract class CallBack<T> {

    public void onBefore(OkHttpRequest request) {
    }

    public void onAfter() {
    }

    public abstract T parseNetworkResponse(LocalResponse response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}

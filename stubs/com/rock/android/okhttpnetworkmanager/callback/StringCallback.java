// Stand-in for com.rock.android.okhttpnetworkmanager (a personal OkHttp wrapper, not served by any registry):
// callback that hands on the body text.
package com.rock.android.okhttpnetworkmanager.callback;

import com.rock.android.okhttpnetworkmanager.response.LocalResponse;

public abstract class StringCallback extends CallBack<String> {

    @Override
    public String parseNetworkResponse(LocalResponse response) throws Exception {
        return response.responseStr;
    }
}

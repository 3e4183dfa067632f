/*
 * Sends the OAuth request through the base request controller, which passes results to the
 * IDataResponse given to the constructor.
 */
package com.cyneren.wfx.module.view.widget.WebViewProcess;

import com.jalvador.http.BaseRequestController;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.http.ServerUrl;

import java.util.HashMap;

public class OAuthNetWorkController extends BaseRequestController {

    public OAuthNetWorkController(IDataResponse dataResponse) {
        super(dataResponse);
    }

    public void requestOauth() {
        getSendRequest(ServerUrl.OTHER.OAUTH_NEW, new HashMap<String, Object>(), 3210, false, "");
    }
}

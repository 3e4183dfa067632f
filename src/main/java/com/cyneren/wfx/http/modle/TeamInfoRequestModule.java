/*
 * Wraps a GET request for one team's info. The constructor builds the request once, adding an
 * optional b_id, a comma-joined additions list and a cache key. requestTeamInfo then runs that
 * prebuilt request, with response caching if asked, and keeps the call so cancelRequest can stop
 * it. The builder is tagged with this instance.
 */
package com.cyneren.wfx.http.modle;

import android.text.TextUtils;

import com.rock.android.okhttpnetworkmanager.NetWorkManager;
import com.rock.android.okhttpnetworkmanager.builder.GetBuilder;
import com.rock.android.okhttpnetworkmanager.request.OkHttpRequest;
import com.rock.android.okhttpnetworkmanager.request.RequestCall;
import com.cyneren.wfx.bean.TeamInfo.TeamInfo;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.http.ServerUrl;

import java.util.Map;
import java.util.TreeMap;

public class TeamInfoRequestModule {

    private String cache_key;
    private GetBuilder teamInfoRequest;
    private Map<String, String> dataMaps = new TreeMap<>();
    private RequestCall requestCall;


    public TeamInfoRequestModule(String[] additional, String team_id, String b_id) {
        // additionsStr is the comma-separated list sent to the server. sb holds the same items
        // with no separator and is used only for the cache key.
        StringBuilder additionsStr = new StringBuilder();
        StringBuilder sb = new StringBuilder();
        if (additional != null) {
            for (String s : additional) {
                sb.append(s);
                // The comma is left out only after items equal to the last element, so ["a","b"]
                // gives "a,b".
                if (!s.equals(additional[additional.length - 1])) {
                    additionsStr.append(s).append(",");
                } else {
                    additionsStr.append(s);
                }

            }

        }

        String url = ServerUrl.TEAM.getTeamInfoUrl(team_id);
        if (!TextUtils.isEmpty(b_id)) {
            dataMaps.put("b_id", b_id);
        }
        // The additions parameter is always sent, even when additional is null.
        dataMaps.put("additions", additionsStr.toString());
        // The key combines team id, URL and the joined additions, so different addition sets are
        // cached separately. b_id is not part of the key.
        cache_key = team_id + url + sb.toString();

        teamInfoRequest = NetWorkManager.get().params(dataMaps).url(ServerUrl.TEAM.getTeamInfoUrl(team_id)).tag(this);

    }

    public void requestTeamInfo(BaseHttpCallBack<TeamInfo> callBack) {
        requestTeamInfo(callBack, false);
    }

    public void requestTeamInfo(BaseHttpCallBack<TeamInfo> callBack, boolean cache) {
        OkHttpRequest okHttpRequest = teamInfoRequest.buildRequest();
        if (cache) {
            // Cache options are applied only on request, and the constructor's key ties the cached
            // response to this team and its additions.
            okHttpRequest.saveCache(true).expire(6000).cacheMode(3).cacheKey(cache_key);
        }
        // Only the most recent call is kept, and that is the one cancelRequest cancels.
        requestCall = okHttpRequest.build().execute(callBack);

    }

    public void cancelRequest() {
        if (requestCall != null) {
            requestCall.cancel();
        }
    }

}

/*
 * Fetches the default shop cover images once and stores them locally. startCache first reads the
 * cached covers, and a non-empty cache ends the task at once. Otherwise a request is sent and its
 * JSON string array is parsed and saved through CommonUtils. onAfter then tells the delegate that
 * the task is done.
 */
package com.cyneren.wfx.logic.precache;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.CommonUtils;
import com.cyneren.wfx.comm.NetworkRepository;

import java.util.List;

public class ShopCoverCacheLogic extends PreCacheLogic {
    public static final String TAG = "ShopCoverCacheLogic";
    public ShopCoverCacheLogic(@Nullable PreCacheDelegate preCacheDelegate) {
        super(preCacheDelegate);
    }

    @Override
    public void startCache() {
        // The flag is true when the stored covers string is null or empty, and only then is the
        // request below sent.
        boolean isShouldLoadCovers = TextUtils.isEmpty(PreferenceUtil.getListCovers());
        if (!isShouldLoadCovers) {
            // When covers are already cached the delegate is told now and the request below is skipped.
            if (preCacheDelegate != null)
                preCacheDelegate.onLoadFinish();
            return;
        }
            NetworkRepository.requestDefaultCovers(new BaseHttpCallBack<String>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    if (preCacheDelegate != null)
                        preCacheDelegate.onLoadFinish();
                }

                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                    // The response body is a JSON array of strings, and parseArray turns it into
                    // the list that saveListCovers stores.
                    List<String> defaultCovers = JSONArray.parseArray(response, String.class);
                    CommonUtils.saveListCovers(defaultCovers);
                }
            });
    }
}

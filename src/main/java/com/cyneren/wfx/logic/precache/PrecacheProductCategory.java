/*
 * Prefetches the material product category list into preferences. One request is sent. onResponse
 * stores the last-updated time and then the category list as JSON, and onAfter tells the delegate,
 * if one was given, that the task is done.
 */
package com.cyneren.wfx.logic.precache;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.bean.material.HttpMaterialProduct;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.NetworkRepository;
import com.cyneren.wfx.comm.Utils;

import okhttp3.Call;

public class PrecacheProductCategory extends PreCacheLogic {
    public PrecacheProductCategory(@Nullable PreCacheLogic.PreCacheDelegate preCacheDelegate) {
        super(preCacheDelegate);
    }

    @Override
    public void startCache() {
        NetworkRepository.requestMaterialProductCategory(new BaseHttpCallBack<HttpMaterialProduct>() {
            @Override
            public void onAfter() {
                super.onAfter();
                if (preCacheDelegate != null)
                    preCacheDelegate.onLoadFinish();
            }

            @Override
            public void onResponse(HttpMaterialProduct response) {
                super.onResponse(response);
                if (response != null) {
                    PreferenceUtil.saveMaterialProductTime(Long.parseLong(response.getLast_updated_at()));
                    // Three list cases are handled: a list with items is saved as JSON, and a list
                    // of size 0 sets the saved value to null, clearing it. A null list writes
                    // nothing, so the old categories stay while the time above is still updated.
                    if (Utils.isListNotEmpty(response.getGoodscat_list()))
                        PreferenceUtil.saveMaterialProject(JSON.toJSONString(response.getGoodscat_list()));
                    else if (response.getGoodscat_list() != null && response.getGoodscat_list().size() == 0)
                        PreferenceUtil.saveMaterialProject(null);
                }

            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }
        });
    }
}

/*
 * Prefetches the material-section banners and keeps them in preferences. startCache sends one
 * request. onResponse saves the server's last-updated time and, when banners are present, saves
 * the banner list as JSON. onAfter tells the delegate, if one was given, that this task is done.
 */
package com.cyneren.wfx.logic.precache;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.bean.material.HttpMaterialBanner;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.NetworkRepository;
import com.cyneren.wfx.comm.Utils;

import okhttp3.Call;

/**
 * 素材的banner位
 */

public class PreCacheMaterialBannerLogic extends PreCacheLogic {
    public PreCacheMaterialBannerLogic(@Nullable PreCacheLogic.PreCacheDelegate preCacheDelegate) {
        super(preCacheDelegate);
    }

    @Override
    public void startCache() {
        NetworkRepository.requestDiscoveryBanners(new BaseHttpCallBack<HttpMaterialBanner>(){
            @Override
            public void onAfter() {
                super.onAfter();
                if (preCacheDelegate != null)
                    preCacheDelegate.onLoadFinish();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }

            @Override
            public void onResponse(HttpMaterialBanner response) {
                super.onResponse(response);
                if(response!=null){
                    //有数据
                    PreferenceUtil.saveMaterialBannerUpdateTime(Long.parseLong(response.getLast_updated_at()));
                    if (Utils.isListNotEmpty(response.getBanners()))
                        PreferenceUtil.saveMaterialBanner(JSON.toJSONString(response.getBanners()));
                }
            }
        });
    }
}

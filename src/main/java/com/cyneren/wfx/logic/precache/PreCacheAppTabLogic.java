/*
 * Prefetches the app tab list over the network and keeps it in preferences for later screens.
 * startCache sends one request. onResponse saves the server's last-updated time and, when the list
 * has items, saves the list as a JSON string. onAfter then tells the delegate that this task is
 * done.
 */
package com.cyneren.wfx.logic.precache;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.bean.material.HttpMaterialTabBean;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.NetworkRepository;
import com.cyneren.wfx.comm.Utils;

import okhttp3.Call;

/**
 * 运营管理中tab数据
 */
public class PreCacheAppTabLogic extends PreCacheLogic {
    public PreCacheAppTabLogic(@Nullable PreCacheDelegate preCacheDelegate) {
        super(preCacheDelegate);
    }

    @Override
    public void startCache() {
        NetworkRepository.requestAppTabList(new BaseHttpCallBack<HttpMaterialTabBean>() {
            @Override
            public void onAfter() {
                super.onAfter();
                // preCacheDelegate is marked @Nullable, so it is checked before the call.
                if (preCacheDelegate != null)
                    preCacheDelegate.onLoadFinish();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }

            @Override
            public void onResponse(HttpMaterialTabBean response) {
                super.onResponse(response);
                if(response!=null){
                    // The time is saved before the list check, so an empty list still moves the
                    // stored time while the earlier cached list stays. Long.parseLong throws on a
                    // non-numeric value, and that happens before either value is saved.
                    PreferenceUtil.saveAppTabLastUpdateTime(Long.parseLong(response.getLast_updated_at()));
                    if (Utils.isListNotEmpty(response.getApptab_list()))
                        PreferenceUtil.saveApptabList(JSON.toJSONString(response.getApptab_list()));
                }
            }
        });
    }
}

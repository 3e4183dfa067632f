/*
 * Prefetches the shop's info record and stores it through CommonUtils.saveShopInfoBean. onAfter
 * tells the delegate, when one is present, that the task is done.
 */
package com.cyneren.wfx.logic.precache;

import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.CommonUtils;
import com.cyneren.wfx.comm.NetworkRepository;
import com.cyneren.wfx.module.shop.setting.ShopInfoBean;

import okhttp3.Call;

public class ShopItemCacheLogic extends PreCacheLogic {
    public ShopItemCacheLogic(PreCacheLogic.PreCacheDelegate preCacheDelegate) {
        super(preCacheDelegate);
    }

    @Override
    public void startCache() {
        // The request passes the key "info", and onResponse hands the response to saveShopInfoBean
        // as received.
        NetworkRepository.requestShopItem("info", new BaseHttpCallBack<ShopInfoBean>() {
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
            public void onResponse(ShopInfoBean response) {
                super.onResponse(response);
                CommonUtils.saveShopInfoBean(response);
            }
        });
    }
}

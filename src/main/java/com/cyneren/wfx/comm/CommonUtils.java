/*
 * Saves shop info and a list of cover URLs to preferences as fastjson text, and restores these and
 * three cached material lists from it. Each getter returns null when nothing is stored and
 * otherwise parses the saved text into the bean or list type.
 */
package com.cyneren.wfx.comm;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.bean.material.HttpMaterialBanner;
import com.cyneren.wfx.bean.material.HttpMaterialProduct;
import com.cyneren.wfx.bean.material.HttpMaterialTabBean;
import com.cyneren.wfx.module.shop.setting.ShopInfoBean;

import java.util.List;

public class CommonUtils {

    public static ShopInfoBean getShopInfoBean() {
        String shopStr = PreferenceUtil.getShopItem();
        // Returns null rather than an empty bean when nothing is stored, so callers must check for
        // null.
        if (TextUtils.isEmpty(shopStr)) {
            return null;
        }
        return JSON.parseObject(shopStr, ShopInfoBean.class);
    }

    public static void saveShopInfoBean(ShopInfoBean bean) {
        PreferenceUtil.saveShopInfo(JSON.toJSONString(bean));
    }

    public static void saveListCovers(List<String> pic_urls) {
        PreferenceUtil.saveListCovers(JSON.toJSONString(pic_urls));
    }

    public static List<String> getListCovers() {
        String shopStr = PreferenceUtil.getListCovers();
        if (TextUtils.isEmpty(shopStr)) {
            return null;
        }
        return JSON.parseArray(shopStr, String.class);
    }

    public static List<HttpMaterialTabBean.ApptabListBean> getApptabList() {
        // Returns null, not an empty list, when nothing is stored. The stored text must be a JSON
        // array of the bean type for parsing to succeed; the preference is read once for the check
        // and again for parsing.
        return TextUtils.isEmpty(PreferenceUtil.getApptabList()) ? null : JSON.parseArray(PreferenceUtil.getApptabList(), HttpMaterialTabBean.ApptabListBean.class);
    }

    public static List<HttpMaterialBanner.BannersBean> getMaterialBanner() {
        return TextUtils.isEmpty(PreferenceUtil.getMaterialBanner()) ? null : JSON.parseArray(PreferenceUtil.getMaterialBanner(), HttpMaterialBanner.BannersBean.class);
    }

    public static List<HttpMaterialProduct.GoodscatListBean> getMaterialGoodscatListBeen() {
        return TextUtils.isEmpty(PreferenceUtil.getMaterialProject()) ? null : JSON.parseArray(PreferenceUtil.getMaterialProject(), HttpMaterialProduct.GoodscatListBean.class);
    }

}

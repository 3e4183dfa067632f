/*
 * Models an enterprise home page: banners, feature entries and nested lists of horizontal entries,
 * each able to carry Actions. Actions.processAction routes a tap by its Click: native and service
 * types go through WebViewProcessHelper after special-URL replacement, and link opens a web view
 * activity.
 */
package com.cyneren.wfx.bean;

import android.app.Activity;
import android.text.TextUtils;

import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.view.widget.WebViewProcess.BaseWebViewProcess;
import com.cyneren.wfx.module.view.widget.WebViewProcess.WebViewProcessHelper;

import java.util.List;

/**
 * 企业首页数据
 */
public class EntHome {
    public String               id;      // 首页ID
    public String               supplier_id;
    public int                  Updated_at;
    public List<Features>      banners;        // 滚动图
    public List<Features> features;       // 特性功能(如专卖店铺等)
    public List<List<HoriFeatures>> hori_features; // 横向功能列表

    public static class Features {
        public String name; // 标题
        public String label;
        public String img;//标题图片地址
        public Actions actions;//动作
    }

    public static class HoriFeatures {
        public String name;
        public String value;
        public String label;
        public Actions actions;
    }

    public static class Actions {
        public Click click;
        /**
         * click and its action_type must be non-null, since both are dereferenced; any type other
         * than native, service or link does nothing.
         */
        public void processAction(final Activity context) {
            if (click.action_type.equals("native") || click.action_type.equals("service")) {
                String url = WebViewProcessHelper.replaceSpecialUrl(click.action_param);
                WebViewProcessHelper.processInnerUrl(null, context, url, new BaseWebViewProcess());
            } else if (click.action_type.equals("link")) {
                // A null or empty link parameter opens nothing.
                if (!TextUtils.isEmpty(click.action_param)) {
                    UiHelper.startYLBaseWebViewActivity(context, click.action_param);
                }
            }
        }

        public static class Click {
            public String action_type;
            public String action_param;
        }
    }
}

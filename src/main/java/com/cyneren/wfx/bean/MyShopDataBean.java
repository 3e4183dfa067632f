/*
 * Represents a shop card holding a vshop or, when that is null, supplier data; the getters derive
 * type, avatar, message and title from which one is present. Vshop can also be built from stored
 * preferences, and its share URL depends on its shopType.
 */
package com.cyneren.wfx.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.comm.CommonUtils;
import com.cyneren.wfx.http.ServerUrl;
import com.cyneren.wfx.module.shop.setting.ShopInfoBean;

import java.io.Serializable;

public class MyShopDataBean implements Serializable {
    private static final long serialVersionUID = -3674607065926800949L;
    public Vshop vshop;
    public Supplier supplier;

    public static final int VIEW_TYPE_SHOP = 1;//已开通专卖店
    public static final int VIEW_TYPE_OPEN_SHOP = 2;//开通专卖店

    @JSONField(deserialize = false, serialize = false)
    private int type;

    /**
     * Recomputed on every call: a null vshop gives VIEW_TYPE_OPEN_SHOP (2), otherwise
     * VIEW_TYPE_SHOP (1); the private field is only a copy and stays out of JSON.
     */
    public int getType() {
        type = vshop == null ? VIEW_TYPE_OPEN_SHOP : VIEW_TYPE_SHOP;
        return type;
    }


    /**
     * Returns an empty string only when both vshop and supplier are null; a present object whose
     * pic_path is null yields null.
     */
    public String getAvatar() {
        String avatar = "";
        if (vshop != null) {
            //已开通专卖店获取头像
            avatar = vshop.pic_path;
        } else {
            //未开通专卖店获取企业头像
            if (supplier != null) {
                avatar = supplier.pic_path;
            }
        }
        return avatar;
    }


    public String getMessage() {
        String message = "";
        if (vshop == null) {
            message = "已开启专卖店, 你是否要开启你的店铺";
        } else {
            // v_shop_id must be non-null here; if it equals the stored shop id, e.g. both 42, the
            // shop description is used, otherwise the supplier title plus a suffix, or empty when
            // supplier is null.
            if (vshop.v_shop_id.equals(PreferenceUtil.getInstance().getShopId()))
                message = vshop.shop_desc;
            else if (supplier != null)
                message = supplier.supplier_title + " 专卖店";
        }
        return message;
    }

    public String getTitle() {
        String title;
        if (vshop == null) {
            // supplier must be non-null whenever vshop is null.
            title = supplier.supplier_title;
        } else {
            title = vshop.shop_title;
        }
        return title;
    }

    public static class Supplier implements Serializable {
        public String supplier_id;
        public String supplier_title;
        public String pic_path;
    }

    public static class Vshop implements Serializable {
        private static final long serialVersionUID = 5967998568410060102L;
        /**
         * shopType is not read from JSON, so a deserialized Vshop keeps 0 and counts as
         * SHOP_TYPE_V.
         */
        public static final int SHOP_TYPE_V = 0;
        @JSONField(deserialize = false, serialize = false)
        public int shopType;

        public String shop_title;
        public String pic_path;
        public ShopInfoBean info;
        public int is_closed;
        public String v_shop_id;
        public String shop_banner;
        public String shop_desc;
        public String b_id;
        public String passport_id;
        public String shop_url_rule;

        /**
         * Built from stored preferences with is_closed 0 and shopType 1, so getShopUrl takes the
         * no-argument branch; shop_url_rule, b_id and passport_id stay null.
         */
        public static Vshop GetMyOwnShop() {
            ShopInfoBean info = CommonUtils.getShopInfoBean();
            Vshop v = new Vshop(
                    PreferenceUtil.getInstance().getShopTitle(),
                    PreferenceUtil.getInstance().getShopLogo(),
                    info,
                    0,
                    PreferenceUtil.getInstance().getShopId(),
                    1,
                    PreferenceUtil.getInstance().getShopBanner(),
                    PreferenceUtil.getInstance().getShopDesc());
            return v;
        }

        public Vshop() {
        }

        public Vshop(String shop_title, String pic_path, ShopInfoBean info, int is_closed, String v_shop_id, int shopType, String shop_banner, String shop_desc) {
            this.shop_title = shop_title;
            this.pic_path = pic_path;
            this.info = info;
            this.is_closed = is_closed;
            this.v_shop_id = v_shop_id;
            this.shopType = shopType;
            this.shop_banner = shop_banner;
            this.shop_desc = shop_desc;
        }

        @JSONField(deserialize = false, serialize = false)
        public String getShopUrl() {
            // Type V shops build the URL from their own shop_url_rule and v_shop_id; any other
            // type uses the no-argument form.
            if (shopType == SHOP_TYPE_V) return ServerUrl.SHOP.getShopShareUrl(shop_url_rule, v_shop_id);
            else return ServerUrl.SHOP.getShopShareUrl();
        }
    }


}

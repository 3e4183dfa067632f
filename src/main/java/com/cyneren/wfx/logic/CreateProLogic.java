/*
 * Static helpers for the product publishing screen. They convert SKU beans into request beans and
 * work out a displayable retail price range.
 */
package com.cyneren.wfx.logic;

import com.cyneren.wfx.bean.product.HttpProSku;
import com.cyneren.wfx.bean.product.SkuBean;
import com.cyneren.wfx.comm.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * *****************************************************************************
 * 商品发布界面LOGIC类
 * *****************************************************************************
 */
public class CreateProLogic {

    /**
     * Copies only the retail price, as c_price, and the sku id. Returns null for null input and an
     * empty list for an empty one.
     */
    public static List<HttpProSku> parseSku2HttpBean(List<SkuBean> beanList) {
        if (beanList == null) {
            return null;
        }
        List<HttpProSku> httpProSkus = new ArrayList<HttpProSku>();
        for (SkuBean skuBean : beanList) {
            HttpProSku sku = new HttpProSku();
            sku.setC_price(skuBean.getRetail_price());
            sku.setSku_id(skuBean.getSku_id());
            httpProSkus.add(sku);
        }
        return httpProSkus;
    }

    /**
     * The lower bound is raised to the VIP price when that is higher. For example, min 10, max 30
     * and VIP 12 give {12, 30}. Returns null for a null bean.
     */
    public static double[] getPriceRange(SkuBean skuBean) {
        if (skuBean == null)
            return null;
        double vip_price = Utils.str2Double(skuBean.getVip_price());
        double min = Utils.str2Double(skuBean.getMin_retail_price());
        double max = Utils.str2Double(skuBean.getMax_retail_price());
        min = Math.max(min, vip_price);
        double[] range = new double[]{min, max};
        return range;
    }

    /**
     * Returns an empty string for a null bean. Otherwise both bounds are formatted with
     * Utils.getPriceValue and joined with a dash, giving something like "12-30".
     */
    public static String getPriceRangeStr(SkuBean skuBean){
        double[] range = CreateProLogic.getPriceRange(skuBean);
        String priceStr = "";
        if(range != null && range != null && range.length == 2){
            String min = Utils.getPriceValue(String.valueOf(range[0]));
            String max = Utils.getPriceValue(String.valueOf(range[1]));
            priceStr = min + "-" + max;
        }
        return priceStr;
    }

}

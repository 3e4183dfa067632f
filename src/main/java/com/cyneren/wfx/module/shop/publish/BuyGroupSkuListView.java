/*
 * Adapts the product SKU editor to group-buy prices. The constructor sets isGroupBuy on the
 * parent. The overrides supply a hint showing the allowed group-price range, the group-price
 * warning texts, and the range and price read from SkuBean's group-price fields.
 */
package com.cyneren.wfx.module.shop.publish;

import android.content.Context;
import android.util.AttributeSet;

import com.cyneren.wfx.bean.product.SkuBean;
import com.cyneren.wfx.module.view.adapter.shop.publish.PublishProductSkuView;

import java.util.List;

/**
 * Description : 拼团商品设置sku
 */

public class BuyGroupSkuListView extends PublishProductSkuView {
    public BuyGroupSkuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after the super constructor, so anything that constructor does runs while the flag
        // is still false.
        isGroupBuy = true;
    }
    /*******************拼团定制UI**********************/

    @Override
    protected String getHintText(int position) {
        SkuBean skuBean = skuBeanList.get(position);
        String priceStr;
        String maxPrice;
        // A max_pt_price containing "-" is shown as unlimited; for example min "10" and max "20"
        // give "¥10 - ¥20", while max "-1" gives "¥10 - 无限".
        if (skuBean.max_pt_price.contains("-")) {
            maxPrice = "无限";
        } else {
            maxPrice = "¥" + skuBean.max_pt_price;
        }
        priceStr = "¥" + skuBean.min_pt_price + " - " + maxPrice;

        return priceStr;
    }

    @Override
    protected String getEmptyPriceWaringMsg() {
        return "拼团价不能为空";
    }

    @Override
    protected String getWaringMsg() {
        return "拼团价需在可设置区间内";
    }

    /**
     * Forwards to setData with the detail and create-SKU flags unchanged.
     */
    public void setDataSource(List<SkuBean> skuBeanList, boolean isDetailMode, boolean isCreateSkuMode) {
        super.setData(skuBeanList, isDetailMode, isCreateSkuMode);
    }

    @Override
    protected double[] getPriceRange(SkuBean skuBean) {
        return skuBean.getSkuRange();
    }

    @Override
    protected String getItemPrice(SkuBean skuBean) {
        return skuBean.getPt_price();
    }
}

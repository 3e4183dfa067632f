/*
 * Pairs one receiving address and its order options with a product and a chosen SKU; buildTrade
 * turns them into a Trade holding exactly one TradeItem. buildTrade does not read selectedSkus,
 * selectedItems or skuContent.
 */
package com.cyneren.wfx.bean;

import com.cyneren.wfx.bean.order.CategoryItem;
import com.cyneren.wfx.bean.product.ProductBean;
import com.cyneren.wfx.bean.product.SkuBean;
import com.cyneren.wfx.bean.trade.TradeArr;
import com.cyneren.wfx.bean.trade.batchCreateTrade.Trade;
import com.cyneren.wfx.bean.trade.batchCreateTrade.TradeItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MultiReceiverOrderBean implements Serializable {
    private static final long serialVersionUID = 5296197806597134235L;
    //   收货地址
    public TradeArr tradeArr;
    public ProductBean productBean;
    public SkuBean selectedSku;
    public List<SkuBean> selectedSkus = new ArrayList<SkuBean>();
    public List<CategoryItem> selectedItems = new ArrayList<CategoryItem>();
    public String skuContent;

    /**
     * productBean, tradeArr, its address and orderShipWay, and selectedSku must all be non-null,
     * since each is dereferenced; is_express is always 1.
     */
    public Trade buildTrade() {
        Trade trade = new Trade();
        trade.supplier_id = productBean.supplier_id;
        trade.address = tradeArr.address.toTradeShip();
        trade.is_express = 1;
        // Must follow the address conversion, because the trade name is copied from the converted
        // address.
        trade.name = trade.address.name;
        trade.note = tradeArr.note;
        trade.shipping_type = tradeArr.orderShipWay.shipping_type;
        trade.trade_item_arr = new ArrayList<>();
        TradeItem tradeItem = new TradeItem();
        tradeItem.price = selectedSku.getVip_price();
        tradeItem.product_id = productBean.product_id;
        tradeItem.quantity = selectedSku.quantityBuy;
        tradeItem.sku_id = selectedSku.getSku_id();
        // team_id is set only when the product has team_info; otherwise it keeps the TradeItem
        // default.
        if (productBean.team_info != null) {
            tradeItem.team_id = productBean.team_info.team_id;
        }

        trade.trade_item_arr.add(tradeItem);

        return trade;
    }


}

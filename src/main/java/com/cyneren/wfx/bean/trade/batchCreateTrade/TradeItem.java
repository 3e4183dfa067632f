/*
 * Public fields for one order line: sku, product and team ids, a text price and a long quantity.
 */
package com.cyneren.wfx.bean.trade.batchCreateTrade;

/**
 * 商品
 */

public class TradeItem {

    public String sku_id;

    public String price;

    public long quantity;

    public String product_id;

    public String team_id;


}

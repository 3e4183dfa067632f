/*
 * Public-field data for creating one order: shop and supplier ids, a TradeShip address and a list
 * of TradeItem lines. close_after is a long, and is_used_voucher and is_express are ints.
 */
package com.cyneren.wfx.bean.trade.batchCreateTrade;

import java.util.List;

/**
 * 批量创建订单的数据
 */

public class Trade {
    public String name;

    public String shop_id;

    public String wfx_event_id;

    public String supplier_id;

    public String note;

    public String shop_customer_id;

    public TradeShip address;

    public List<TradeItem> trade_item_arr;

    public String shipping_type;

    public long close_after;

    public int is_used_voucher;

    public int is_express;

}

/*
 * Holds one trade as public fields: who placed and supplies it, its shipping and payment state,
 * its prices as strings, and its line items in trade_item_arr. It has no methods and does not
 * implement Serializable, so code reads and fills it by direct field access.
 */
package com.cyneren.wfx.bean.shopcart;

import com.cyneren.wfx.bean.trade.SupplierInfo;

import java.util.List;

public class Trade_Bean {
    public String trade_id;
    public String trade_type;//交易类型
    public String id;
    public String create_type;//创建类型
    public String event_id;
    public List<String> allow_invoice_types;//允许的发票类型
    public String shop_id;
    public String source;
    public String passport_id;//分销商的passport_id
    public String supplier_id;//供货商的passport_id
    public SupplierInfo supplier_info;//供货商信息
    public String name;//收货人
    public String img;//图片
    public String financial_status;//资金状态
    public String fulfillment_status;//物流状态
    public String note;//用户备注，用户下单时留言
    public String supplier_note;//采购商备注
    public String shipping_price;//邮费
    public String shipping_rate;// 邮率
    public String discount_price;
    public String total_price;//实际总费用
    public int channel_id;
    public String status;//状态
    public String finished_type;
    public String show_status;
    public String total_items_price;//商品总额
    public String subtotal_price;//订单总额
    public List<Trade_item_arr> trade_item_arr;
    public String cancel_reason;
    /**
     * closed_at, created_at and updated_at are longs, while cancelled_at, paid_at and success_at
     * are ints, so the int fields hold at most Integer.MAX_VALUE.
     */
    public long closed_at;
    public int cancelled_at;
    public int paid_at;
    public int success_at;
    public int order_number;
    public String has_fulfill;
    public String commission_amount;
    public int commission_cycle;
    public String split_rule;
    public long created_at;
    public long updated_at;
    public int number;
    public String adjust_price;
}

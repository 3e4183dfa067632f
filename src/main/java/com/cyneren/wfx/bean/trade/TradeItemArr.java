/*
 * Holds one order line's data in public fields with no methods. Prices are text, while quantity,
 * grams and requires_shipping are ints. props_arr lists PropsArr values and is null until
 * assigned.
 */
package com.cyneren.wfx.bean.trade;

import java.util.List;

/**
 * 订单详情数据
 */

public class TradeItemArr {
	public String supplier_id;
	public String product_id;
	public String title;//标题
	public String trade_id;
	public List<PropsArr> props_arr;
	public String vip_price;
	public String img;
	public String sku_id;
	public String team_name;//商铺名称
	public String price;//单价
	public String refund_status;//退货状态
	public String item_id;
	public String team_owner_bid;//商铺id
	public int quantity;//数量
	public String sale_price;
	public int grams;
	public String tp_product_id;
	public int requires_shipping;
	public String team_split_amount;
	public String tp_sku_id;
	public String team_id;
	public String sku_code;
	public String adjust_price;
}

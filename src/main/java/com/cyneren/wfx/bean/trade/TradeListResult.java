/*
 * Pairs a count with a TradeArr list; count is set separately from the list size.
 */
package com.cyneren.wfx.bean.trade;

import java.util.List;

/**
 * 订单列表数据，包括总数和当前的订单列表
 */

public class TradeListResult {
	public int count;
	public List<TradeArr> trade_arr;
}

package com.cyneren.wfx.bean.trade;

/**
 *
 * Trade 对象
 */
public class TradeInfo {
	/**
	 * Amount actually paid, held as a string; null when absent.
	 */
	public String total_price;//实付
}

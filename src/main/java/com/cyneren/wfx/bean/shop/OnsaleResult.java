/*
 * Pairs a count and two shop flags with a list of dynamic-package Product_Arr items.
 */
package com.cyneren.wfx.bean.shop;

import java.util.List;

public class OnsaleResult {
	public int count;
	public String b_status;// 本店状态
	public List<com.cyneren.wfx.bean.dynamic.Product_Arr> product_arr;
	public int is_bshop;// 是否支持本店
}

/*
 * Groups two search parts: supplier results in goods_source and product results in sale.
 */
package com.cyneren.wfx.bean.shop;

public class ShopSearcResult {

	public ShopSearchGoodsResult goods_source;
	public ShopSearchSallResult sale;

}

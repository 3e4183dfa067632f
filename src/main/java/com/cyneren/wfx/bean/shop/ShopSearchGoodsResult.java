/*
 * Pairs a count, 0 until set, with supplier_arr entries.
 */
package com.cyneren.wfx.bean.shop;

import java.util.List;

public class ShopSearchGoodsResult {

	public int count=0;
	public List<Supplier_Arr> supplier_arr;

}

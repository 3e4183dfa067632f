/*
 * Pairs a count, 0 until set, with dynamic-package Product_Arr items.
 */
package com.cyneren.wfx.bean.shop;

import java.util.List;

public class ShopSearchSallResult {

	public int count = 0;
	public List<com.cyneren.wfx.bean.dynamic.Product_Arr> product_arr;

}

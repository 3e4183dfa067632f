/*
 * Holds a list of ShopProductArr plus two integer counts.
 */
package com.cyneren.wfx.bean;

import java.util.List;

public class ShopProductArrResult {
	public List<ShopProductArr> product_arr;
	public int count;
	public int count1;
}

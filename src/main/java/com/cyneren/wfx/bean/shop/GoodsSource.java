/*
 * Pairs a count with a list of GoodsSourceArray entries.
 */
package com.cyneren.wfx.bean.shop;

import java.util.List;

public class GoodsSource {

	public int count;
	public List<GoodsSourceArray> gs_arr;
}

/*
 * Holds a list of Supplier_Arr entries in supplier_arr.
 */
package com.cyneren.wfx.bean.shop;

import java.util.List;

public class Huoyuan {

	public List<Supplier_Arr> supplier_arr;
}

/*
 * Holds a selectable option name and its checked flag, both set through the constructor and public
 * thereafter.
 */
package com.cyneren.wfx.bean;

import java.io.Serializable;

/**
 * @description 选择商品——热销，浑水摸鱼等
 */
public class ShopProductCheckType implements Serializable {

	private static final long serialVersionUID = 45604774912606531L;
	public String name;
	public boolean isChecked;
	
	public ShopProductCheckType(String name, boolean isChecked) {
		this.name = name;
		this.isChecked = isChecked;
	}

}

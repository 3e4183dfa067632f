/*
 * Pairs a ProductBean with an is_bshop int flag; both are public, and the class has a fixed stream
 * ID.
 */
package com.cyneren.wfx.bean;

import com.cyneren.wfx.bean.product.ProductBean;

import java.io.Serializable;

/**
 * 供应商商品分享bean
 * 
 */
public class SupplierProductShare implements Serializable {

	private static final long serialVersionUID = 2276031669116790139L;

	public int is_bshop;
	
	public ProductBean product;

}

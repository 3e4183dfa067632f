package com.cyneren.wfx.bean.dynamic;

/**
 * @brief 供应商
 */
public class Supplier {
	/**
	 *供应商编号
	*/
	public String supplier_id;
	/**供应商名称*/
	public String supplier_title;
	/**供应商头像*/
	public String pic_path;
}

package com.cyneren.wfx.bean.dynamic;

/**
 * 级别信息
 */
public class Product_Level {

	/**
	 * 级别编号
	 */
	public String level_id;
	/**
	 * 级别名称 如： 零售商，经销商，代理商等
	 */
	public String name;

	/**
	 * 级别
	 */
	public int level;

	/**
	 * 折扣
	 */
	public String discount;

	/**
	 * 供应商编号
	 */
	public String supplier_id;

	/**
	 * 创建时间
	 */
	public long created_at;
	/**
	 * 更新时间
	 */
	public long updated_at;

}

/*
 * Holds one product's listing data as public fields: prices as strings, counts and flags as ints,
 * timestamps as longs, and supplier and descriptive text. It has no logic and is Serializable.
 */
package com.cyneren.wfx.bean.shop;

import java.io.Serializable;

/**
 * A separate type from com.cyneren.wfx.bean.dynamic.Product_Arr, which OnsaleResult and
 * ShopSearchSallResult use.
 */
public class Product_Arr implements Serializable{

	public String body_html;
	public String max_retail_price;
	public String min_retail_price;
	public String img;
	public String price;
	public String clickurl;
	public int product_category;
	public String product_id;

	public int commission;
	
	public String vip_price;
	public String vendor;
	public String product_type;

	public String brand;
	public long created_at;
	public int sell_count;
	public int forward_count;
	public String supplier_id;
	public String supplier_title;
	public String retail_price;
	public String title;
	public int published;
	public long updated_at;
	public int quantity;
	public int is_promoted;// 是否推广
	public int quantity_setting;

	public int like_total;// 喜欢的人数

    public String yl_desc; // 视频的描述
    public String yl_body; // 视频

	public int has_showcase;// 是否已经陈列橱窗
}

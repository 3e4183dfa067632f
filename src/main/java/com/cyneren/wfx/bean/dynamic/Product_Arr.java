/*
 * Describes one product in a product list. Prices are kept as strings, while counts, flags and
 * timestamps are numbers, and the product carries nested sku entries and an optional op_info
 * block. It is Serializable, and so are the nested SkuArrBean and OpInfo. Fields typed with
 * classes from other packages (ProductBean, ProductCategoryBean, SkuBean) and the List objects
 * also have to be serializable whenever they are set, or Java serialization throws
 * NotSerializableException. isPublished is the only logic: it interprets the published flag.
 */
package com.cyneren.wfx.bean.dynamic;

import com.cyneren.wfx.bean.product.ProductBean;
import com.cyneren.wfx.bean.product.ProductCategoryBean;
import com.cyneren.wfx.bean.product.SkuBean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品列表数据
 */
public class Product_Arr implements Serializable {

	/**
	 * A fixed id, so stored or passed copies stay readable across compatible changes to this
	 * class.
	 */
	private static final long serialVersionUID = 6286041187722803088L;
	/**供应商编号*/
	public String supplier_id;
	/**商品编号*/
	public String product_id;
	/**来分享的作者编号*/
	public String team_id;
	/**来分享的作者名称*/
	public String team_name;
	/**供应商标题*/
	public String supplier_title;
	/**显示销量0不显示 1显示*/
	public int visit;
	/**数量 -1:无限制 >0的值为对应的数量*/
	public int quantity;
	/**创建时间*/
	public long created_at;
	/**更新时间*/
	public long updated_at;
	/**最低零售价*/
	public String min_retail_price;
	/**最高零售价*/
	public String max_retail_price;
	/**当前零售价*/
	public String retail_price;
	/**vip价格*/
	public String vip_price;
	/**商品收藏量*/
	public int like_total;
	/**通过app分享*/
	public static final String SUPPLIER = "supplier";
	/**通过领货小店分享*/
	public static final String TEAM = "team";
	/**
	 * The only instance field with an explicit initializer; 0 is also the int default, so it reads
	 * 0 until it is set either way.
	 */
	public int forward_count = 0;
	/**分享的类型*/
	public String fromtype;
	/** 供应商图片 */
	public String img;
	/**唯一id*/
	public String bproduct_id;
	/**B店id*/
	public String shop_id;
	/**是否B级商品*/
	public int is_promoted;
	/**
	 * 展示数据
	 */
	public int sort;
	/**
	 * 联盟商品id
	 */
	public int product_category;
	/**
	 * 端销售数量
	 */
	public int sell_count;

	/**
	 * 商品的名称
	 */
	public String title;

	/**
	 * 商品的内容
	 */
	public String body_html;

	/**
	 * 外部分享链接地址,如果存在就不是针对APP的分享
	 */
	public String clickurl;

	/**
	 * 商品的品牌
	 */
	public String brand;

	/**
	 * Null when the data carries no op_info block; read alert, icon and op only after a null
	 * check.
	 */
	public OpInfo op_info;
	/**
	 * 商品类型
	 */
	public String product_type;

	/**
	 * 商品的供应
	 */
	public String vendor;

	/**
	 * 商品分类
	 */
	public List<ProductCategoryBean> tag_arr;

	/**
	 * 商品分类
	 */
	public List<ProductCategoryBean> tp_tag_arr;

	/**
	 * 佣金比例
	 */
	public int commission;

	/**
	 * 库存设置
	 */
	public int quantity_setting;
	/**
	 * 销售展示图片
	 */
	public String yl_desc;

	/**
	 * 销售展示信息
	 */
	public  String yl_body;

	/**
	 * 商品信息
	 */
	public ProductBean product;

	/**
	 * 商品sku信息
	 */
	public List<SkuArrBean> sku_arr;

	/**
	 * 商品上下架状态
	 */
	public int published;

	/**
	 * 商品是否展授权
	 */
	public int has_auth;

	/**
	 * 是否展示高级展示
	 */
	public int has_showcase;
	/**
	 * 是否批发模式
	 */
	public int is_selected;

	/**
	 * 是否删除
	 */
	public int deleted;

	/**
	 * Only the exact value 1 counts as published; 0, 2 and -1 all return false.
	 */
	public boolean isPublished() {
		return published == 1;
	}

	/**
	 * One sku row linking bproduct_id and bsku_id to a product_id and sku_id. It declares no
	 * serialVersionUID, so Java computes one from the class shape, and any change to its fields
	 * alters that id.
	 */
	public static class SkuArrBean implements Serializable {
		public String bproduct_id;
		public String bsku_id;
		/**
		 * These timestamps are int, while the outer class uses long for created_at and updated_at.
		 */
		public int created_at;
		/**
		 * price and vip_price are strings, like the outer prices, and need parsing before any
		 * arithmetic.
		 */
		public String price;
		public String product_id;
		public SkuBean sku;
		public String sku_id;
		public int updated_at;
		public String vip_price;

		public String getBproduct_id() {
			return bproduct_id;
		}

		public void setBproduct_id(String bproduct_id) {
			this.bproduct_id = bproduct_id;
		}

		public String getBsku_id() {
			return bsku_id;
		}

		public void setBsku_id(String bsku_id) {
			this.bsku_id = bsku_id;
		}

		public int getCreated_at() {
			return created_at;
		}

		public void setCreated_at(int created_at) {
			this.created_at = created_at;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getProduct_id() {
			return product_id;
		}

		public void setProduct_id(String product_id) {
			this.product_id = product_id;
		}

		public SkuBean getSku() {
			return sku;
		}

		public void setSku(SkuBean sku) {
			this.sku = sku;
		}

		public String getSku_id() {
			return sku_id;
		}

		public void setSku_id(String sku_id) {
			this.sku_id = sku_id;
		}

		public int getUpdated_at() {
			return updated_at;
		}

		public void setUpdated_at(int updated_at) {
			this.updated_at = updated_at;
		}

		public String getVip_price() {
			return vip_price;
		}

		public void setVip_price(String vip_price) {
			this.vip_price = vip_price;
		}
	}

	/**
	 * Small nested block of an alert text, an icon and a list of op strings; like SkuArrBean, it
	 * has no explicit serialVersionUID.
	 */
	public static class OpInfo implements Serializable{
		public String alert;
		public String icon;
		public List<String> op;

	}
}

/*
 * Turns a product's option definitions and SKUs into selectable categories, then works out prices
 * from SKUs. parseProductBeans builds one category per option, with items that group SKUs by that
 * option's value. getSelectedCategoryItem combines the SKU lists of chosen items, and
 * getPriceBySkus totals retail and VIP prices over quantities. getPriceRange derives a price range
 * that getPrice applies to a single price. Every method is static and no state is shared between
 * calls.
 */
package com.cyneren.wfx.logic;

import android.text.TextUtils;

import com.cyneren.wfx.bean.order.CategoryBean;
import com.cyneren.wfx.bean.order.CategoryItem;
import com.cyneren.wfx.bean.product.ProductBean;
import com.cyneren.wfx.bean.product.ProductOptionArr;
import com.cyneren.wfx.bean.product.SkuBean;
import com.cyneren.wfx.comm.ListUtils;
import com.cyneren.wfx.comm.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ProductInfoLogic {
	private static final String TAG = "Logic";

	/**
	 * 获得产品分类
	 * */
	public static List<CategoryBean> parseProductBeans(ProductBean productBean) {
		List<CategoryBean> categoryBeanList = null;
		if(productBean != null) {
			List<ProductOptionArr> listProductOptionArrs = productBean.getProduct_option_arr();
			// A missing option list gives null. A missing SKU list gives an empty list, because no
			// category is then added.
			if(listProductOptionArrs == null)
				return categoryBeanList;
			List<SkuBean> skuBeanList = productBean.getSku_arr();
			categoryBeanList = new ArrayList<CategoryBean>();
			for(ProductOptionArr productOptionArr : listProductOptionArrs) {
				// The position selects the SKU field that names an item: 0 to 3 map to option1 to
				// option4. Any other position gives "默认" for every SKU, so that category has one
				// item holding all SKUs.
				int categoryId = productOptionArr.getPosition();
				String categoryName = productOptionArr.getName();
                if(skuBeanList != null) {
                    CategoryBean categoryBean = new CategoryBean();
                    // Ids are random UUIDs, so the same product parsed twice gets different ids.
                    categoryBean.setCategoryId(String.valueOf(UUID.randomUUID()));
                    categoryBean.setCategoryName(categoryName);
                    List<CategoryItem> categoryItems = new ArrayList<CategoryItem>();
                    categoryBean.setCagetoryItem(categoryItems);
                    Map<String,CategoryItem> keySet = new HashMap<String, CategoryItem>();
                    for(SkuBean skuBean : skuBeanList) {
                        String name = getItemName(categoryId,skuBean);
                        // getItemName never returns an empty name, so every SKU lands in some item
                        // of each category.
                        if(!TextUtils.isEmpty(name)) {
                            CategoryItem categoryItem = null;
                            // SKUs are grouped by option value. For example, SKUs whose option1
                            // values are red, blue and red give two items, and red holds two SKUs.
                            if(keySet.containsKey(name)) {
                                categoryItem = keySet.get(name);
                            } else {
                                categoryItem = new CategoryItem();
                                categoryItem.setItemId(String.valueOf(UUID.randomUUID()));
                                categoryItem.setName(name);
                                keySet.put(name, categoryItem);
                                categoryItems.add(categoryItem);
                            }
                            categoryItem.addSkuid(skuBean.getSku_id());
                            categoryItem.addSkuBean(skuBean);
                        }
                    }
                    categoryBeanList.add(categoryBean);
                }
			}
		}
		return categoryBeanList;
	}

	/**
	 * 根据sku计算价格
	 */
	public static Double[] getPriceBySkus(final List<SkuBean> skuBeanList) {
		Double[] res = null;
		// A null list gives null, while an empty list gives [0.0, 0.0]. SKUs with a quantity of 0
		// add nothing.
		if(skuBeanList == null)
			return res;
		Double price = 0.0;
		Double vipPrice = 0.0;

        for(SkuBean skuBean:skuBeanList) {
            if(skuBean.getNum() == 0) {//当前sku 数量为0 可以忽略
                continue;
            }
            double m_price = Utils.str2Double(skuBean.getRetail_price());
            Double m_vipPrice = Utils.str2Double(skuBean.getVip_price());
            double min_retail_price = skuBean.getReal_price();

            // The VIP unit price is the lower of vip_price and the real price. Example: retail
            // "10", vip "8", real 7 and num 2 add 20 to the retail total and 14 to the VIP total,
            // and the result is [retail total, VIP total].
            m_vipPrice = Math.min(min_retail_price, m_vipPrice);
			long itemNum = skuBean.getNum();
			m_price *= itemNum;
			m_vipPrice *= itemNum;
			price += m_price;
			vipPrice += m_vipPrice;
		}

		res = new Double[]{price,vipPrice};
		return res;
	}

	/**
	 * 根据一级分类和sku取对应的判断相关的值
	 * @param categoryId 分类编号
	 */
	private static String getItemName(int categoryId ,final SkuBean skuBean) {
		String name = "";
		if(categoryId == 0) {
			name = skuBean.getOption1();
		} else if(categoryId == 1) {
			name = skuBean.getOption2();
		} else if(categoryId == 2) {
			name = skuBean.getOption3();
		} else if(categoryId == 3) {
			name = skuBean.getOption4();
		}
		if(TextUtils.isEmpty(name)) {
			name = "默认";
		}
		return name;
	}

	/**
	 * 处理选择的item
	 */
	public static List<SkuBean> getSelectedCategoryItem(final List<CategoryItem> categoryItems) {
		// A null or empty list gives null, and a single item gives its own SKU list. Each further
		// item is combined with the running result through ListUtils.getInterSectionBean.
		if(categoryItems == null)
			return null;
		List<SkuBean> tmpSkubeans = null;
		for(CategoryItem categoryItem : categoryItems) {
			List<SkuBean> listSkuBean = categoryItem.getSkuBean();
			if(tmpSkubeans == null) {
				tmpSkubeans = listSkuBean;
			} else {
				tmpSkubeans = ListUtils.getInterSectionBean(tmpSkubeans, listSkuBean);
			}
		}
		return tmpSkubeans;
	}
	
	/**
	 * 获得产品价格区间
	 */
	public static Double[] getPriceRange(final ProductBean productBean) {
		Double[] priceRange = null ;
		if(productBean == null || productBean.getSku_arr() == null)
			return priceRange;
		List<SkuBean> listSkuBeans = productBean.getSku_arr();
		// -1 marks the minimum as unset, so the first SKU always sets it.
		double min_price = -1;//最小值
		double max_price = 0;//最大值
		for(SkuBean skuBean:listSkuBeans) {
			double retail_price = Utils.str2Double(skuBean.getMax_retail_price());
			double min_retail_price = Utils.str2Double(skuBean.getMin_retail_price());
			double max_retail_price = Utils.str2Double(skuBean.getVip_price());
			// For each SKU, the lower bound is the larger of min_retail_price and vip_price, and
			// the range minimum is the smallest of these.
			min_retail_price = Math.max(max_retail_price, min_retail_price);
			// A max retail price of -1 means no upper limit. Integer.MAX_VALUE holds that state
			// through the loop, since no price can exceed it, and is turned back into -1 below.
			// For example, maxima "50" and "-1" give an upper bound of -1.
			if(retail_price == -1) {
				max_price = Integer.MAX_VALUE;
			}
			if(retail_price > max_price) 
				max_price = retail_price;

			if(min_retail_price < min_price || min_price == -1)
				min_price = min_retail_price;
		}
		// An empty SKU list gives [-1, 0].
		priceRange = new Double[]{min_price,max_price};
		if(priceRange[1] == Integer.MAX_VALUE) {
			priceRange[1] = -1.0;
		}
		return priceRange;
	}

	/**
	 * Clamps the price into [range[0], range[1]]; a negative max (-1) leaves the price uncapped.
	 */
	public static double getPrice(double price,double[] pricerRange) {
        // pricerRange needs at least two entries. With range [5, 20], a price of 25 gives 20 and 3
        // gives 5; with [5, -1], 25 stays 25.
        if(price < pricerRange[0]) {//申请价格低于价格区间
            price = pricerRange[0];
        } else if(pricerRange[1] >= 0 && price > pricerRange[1]){
            price = pricerRange[1];
        }
        return price;
	}
}

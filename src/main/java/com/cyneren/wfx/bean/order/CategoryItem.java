/*
 * Gathers an item id and name with SKU beans and SKU id strings; addSkuBean and addSkuid append to
 * two separate lists that nothing keeps in step.
 */
package com.cyneren.wfx.bean.order;

import com.cyneren.wfx.bean.product.SkuBean;

import java.util.ArrayList;
import java.util.List;

public class CategoryItem {
    private String itemId;

    /**
     * Starts empty so adds work at once; setSkuBean stores the caller's list, and a null there
     * makes addSkuBean throw.
     */
    private List<SkuBean> skuBeans = new ArrayList<>();

    private List<String> skuids = new ArrayList<>();

    private String name;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public List<SkuBean> getSkuBean() {
        return skuBeans;
    }

    public void setSkuBean(List<SkuBean> skuBean) {
        this.skuBeans = skuBean;
    }

    public List<String> getSkuids() {
        return skuids;
    }

    public void addSkuid(String sku_id) {
        skuids.add(sku_id);
    }

    public void addSkuBean(SkuBean skuBean) {
        skuBeans.add(skuBean);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

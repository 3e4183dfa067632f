/*
 * Holds one spec group: an id, a display name and its list of CategoryItem values. The getter
 * returns the stored list itself, so changes made through it show up in this bean.
 */
package com.cyneren.wfx.bean.order;

import java.util.List;

/**
 * 商品的一组规格 (如颜色), 下挂各规格值.
 */
public class CategoryBean {

    private String categoryId;
    private String categoryName;
    private List<CategoryItem> cagetoryItem;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<CategoryItem> getCagetoryItem() {
        return cagetoryItem;
    }

    public void setCagetoryItem(List<CategoryItem> cagetoryItem) {
        this.cagetoryItem = cagetoryItem;
    }
}

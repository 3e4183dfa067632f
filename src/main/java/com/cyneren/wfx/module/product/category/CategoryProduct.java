/*
 * Holds one page of a tag's products as plain fields with getters and setters. Each product is a
 * nested ProductArrBean, and the snake_case field names match the keys of the response.
 */
package com.cyneren.wfx.module.product.category;

import java.util.List;

/**
 * One page of shop products of a tag: {count, product_arr}.
 */
public class CategoryProduct {
    private int count;
    /**
     * This field starts as null and stays null until setProduct_arr is called, so callers should
     * check it before iterating.
     */
    private List<ProductArrBean> product_arr;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ProductArrBean> getProduct_arr() {
        return product_arr;
    }

    public void setProduct_arr(List<ProductArrBean> product_arr) {
        this.product_arr = product_arr;
    }

    /**
     * One product: its product_id and bproduct_id as given, its title, its image address string
     * and its tag strings.
     */
    public static class ProductArrBean {
        private String product_id;
        private String bproduct_id;
        private String title;
        private String img;
        /**
         * The tags list also defaults to null rather than to an empty list.
         */
        private List<String> tags;

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getBproduct_id() {
            return bproduct_id;
        }

        public void setBproduct_id(String bproduct_id) {
            this.bproduct_id = bproduct_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }
    }
}

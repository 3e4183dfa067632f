/*
 * Holds a level, a product and an int is_bshop flag behind getters and setters; ProductDetail has
 * the same three as public fields plus a count.
 */
package com.cyneren.wfx.bean.product;

public class HttpProductBean {

    private LevelBean level;
    private ProductBean product;
    private int is_bshop;

    public LevelBean getLevel() {
        return level;
    }

    public void setLevel(LevelBean level) {
        this.level = level;
    }

    public ProductBean getProduct() {
        return product;
    }

    public void setProduct(ProductBean product) {
        this.product = product;
    }

    public int getIs_bshop() {
        return is_bshop;
    }

    public void setIs_bshop(int is_bshop) {
        this.is_bshop = is_bshop;
    }
}

/*
 * Serializable holder of a level, a product, an int is_bshop flag and a count, all public.
 */
package com.cyneren.wfx.bean.product;

import java.io.Serializable;

public class ProductDetail implements Serializable {
    private static final long serialVersionUID = 8785573693940087428L;

    public LevelBean level;
    public ProductBean product;
    public int is_bshop;
    public int count;
}

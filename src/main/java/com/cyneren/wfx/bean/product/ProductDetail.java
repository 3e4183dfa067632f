package com.cyneren.wfx.bean.product;

import java.io.Serializable;

/**
 * Serializable, but its LevelBean and ProductBean fields are not declared Serializable, so writing
 * a filled instance can fail.
 */
public class ProductDetail implements Serializable {
    private static final long serialVersionUID = 8785573693940087428L;

    public LevelBean level;
    public ProductBean product;
    public int is_bshop;
    public int count;
}

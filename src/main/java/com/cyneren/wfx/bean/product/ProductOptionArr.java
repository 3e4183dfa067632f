/*
 * Pairs an int position with a name. An unset position reads as 0, which cannot be told apart from
 * a real 0.
 */
package com.cyneren.wfx.bean.product;

import com.cyneren.wfx.bean.BaseData;

/**
 * 商品规格名 (position 对应 sku 的 option 序号).
 */
public class ProductOptionArr extends BaseData {

    private int position;
    private String name;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

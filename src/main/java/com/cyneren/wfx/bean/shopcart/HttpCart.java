/*
 * One cart line for a request: sku id, team id and quantity. HttpShop groups a list of these.
 * quantity is a long that defaults to 0, so an unset quantity reads as zero.
 */
package com.cyneren.wfx.bean.shopcart;

import com.cyneren.wfx.bean.BaseData;

/**
 * 购物车同步请求中的一个 sku.
 */
public class HttpCart extends BaseData {

    private String sku_id;
    private String team_id;
    private long quantity;

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }
}

/*
 * A BaseData subclass that carries a source, ids and a list of HttpSkuBean items, most behind a
 * public field plus getter and setter.
 */
package com.cyneren.wfx.bean.trade;

import com.cyneren.wfx.bean.BaseData;

import java.util.List;

public class HttpTradeBean extends BaseData {

    public String source;
    public String passport_id;
    public String shop_customer_id;
    /**
     * supplier_id has no accessor pair, unlike the other fields, so it is set and read only as a
     * public field.
     */
    public String supplier_id;
    public List<HttpSkuBean> trade_item_arr;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPassport_id() {
        return passport_id;
    }

    public void setPassport_id(String passport_id) {
        this.passport_id = passport_id;
    }

    public String getShop_customer_id() {
        return shop_customer_id;
    }

    public void setShop_customer_id(String shop_customer_id) {
        this.shop_customer_id = shop_customer_id;
    }

    public List<HttpSkuBean> getTrade_item_arr() {
        return trade_item_arr;
    }

    public void setTrade_item_arr(List<HttpSkuBean> trade_item_arr) {
        this.trade_item_arr = trade_item_arr;
    }
}

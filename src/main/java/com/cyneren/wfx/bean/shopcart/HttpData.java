/*
 * Groups a shop id, one HttpAddress and a list of HttpProduct entries into a single object on top
 * of BaseData. The setters return void and store the given references as they are, so later edits
 * the caller makes to the address or list show through the getters.
 */
package com.cyneren.wfx.bean.shopcart;

import com.cyneren.wfx.bean.BaseData;

import java.util.List;

public class HttpData extends BaseData {
    private String shop_id;

    private HttpAddress address;

    private List<HttpProduct> product_arr;

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public HttpAddress getAddress() {
        return address;
    }

    public void setAddress(HttpAddress address) {
        this.address = address;
    }

    public List<HttpProduct> getProduct_arr() {
        return product_arr;
    }

    public void setProduct_arr(List<HttpProduct> product_arr) {
        this.product_arr = product_arr;
    }
}

/*
 * Maps one shop entry of the shopping cart to rows of table tab_shop through xUtils DbUtils
 * annotations, holding shop and supplier identifiers, a checked flag and the OrdersBean list for
 * that shop.
 */
package com.cyneren.wfx.bean.shopcart;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Finder;
import com.lidroid.xutils.db.annotation.Table;
import com.cyneren.wfx.bean.BaseData;

import java.util.List;

@Table(name = "tab_shop")
public class ShoppingCartBean extends BaseData{
    @Column(column = "shop_id")
    private String  shop_id;
    @Column(column = "supplier_title")
    private String supplier_title;
    @Column(column = "supplier_id")
    private String supplier_id;
    //last update time
    private long update_at;
    //是否选中
    @Column(column = "isChecked")
    private boolean isChecked;
    //商品列表
    @Finder(targetColumn = "parentId", valueColumn = "id")
    private List<OrdersBean> orders;

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getSupplier_title() {
        return supplier_title;
    }

    public void setSupplier_title(String supplier_title) {
        this.supplier_title = supplier_title;
    }

    public List<OrdersBean> getOrders() {
        return orders;
    }

    public void setOrders(List<OrdersBean> orders) {
        this.orders = orders;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public long getUpdate_at() {
        return update_at;
    }

    /**
     * The only setter here that returns this, so update_at is the only value that can be set in a
     * chain.
     */
    public ShoppingCartBean setUpdate_at(long update_at) {
        this.update_at = update_at;
        return this;
    }
}

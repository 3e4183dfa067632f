package com.cyneren.wfx.bean.supplier;

import java.util.List;

/**
 * Supplier list reply; the elements are SupplierModle records.
 */
public class SupplierListModle {
    /**
     * Stays null until setList is called, so getList can return null.
     */
    private List<SupplierModle> list;

    public List<SupplierModle> getList() {
        return list;
    }

    public void setList(List<SupplierModle> list) {
        this.list = list;
    }
}

/*
 * Holds a picture path plus supplier id and title; unlike the other beans, each setter returns
 * this, so calls chain as new RelayFromData2().setPic_path(p).setSupplier_id(id), with every call
 * acting on one instance.
 */
package com.cyneren.wfx.bean.my;

public class RelayFromData2 {
    private String pic_path;
    private String supplier_id;
    private String supplier_title;

    public String getPic_path() {
        return pic_path;
    }

    public RelayFromData2 setPic_path(String pic_path) {
        this.pic_path = pic_path;
        return this;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public RelayFromData2 setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
        return this;
    }

    public String getSupplier_title() {
        return supplier_title;
    }

    public RelayFromData2 setSupplier_title(String supplier_title) {
        this.supplier_title = supplier_title;
        return this;
    }

}

/*
 * Describes one level record with its supplier id, name, level number, level id, discount and
 * created_at and updated_at ints; it is Java-serializable and has a plain setter and getter per
 * field.
 */
package com.cyneren.wfx.bean.product;

import java.io.Serializable;

public class LevelBean implements Serializable {

    private int updated_at;
    /**
     * The number level is an int, while level_id is kept as a String.
     */
    private int level;
    private String supplier_id;
    private String name;
    private int created_at;
    private String level_id;
    /**
     * Kept as text; any arithmetic on the discount needs parsing first.
     */
    private String discount;

    public void setUpdated_at(int updated_at) {
        this.updated_at = updated_at;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCreated_at(int created_at) {
        this.created_at = created_at;
    }

    public void setLevel_id(String level_id) {
        this.level_id = level_id;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public int getUpdated_at() {
        return updated_at;
    }

    public int getLevel() {
        return level;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public String getName() {
        return name;
    }

    public int getCreated_at() {
        return created_at;
    }

    public String getLevel_id() {
        return level_id;
    }

    public String getDiscount() {
        return discount;
    }
}

/*
 * DataBean with an added supplier_id; the name goes to DataBean's constructor.
 */
package com.cyneren.wfx.bean;

import com.rock.android.tagselector.model.DataBean;

public class SupplierTagBean extends DataBean {
    public String supplier_id;

    public SupplierTagBean(String name) {
        super(name);
    }
}

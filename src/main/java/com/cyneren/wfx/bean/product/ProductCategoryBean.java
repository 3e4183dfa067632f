/*
 * Adds a product category's tag id, position, ids, bp_count, default_tag and team id to the tag
 * selector library's DataBean, and is Java-serializable under a fixed serialVersionUID.
 */
package com.cyneren.wfx.bean.product;

import com.rock.android.tagselector.model.DataBean;

import java.io.Serializable;

public class ProductCategoryBean extends DataBean implements Serializable {
    private static final long serialVersionUID = -8492132319847701881L;
    public int position;
    public String tag_id;
    public String b_id;
    public long bp_count;
    public int default_tag;
    public String team_id;

    /**
     * Passes name to the DataBean constructor.
     */
    public ProductCategoryBean(String name) {
        super(name);
    }

    public ProductCategoryBean() {
        super();
    }

    public int getDefault_tag() {
        return default_tag;
    }

    public void setDefault_tag(int default_tag) {
        this.default_tag = default_tag;
    }
}

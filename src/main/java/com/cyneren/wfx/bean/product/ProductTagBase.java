/*
 * Adds tag id, position and category id to DataBean for tag subclasses.
 */
package com.cyneren.wfx.bean.product;

import com.rock.android.tagselector.model.DataBean;

public class ProductTagBase extends DataBean {
    public String tag_id;
    public int position;
    public String category_id;
}

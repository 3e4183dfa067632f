/*
 * A tag with a list of sub-tags, each with a count and flags.
 */
package com.cyneren.wfx.bean.product;

import java.util.List;

public class ProductTag extends ProductTagBase {
    public List<Tag> tags;
    /**
     * -1 matches no index in tags until one is set.
     */
    public int subSelectedPosition = -1;

    public static class Tag extends  ProductTagBase{
        public int product_count;
        public boolean isSelected;
        public boolean shouldLoad = true;
    }
}

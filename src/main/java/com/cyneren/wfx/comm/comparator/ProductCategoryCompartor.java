package com.cyneren.wfx.comm.comparator;

import com.cyneren.wfx.bean.product.ProductCategoryBean;

import java.util.Comparator;

/**
 * 比较器，用于商品类别排序
 */
public class ProductCategoryCompartor implements Comparator<ProductCategoryBean> {
    @Override
    public int compare(ProductCategoryBean lhs, ProductCategoryBean rhs) {
        // Returns -1 when lhs.position is less than rhs.position, 1 when it is greater, and 0
        // when they are equal, so categories are listed by ascending position.
        return (lhs.position < rhs.position) ? -1 : ((lhs.position > rhs.position) ? 1 : 0);//负数和0的情况
    }

}

package com.cyneren.wfx.module.product.category;

/**
 * Callbacks from the product lists to their host that keep the two tab counts in step.
 */
public interface CategoryFragmentListener {
    public void getCount(int count, boolean isCategory);

    public void plusCount();

    public void minusCount();
}

/*
 * Callbacks an adapter implements so items can be moved between positions and dismissed.
 */
package com.cyneren.wfx.module.shop.ShopProduct;

public interface ItemTouchHelperAdapter {
    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}

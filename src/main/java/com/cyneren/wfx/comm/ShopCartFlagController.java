/*
 * Shows or hides a cart flag view based on a count fetched by ShopBeanController.
 * displayShopCartFlag starts the fetch, the callback makes the view visible when the count is
 * above zero, and cancelTask stops a pending fetch.
 */
package com.cyneren.wfx.comm;

import android.content.Context;
import android.view.View;

import com.cyneren.wfx.logic.ShopBeanController;

/**
 * 购物车图标控制类
 */
public class ShopCartFlagController {
    private ShopBeanController shopBeanController;
    private View view;

    public ShopCartFlagController(View view) {
        this.view = view;
        shopBeanController = new ShopBeanController();
    }

    public void displayShopCartFlag(Context context) {
        shopBeanController.getShopBeanCount(context, callback);
    }

    /**
     * A null view is skipped. A count of zero or below uses INVISIBLE, so the view keeps its
     * layout space.
     */
    ShopBeanController.ShopBeanResult<Long> callback = new ShopBeanController.ShopBeanResult<Long>() {
        @Override
        public void onResult(Long result) {
            if (view != null) {
                if (result > 0) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    public void cancelTask() {
        shopBeanController.cancelTask();
    }

}

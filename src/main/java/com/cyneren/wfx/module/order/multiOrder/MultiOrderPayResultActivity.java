/*
 * Pay-result screen for multi-receiver orders whose order-list action opens the user's orders on
 * tab 2 after a successful payment, otherwise tab 1.
 */
package com.cyneren.wfx.module.order.multiOrder;

import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.order.PayResultActivity;

public class MultiOrderPayResultActivity extends PayResultActivity {

    @Override
    protected void onLookOrders() {
        // 支付成功与失败跳转到不同的订单tab
        int tab = 1;
        if (isPaySuccess()) {
            tab = 2;
        }
        UiHelper.startMyOrder(this, tab);
    }
}

package com.cyneren.wfx.module.shopcart;

import android.app.Activity;

import com.cyneren.wfx.R;
import com.cyneren.wfx.db.ShoppingCartDao;
import com.cyneren.wfx.module.order.BuyFlow;
import com.cyneren.wfx.module.order.OrdersConfirmActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import android.widget.TextView;

import host.AppLauncher;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShoppingCartTest {
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** The cart shows what was added on the order page, as the server knows it; checking it all totals it, and ordering it opens the confirm screen with it. */
    @Test
    public void orderCheckedGoods() throws Exception {
        Activity cart = BuyFlow.fillCart(server);
        String shown = AppLauncher.describe(cart.getWindow().getDecorView());
        assertTrue(shown, shown.contains("示例供应商") && shown.contains("保湿面霜") && shown.contains("红色")
                && shown.contains("蓝色") && shown.contains("￥60.00"));

        // Checking all items is what produces the total; nothing is counted while unchecked.
        cart.findViewById(R.id.cb_checked_all).performClick();
        assertEquals("￥180.00", ((TextView) cart.findViewById(R.id.tv_total_price)).getText().toString());

        Activity confirm = BuyFlow.order(cart);
        assertTrue(confirm instanceof OrdersConfirmActivity);
        shown = AppLauncher.describe(confirm.getWindow().getDecorView());
        // The confirm screen must show the checked goods, their supplier and its own payable total
        // of 185.00.
        assertTrue(shown, shown.contains("保湿面霜") && shown.contains("由 示例供应商 配送发货") && shown.contains("合计支付:￥185.00"));
    }

    /** Once the order is placed, coming back to the cart finds the ordered goods gone, on screen and in storage. */
    @Test
    public void orderedGoodsLeaveTheCart() throws Exception {
        Activity cart = BuyFlow.fillCart(server);
        cart.findViewById(R.id.cb_checked_all).performClick();
        Activity confirm = BuyFlow.order(cart);
        confirm.findViewById(R.id.tv_order).performClick();
        // The pay button appearing means the order was placed.
        BuyFlow.waitFor(confirm, "text=\"支付\"");

        // Closing the confirm screen brings the cart back to the front, where the goods must be
        // gone.
        confirm.finish();
        AppLauncher.idle(500);
        String shown = AppLauncher.describe(cart.getWindow().getDecorView());
        assertFalse(shown, shown.contains("保湿面霜"));
        // The stored cart is checked too, not only what is displayed.
        assertEquals(0, new ShoppingCartDao(cart).getShopBeanCount());
    }
}

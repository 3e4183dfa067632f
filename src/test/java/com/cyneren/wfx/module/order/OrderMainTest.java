/*
 * Checks the two tabs of a product's order page, reached through BuyFlow's search and order link.
 * On "代客下单", ordering without a chosen spec is refused; once a spec is chosen, the receivers
 * screen opens with that SKU and quantity. On "采购进货", the tab choice is stored, the total follows
 * the quantity, and ordering creates a trade and opens its confirmation.
 */
package com.cyneren.wfx.module.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.jalvador.comm.PreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import host.AppLauncher;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OrderMainTest {
    /**
     * A new server for each test instance; stopServer below stops it.
     */
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** "代客下单" needs a chosen spec; with one, "立即下单" goes on to ordering for receivers with that SKU. */
    @Test
    public void dropshipOrderNeedsSpec() throws Exception {
        Activity page = open();
        View tab = BuyFlow.fragment(page, OrderCustomerFragment.class).getView();

        // Tapped before any option is chosen, so the toast refuses it.
        tab.findViewById(R.id.btn_immediately_orderd).performClick();
        assertEquals("至少选择一个商品规格", ShadowToast.getTextOfLatestToast());

        BuyFlow.withText(tab, "蓝色").performClick();
        TextView price = (TextView) tab.findViewById(R.id.tv_quality_desc);
        // Choosing 蓝色 shows its settlement price of 60.00 each.
        assertEquals("结算价: ￥60.00/件", price.getText().toString());
        tab.findViewById(R.id.btn_immediately_orderd).performClick();
        Activity next = AppLauncher.nextScreen();

        assertEquals(MultiReceiverOrderActivity.class, next.getClass());
        Intent intent = next.getIntent();
        // The SKU id of 蓝色 and a quantity of 1 are handed over in the intent, because the count
        // was never raised.
        assertEquals("7002", intent.getStringExtra("KEY_SELECTED_SKU_ID"));
        assertEquals(1L, intent.getLongExtra("key_quantity", 0));
    }

    /** On "采购进货" the chosen quantity is bought at the agent price; the trade opens the order confirmation. */
    @Test
    public void purchaseCreatesTrade() throws Exception {
        Activity page = open();
        // withText finds the tab by its label in the sliding tabs.
        BuyFlow.withText(page.findViewById(R.id.sliding_tabs), "采购进货").performClick();
        AppLauncher.idle(500);
        // The chosen tab is stored in preferences as the last order type, 1 for this tab.
        assertEquals(1, PreferenceUtil.getInstance().getLastOrderType());
        View tab = BuyFlow.fragment(page, PurchaseFragment.class).getView();

        tab.findViewById(R.id.tv_plus_trigger).performClick();
        // The total reads 60.00 after one plus tap, at the agent price of 60.00.
        assertEquals("￥60.00", ((TextView) tab.findViewById(R.id.tv_money)).getText().toString());
        tab.findViewById(R.id.btn_immediately_orderd).performClick();
        Activity next = AppLauncher.nextScreen();

        assertEquals(OrdersConfirmActivity.class, next.getClass());
        // A non-empty order_id shows that the server created the trade before the confirmation
        // opened.
        assertTrue(next.getIntent().getStringExtra("order_id").length() > 0);
    }

    /**
     * Each test starts from a fresh login and the 面霜 product's order page.
     */
    private Activity open() throws Exception {
        return BuyFlow.orderPage(BuyFlow.productPage(server, "面霜"));
    }
}

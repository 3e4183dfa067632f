/*
 * Tests the order-confirm screen reached from a full cart (红色 ×2 and 蓝色 ×1). One test places the
 * order with the default address and a note, then checks the pay dialog and the body the server
 * received. The other test picks an address that the shipping check refuses, and checks that
 * ordering is blocked and nothing is sent. BuyRoutes.lastOrder reads the sent order, and returns
 * null when none arrived.
 */
package com.cyneren.wfx.module.order;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyneren.wfx.R;
import com.cyneren.wfx.module.order.address.ActivityMemberAddress;
import com.cyneren.wfx.module.view.widget.dialog.OrderPayWayWindow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.AppLauncher;
import standin.BackendServer;
import standin.BuyRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OrdersConfirmTest {
    /**
     * A new server for each test instance, stopped after the test.
     */
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** The confirm screen takes the default address and its shipping; placing the order sends them with the note and offers payment. */
    @Test
    public void placeOrder() throws Exception {
        Activity confirm = BuyFlow.confirmFromCart(server);
        String shown = AppLauncher.describe(confirm.getWindow().getDecorView());
        // 185.00 is 3 × 60.00 for the three units plus 5.00 express shipping.
        assertTrue(shown, shown.contains("张三     13900000001") && shown.contains("广东省广州市天河区体育西路1号")
                && shown.contains("保湿面霜") && shown.contains("快递 ¥5.00") && shown.contains("合计支付:￥185.00"));

        ((TextView) confirm.findViewById(R.id.customerMessageET)).setText("请尽快发货");
        confirm.findViewById(R.id.tv_order).performClick();
        // Waits until the order button's label turns to 支付, which shows the order has been placed.
        BuyFlow.waitFor(confirm, "text=\"支付\"");

        assertEquals("支付", ((TextView) confirm.findViewById(R.id.tv_order)).getText().toString());
        Dialog pay = ShadowDialog.getLatestDialog();
        // The pay-way dialog must be the one showing, and it must show the same total.
        assertTrue(pay instanceof OrderPayWayWindow && pay.isShowing());
        assertEquals("￥185.00", ((TextView) pay.findViewById(R.id.tv_total_money)).getText().toString());
        JSONObject sent = BuyRoutes.lastOrder();
        assertEquals("张三", sent.getJSONObject("address").getString("name"));
        // The default address's region path is sent as semicolon-joined codes.
        assertEquals("440000;440100;440106", sent.getString("zip_code_path"));
        // The note and shipping type go in the first trade entry, not at the top level.
        JSONObject trade = sent.getJSONArray("trade_info_arr").getJSONObject(0);
        assertEquals("express", trade.getString("shipping_type"));
        assertEquals("请尽快发货", trade.getString("note"));
    }

    /** Choosing an address the shipping check refuses leaves the order unplaceable, with the reason shown. */
    @Test
    public void invalidAddressIsRefused() throws Exception {
        Activity confirm = BuyFlow.confirmFromCart(server);
        confirm.findViewById(R.id.layout_address).performClick();
        Activity choose = AppLauncher.nextScreen();
        assertTrue(choose instanceof ActivityMemberAddress);
        // Waits until the address list has loaded, with the refused 赵六 address in it.
        BuyFlow.waitFor(choose, "赵六");
        ((ListView) choose.findViewById(R.id.sp_listView)).performItemClick(null, 1, 1);
        // Polls until the chooser finishes, then gives the shipping check time to answer.
        for (int i = 0; i < 50 && !choose.isFinishing(); i++) {
            AppLauncher.idle(200);
        }
        AppLauncher.idle(1500);
        assertTrue(ShadowToast.showedToast("地址无效"));

        // Clears earlier toasts so the next check sees only the one from the order tap.
        ShadowToast.reset();
        confirm.findViewById(R.id.tv_order).performClick();
        assertTrue(ShadowToast.showedToast("地址无效"));
        AppLauncher.idle(500);
        // Null means no order request reached the server at all.
        assertNull(BuyRoutes.lastOrder());
    }
}

/*
 * Checks ordering one product for separate receivers, from the order page's "代客下单" tab through to
 * payment. It first tries ordering with no receiver and checks that the server's refusal leaves
 * the screen open with no payment started. It then adds a customer's address through the customer
 * list and the address screen, and checks the row, the total and the payment. BuyRoutes.lastOrder
 * gives the last order body the server got, so each attempt is judged by what was actually sent.
 */
package com.cyneren.wfx.module.order;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyneren.wfx.R;
import com.cyneren.wfx.module.mine.MyCustomerTest;
import com.cyneren.wfx.module.mine.memeber.MemberListActivity;
import com.cyneren.wfx.module.order.address.ActivityMemberAddress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.AppLauncher;
import standin.BackendServer;
import standin.BuyRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MultiReceiverOrderTest {
    /**
     * A new server for each test instance, so this test's orders are seen by no other test.
     */
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        // Stops the server after the test, even a failed one.
        server.stop();
    }

    /**
     * Ordering for receivers with none is refused, so no payment starts; a customer's address chosen as receiver
     * (made that customer's default) gives a row with shipping, and ordering sends the batch and goes to payment of
     * its amount.
     */
    @Test
    public void orderForAReceiver() throws Exception {
        Activity page = BuyFlow.orderPage(BuyFlow.productPage(server, "面霜"));
        View tab = BuyFlow.fragment(page, OrderCustomerFragment.class).getView();
        // Picks the 红色 option. One plus tap then raises the count from 1 to 2.
        BuyFlow.withText(tab, "红色").performClick();
        tab.findViewById(R.id.tv_plus_trigger).performClick();
        // "立即下单" opens the receivers order screen.
        tab.findViewById(R.id.btn_immediately_orderd).performClick();
        Activity order = AppLauncher.nextScreen();
        BuyFlow.waitFor(order, "保湿面霜");

        order.findViewById(R.id.tv_order).performClick();
        // Paying via the Alipay row sends the order before any payment starts.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_alipay).performClick();
        AppLauncher.idle(1500);
        // The empty attempt still reaches the server, with an empty trade_arr, and the server's
        // refusal text appears as a toast.
        assertEquals(0, BuyRoutes.lastOrder().getJSONArray("trade_arr").size());
        assertEquals("json数据里缺少必要参数或为空", ShadowToast.getTextOfLatestToast());
        // No screen was started, so no payment began and the order screen stays open.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(order.isFinishing());

        order.findViewById(R.id.footerBtn).performClick();
        Activity customers = AppLauncher.nextScreen();
        assertEquals(MemberListActivity.class, customers.getClass());
        AppLauncher.idle(1000);
        ListView rows = (ListView) customers.findViewById(R.id.lv_member);
        // position finds the list index of customer C1's row.
        rows.performItemClick(null, MyCustomerTest.position(rows, "C1"), 0);
        Activity addresses = AppLauncher.nextScreen();
        assertEquals(ActivityMemberAddress.class, addresses.getClass());
        BuyFlow.waitFor(addresses, "建国路8号");
        ((ListView) addresses.findViewById(R.id.sp_listView)).performItemClick(null, 1, 1);
        // Polls up to 50 times, 200 each, until the address screen finishes. The chosen address
        // then becomes this order's receiver.
        for (int i = 0; i < 50 && !addresses.isFinishing(); i++) {
            AppLauncher.idle(200);
        }
        String shown = BuyFlow.waitFor(order, "共 1 个收件人");
        // 125.00 is 2 × 60.00 for the two 红色 units plus 5.00 shipping.
        assertTrue(shown, shown.contains("共 1 个收件人") && shown.contains("北京市北京市朝阳区建国路8号")
                && shown.contains("合计支付:￥125.00"));

        order.findViewById(R.id.tv_order).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_alipay).performClick();
        // With a receiver set, the same taps now open the pay result screen.
        Activity result = AppLauncher.nextScreen();

        assertTrue(result instanceof PayResultActivity);
        BuyFlow.waitFor(result, "保湿面霜");
        assertEquals("￥125.00", ((TextView) result.findViewById(R.id.tv_pay_money)).getText().toString());
        // The sent body must be of the share kind, with one trade entry that carries the chosen
        // address.
        JSONObject sent = BuyRoutes.lastOrder();
        assertEquals("share", sent.getString("create_type"));
        assertEquals(1, sent.getJSONArray("trade_arr").size());
        assertTrue(sent.toJSONString(), sent.toJSONString().contains("建国路8号"));
    }
}

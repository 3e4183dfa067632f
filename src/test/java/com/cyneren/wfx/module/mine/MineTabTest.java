/*
 * Checks the mine tab's counters and its awaiting-payment row. MineTab logs in against a
 * BackendServer owned by this test instance and switches to the tab; the server is stopped after
 * each test. The expected badge values of "1" come from the orders and refunds that BackendServer
 * serves.
 */
package com.cyneren.wfx.module.mine;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.mine.MyOrder.MyOrdersListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import host.AppLauncher;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MineTabTest {
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /**
     * The mine tab counts the shop's orders awaiting payment and its refused refunds on their rows; the
     * awaiting-payment row opens the order list on that tab.
     */
    @Test
    public void badgesAndPendingPayRow() throws Exception {
        Activity main = MineTab.open(server);

        TextView pendingPay = (TextView) main.findViewById(R.id.tv_paid_num);
        assertEquals(View.VISIBLE, pendingPay.getVisibility());
        assertEquals("1", pendingPay.getText().toString());
        TextView refused = (TextView) main.findViewById(R.id.tv_refund_sales_num);
        assertEquals(View.VISIBLE, refused.getVisibility());
        assertEquals("1", refused.getText().toString());
        assertEquals("我的资金", ((TextView) main.findViewById(R.id.myIncomeTv)).getText().toString());

        main.findViewById(R.id.lv_paid).performClick();
        Activity orders = AppLauncher.nextScreen();
        assertEquals(MyOrdersListActivity.class, orders.getClass());
        // Index 1 is the pending page: MyOrdersListTest sees the pager at item 1 after tapping the
        // pending tab, so this extra opens the list on that page. The -1 default makes a missing
        // extra fail the check.
        assertEquals(1, orders.getIntent().getIntExtra("key_myorder_index", -1));
    }
}

/*
 * Opens an order's detail from the mine tab's all-orders list and checks the actions each status
 * offers. An unpaid order can be cancelled with a reason; a shipped one offers its logistics page
 * and confirming receipt. openDetail takes the first page of the orders ViewPager, unwraps its
 * pull-to-refresh list, builds the wanted row through the list's own adapter and clicks it. As the
 * BackendServer serves the orders, row 0 is unpaid order T1001 and row 1 is shipped order T1002.
 */
package com.cyneren.wfx.module.mine.orderDetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.handmark.pulltorefresh.library.PullToRefreshListView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.mine.MyOrder.OrderListPagerAdapter;
import com.cyneren.wfx.module.ylbaseWebView.YLBaseWebViewActivity;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OrderDetailTest {
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** An unpaid order opened from the list can be cancelled with a reason; the detail then shows it cancelled. */
    @Test
    public void cancelUnpaidOrder() throws Exception {
        Activity detail = openDetail(0);
        assertEquals("订单详情", text(detail, R.id.tv_bar_title));
        assertEquals("张三", text(detail, R.id.tv_receiver));
        assertEquals("等待买家付款", text(detail, R.id.tv_order_status));
        assertEquals("T1001", text(detail, R.id.tv_order_no));

        detail.findViewById(R.id.layout_cancel_order).performClick();
        // The cancel click shows a dialog of reasons; getLatestDialog picks it up so a reason can
        // be chosen and confirmed.
        Dialog reasons = ShadowDialog.getLatestDialog();
        reasons.findViewById(R.id.layout_out_of_stock).performClick();
        reasons.findViewById(R.id.layout_ok).performClick();
        AppLauncher.idle(2000);

        assertTrue(ShadowToast.showedToast("取消订单成功"));
        assertEquals("交易已取消", text(detail, R.id.tv_order_status));
        // A cancelled order has no actions left, so the whole bottom bar is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.layout_order_bottom_bar).getVisibility());
    }

    /** A shipped order offers its logistics page and confirming receipt, which finishes it. */
    @Test
    public void logisticsAndConfirmReceipt() throws Exception {
        Activity detail = openDetail(1);
        assertEquals("卖家已发货", text(detail, R.id.tv_order_status));

        detail.findViewById(R.id.layout_request_express).performClick();
        // getNextStartedActivity takes the intent from Robolectric's record of started activities,
        // so the web page is checked by class name and extras instead of being opened.
        Intent express = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(YLBaseWebViewActivity.class.getName(), express.getComponent().getClassName());
        // The extras' text doubles as the failure message, so a mismatch shows what was passed.
        // The path must end with this order's number, T1002.
        assertTrue(express.getExtras().toString(), express.getExtras().toString().contains("/my/wfxorder/express/trade_id/T1002"));

        detail.findViewById(R.id.layout_require_order).performClick();
        AppLauncher.idle(2000);

        assertTrue(ShadowToast.showedToast("确认收货成功"));
        // A confirmed receipt finishes the order, so, as with cancelling, the bottom bar goes
        // away.
        assertEquals("交易成功", text(detail, R.id.tv_order_status));
        assertEquals(View.GONE, detail.findViewById(R.id.layout_order_bottom_bar).getVisibility());
    }

    /** Logs in, opens all orders from the mine tab and taps the order in the given row. */
    private Activity openDetail(int row) throws Exception {
        Activity main = AppLauncher.login(server);
        // The main screen and then the mine tab each get a wait before rl_allOrders is looked up.
        AppLauncher.idle(1000);
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("mine");
        AppLauncher.idle(1000);
        main.findViewById(R.id.rl_allOrders).performClick();
        Activity orders = AppLauncher.nextScreen();
        // The orders list is filled from the server, so it gets a wait before its rows are read.
        AppLauncher.idle(2000);
        ViewPager pager = (ViewPager) orders.findViewById(R.id.ordersListViewPager);
        // getItem(0) is the first page's fragment; its view holds the pull-to-refresh list.
        View list = ((OrderListPagerAdapter) pager.getAdapter()).getItem(0).getView();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.ordersListView)).getRefreshableView();
        // Adapter positions count the list's header rows first, so the header count is added: with
        // one header, row 1 is position 2. The row view is built by the adapter and clicked on its
        // all_content child.
        rows.getAdapter().getView(rows.getHeaderViewsCount() + row, null, rows).findViewById(R.id.all_content).performClick();
        Activity detail = AppLauncher.nextScreen();
        assertEquals(OrderDetailActivity.class, detail.getClass());
        AppLauncher.idle(2000);
        return detail;
    }

    /**
     * Reads the current text of a TextView found by id, for comparison with the expected string.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

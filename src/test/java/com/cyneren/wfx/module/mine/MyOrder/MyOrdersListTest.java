/*
 * Tests the order list opened from the mine tab: its all and pending pages, and the search screen
 * behind its title-bar button. openOrders logs in against the BackendServer owned by the test
 * instance and opens the list. page() returns the fragment for the pager's current item, so each
 * call follows whichever page is selected at that moment. The server is stopped after each test.
 */
package com.cyneren.wfx.module.mine.MyOrder;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.TabHost;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.trade.TradeArr;
import com.cyneren.wfx.module.mine.MyOrderSearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import host.AppLauncher;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyOrdersListTest {
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** From the mine tab, all orders lists the shop's orders; the pending tab shows only the unpaid one and its count. */
    @Test
    public void allOrdersAndPendingTab() throws Exception {
        Activity orders = openOrders();
        ViewPager pager = (ViewPager) orders.findViewById(R.id.ordersListViewPager);
        String all = AppLauncher.describe(page(pager).getView());
        assertTrue(all, all.contains("张三") && all.contains("纯棉T恤") && all.contains("待付款") && all.contains("共1件"));
        // The describe output is searched for the id name of the second item slot; if that name is
        // absent, a one-item order leaves the slot out of its row.
        assertFalse("a one-item order shows no second item slot:\n" + all, all.contains("tv_title2"));
        assertEquals(2, page(pager).mAdapter.getCount());
        // Item 1 is the second order, and together with the count of 2 this places both orders on
        // the all page.
        assertEquals("李四", ((TradeArr) page(pager).mAdapter.getItem(1)).recv_name);

        // The pending tab is found by its tag inside the tab strip. Clicking it moves the pager to
        // item 1, the same index the mine tab's pending row passes.
        TextView pendingTab = (TextView) orders.findViewById(R.id.ordersListSlidingTabLayout).findViewWithTag("pending");
        pendingTab.performClick();
        AppLauncher.idle(2000);

        assertEquals(1, pager.getCurrentItem());
        String pending = AppLauncher.describe(page(pager).getView());
        assertTrue(pending, pending.contains("张三"));
        assertEquals(1, page(pager).mAdapter.getCount());
        // After the page loads, the tab label carries the pending count, which is one unpaid order
        // here.
        assertEquals("待支付 (1)", pendingTab.getText().toString());
    }

    /** The search button opens the order search; searching a receiver's name lists only that receiver's order, with its item count. */
    @Test
    public void searchByReceiver() throws Exception {
        Activity orders = openOrders();
        orders.findViewById(R.id.tv_bar_right_title).performClick();
        Activity search = AppLauncher.nextScreen();
        assertEquals(MyOrderSearchActivity.class, search.getClass());

        ((TextView) search.findViewById(R.id.et_search)).setText("李四");
        search.findViewById(R.id.btn_search).performClick();
        AppLauncher.idle(2000);

        String shown = AppLauncher.describe(search.findViewById(R.id.listview));
        assertTrue(shown, shown.contains("李四") && shown.contains("保温杯") && shown.contains("共1件"));
        assertFalse(shown, shown.contains("张三"));
    }

    private Activity openOrders() throws Exception {
        Activity main = AppLauncher.login(server);
        AppLauncher.idle(1000);
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("mine");
        AppLauncher.idle(1000);
        main.findViewById(R.id.rl_allOrders).performClick();
        Activity orders = AppLauncher.nextScreen();
        assertEquals(MyOrdersListActivity.class, orders.getClass());
        AppLauncher.idle(2000);
        return orders;
    }

    private static BaseOrdersListFragment page(ViewPager pager) {
        // Asks the pager's adapter for the item at the current index. The casts assume the adapter
        // is an OrderListPagerAdapter and each page a BaseOrdersListFragment.
        return (BaseOrdersListFragment) ((OrderListPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }
}

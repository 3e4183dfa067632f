/*
 * Drives the app from login to the mine tab, then into the refund list, and finally to one
 * refund's process page, checking what each screen shows along the way. Each test gets its own
 * BackendServer, which is stopped afterwards. AppLauncher logs in against that server, runs the
 * app with idle, and returns the next started screen. The list checks read the refund screen's
 * fragments by index, and the row tap is checked through the intent the app asks to start.
 */
package com.cyneren.wfx.module.mine.refundTrade;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.ylbaseWebView.YLBaseWebViewActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import host.AppLauncher;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RefundTradeTest {
    /**
     * A new server for each test instance, so the data one test changes is never seen by another.
     */
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        // Runs after every test, whether it passed or failed, so the next test can start its own
        // server.
        server.stop();
    }

    /**
     * The mine tab's after-sales row counts the refunds waiting for the buyer; it opens the refund list, whose
     * tabs filter by status, and a refund opens its process page.
     */
    @Test
    public void refundListFromMineTab() throws Exception {
        Activity main = AppLauncher.login(server);
        // Lets the main screen finish its first loads before the tab is switched.
        AppLauncher.idle(1000);
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("mine");
        AppLauncher.idle(1000);
        // The badge is read only after the mine tab has had time to load its counts. The server
        // holds one refund waiting for the buyer, so the badge reads 1.
        TextView badge = (TextView) main.findViewById(R.id.tv_refund_sales_num);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());

        main.findViewById(R.id.rl_refund_after_sales).performClick();
        // The cast fails the test if the after-sales row starts any other screen.
        RefundTradeActivity refunds = (RefundTradeActivity) AppLauncher.nextScreen();
        // Waits longer because each status tab loads its own list.
        AppLauncher.idle(2000);

        // describe turns a view tree into text holding each shown string. That text also serves as
        // the failure message.
        String all = AppLauncher.describe(refunds.getFragments().get(0).getView());
        assertTrue(all, all.contains("运动鞋") && all.contains("待买家处理") && all.contains("王五"));
        assertTrue(all, all.contains("帆布包") && all.contains("退款成功"));
        // Fragment 2's list holds the pending 运动鞋 refund but not the finished 帆布包 one.
        String refused = AppLauncher.describe(refunds.getFragments().get(2).getView());
        assertTrue(refused, refused.contains("运动鞋"));
        assertFalse(refused, refused.contains("帆布包"));
        // Tab views sit in strip order, so child 2 is the third tab, the one matching fragment 2.
        assertEquals(View.VISIBLE, tabs(refunds).getChildAt(2).findViewById(R.id.tv_num).getVisibility());

        // The pull-to-refresh widget wraps the real ListView, and data rows come after its header
        // rows.
        ListView rows = ((PullToRefreshListView) refunds.getFragments().get(0).getView().findViewById(R.id.pullToRefreshLV))
                .getRefreshableView();
        // Position getHeaderViewsCount() is the first data row. The click goes to the row view
        // itself, so the row's own listener must open the page.
        rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The process URL must carry the first row's trade, item and SKU ids.
        assertEquals(YLBaseWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("KEY_URL"), page.getStringExtra("KEY_URL")
                .endsWith("/my/wfxrefund/process/trade_id/T0901/item_id/I9/sku_id/K9"));
    }

    private static android.view.ViewGroup tabs(RefundTradeActivity refunds) {
        return ((com.cyneren.wfx.module.view.widget.slidetab.BaseSlidingTabLayout) refunds.findViewById(R.id.slidingTabLayout))
                .getSlidingTabStrip();
    }
}

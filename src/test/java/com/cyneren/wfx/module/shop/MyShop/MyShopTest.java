/*
 * Robolectric test of the "my shops" screen opened from the home grid. It checks the opened
 * micro-shop's card and drives that card's share, preview and QR-code tools in turn, finishing
 * each screen they open before the next tap. It then scrolls to the second card, a supplier
 * without a shop, and checks that the open-shop button starts a screen whose extras point at the
 * shop application path.
 */
package com.cyneren.wfx.module.shop.MyShop;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.shop.ShopQRSaveActivity;
import com.cyneren.wfx.module.shop.ShopTests;
import com.cyneren.wfx.module.team.TeamTests;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import host.AppLauncher;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyShopTest {
    /**
     * A new server for each test method, stopped by stopServer.
     */
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /**
     * My shops lists the opened micro-shop with its tools (share, preview at the shop's address, QR code), and
     * offers to open a shop for a supplier without one.
     */
    @Test
    public void shopsAndOpenShop() throws Exception {
        Activity main = AppLauncher.login(server);
        AppLauncher.idle(1000);
        // openFromHome idles before and after the tap, so the list has already been filled from
        // the server here.
        Activity shops = ShopTests.openFromHome(main, "我的店铺");
        assertEquals(MyShopActivity.class, shops.getClass());

        assertEquals("我的小店", ((TextView) shops.findViewById(R.id.tv_bar_title)).getText().toString());
        String shown = AppLauncher.describe(shops.getWindow().getDecorView());
        // One describe dump of the whole window is searched for the shop's name, the supplier's
        // shop line and the settings tool, all on the first card.
        assertTrue(shown, shown.contains("示例专卖店") && shown.contains("示例供应商 专卖店") && shown.contains("店铺设置"));

        // The pull-to-refresh wrapper holds the actual RecyclerView, which the tool lookups
        // search.
        RecyclerView list = ((PullToRefreshRecyclerView) shops.findViewById(R.id.myShopRecyclerView)).getRefreshableView();
        tool(list, "分享店铺").performClick();
        AppLauncher.idle(300);
        // getLatestDialog returns the last dialog shown, which after this tap is the share sheet;
        // it is dismissed so that it does not cover the next tool.
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        assertTrue(AppLauncher.describe(share.getWindow().getDecorView()).contains("复制链接"));
        share.dismiss();

        tool(list, "店铺预览").performClick();
        Activity preview = AppLauncher.nextScreen();
        // The preview screen receives the shop's address as the KEY_URL extra; the test checks the
        // extra, not any page load.
        assertEquals("http://m.shopapp.example/apps/vshop/index/id/5001", preview.getIntent().getStringExtra("KEY_URL"));
        preview.finish();

        tool(list, "店铺二维码").performClick();
        Activity qrCode = AppLauncher.nextScreen();
        assertEquals(ShopQRSaveActivity.class, qrCode.getClass());
        assertEquals("示例专卖店", ((TextView) qrCode.findViewById(R.id.tv_shop_title)).getText().toString());
        qrCode.finish();
        // Finishing the QR screen and idling returns the shop list to the foreground before the
        // scroll.
        AppLauncher.idle(300);

        // Scrolling brings the second card into view, since only laid-out rows can be found by
        // findText.
        list.scrollToPosition(1);
        AppLauncher.idle(500);
        shown = AppLauncher.describe(list);
        assertTrue(shown, shown.contains("果园直供") && shown.contains("已开启专卖店, 你是否要开启你的店铺"));

        shops.findViewById(R.id.openShopBtn).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The extras are matched as their printed form, so the path may sit in any extra; the id
        // in the path comes from the supplier on the second card.
        assertTrue(String.valueOf(open.getExtras()), String.valueOf(open.getExtras()).contains("/apps/vshop/apply/id/2"));
    }

    /** A tool of the shop card: the cell around its label. */
    private static View tool(RecyclerView list, String name) {
        // The tool's click listener sits on the cell around the label, so the label's parent is
        // returned; findText is assumed to return the label's TextView.
        return (View) TeamTests.findText(list, name).getParent();
    }
}

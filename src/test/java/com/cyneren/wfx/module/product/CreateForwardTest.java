/*
 * Covers forwarding a product at the user's own resale price in Robolectric, with each test using
 * a fresh BackendServer that is stopped afterwards. The first test forwards from the home grid's
 * product list, picks QQ in the share dialog, and reads back what the QQ platform received. It
 * then switches to the "mine" tab and checks that the forward is listed with its price and share
 * way, and that tapping it opens the product details. The second test reaches the same forward
 * page from a product page and checks that a price above the allowed range is refused.
 */
package com.cyneren.wfx.module.product;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.enterprise.HomeGrid;
import com.cyneren.wfx.module.message.im.ImViews;
import com.cyneren.wfx.module.mine.MyRelayActivity;
import com.cyneren.wfx.module.order.BuyFlow;
import com.cyneren.wfx.module.view.widget.dialog.share.ShareDialog;
import com.cyneren.wfx.module.view.widget.dialog.share.ShareGridView;

import cn.handmark.pulltorefresh.library.PullToRefreshListView;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.AppLauncher;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CreateForwardTest {
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /**
     * Forwarding by the "转发" of the product's row in the home's "在售商品", with my own price, offers the share
     * dialog, which shares the product to QQ; the forward then lists under "我的转发" with that way, and opens the
     * forwarded product.
     */
    @Test
    public void forwardAndReviewMyForwards() throws Exception {
        Activity main = AppLauncher.login(server);
        AppLauncher.idle(1000);
        // Taps the home grid entry with this label.
        HomeGrid.tap(main, "在售商品");
        Activity recent = AppLauncher.nextScreen();
        AppLauncher.idle(1500);
        // Taps the view showing 转发 on the product list's row.
        ImViews.withText(recent.getWindow().getDecorView(), "转发").performClick();
        Activity page = AppLauncher.nextScreen();
        AppLauncher.idle(2000);

        // The forward page must show the product that was tapped before any price is entered.
        assertEquals("保湿面霜", ((TextView) page.findViewById(R.id.tv_product_dec)).getText().toString());
        ((EditText) page.findViewById(R.id.et_sell_price)).setText("100.00");
        // With a price inside the range, creating the forward must end with the share dialog open.
        page.findViewById(R.id.btn_immediately_create).performClick();
        AppLauncher.idle(2000);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        GridView options = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_share_options);
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            // each option's icon is a drawable of the app
            String icon = ((ShareGridView.ShareOptionBean) options.getAdapter().getItem(i)).share_option;
            assertEquals("drawable", page.getResources().getResourceTypeName(Integer.parseInt(Uri.parse(icon).getLastPathSegment())));
            if ("QQ好友".equals(((ShareGridView.ShareOptionBean) options.getAdapter().getItem(i)).share_item)) {
                // Clicks by position with no row view, and the loop still goes on to check the
                // icons of the options after QQ.
                options.performItemClick(null, i, i);
            }
        }
        AppLauncher.idle(1000);
        // the product has no share title or text of its own: the app's default ones go out
        Platform.ShareParams shared = ShareSDK.getPlatform(QQ.NAME).lastShareParams;
        assertEquals("给您推荐一个极品好货", shared.title);
        assertTrue(shared.text, shared.text.contains("保湿面霜"));

        // Under Robolectric the tab bar's indicators take no clicks, so the tab is chosen as the app does by tag.
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("mine");
        AppLauncher.idle(1000);
        // Opens the list of my forwards from the "mine" tab.
        main.findViewById(R.id.layout_my_products).performClick();
        Activity relay = AppLauncher.nextScreen();
        AppLauncher.idle(2000);

        assertEquals(MyRelayActivity.class, relay.getClass());
        // The pull-to-refresh widget wraps a plain ListView, and that inner list holds the
        // adapter.
        ListView list = ((PullToRefreshListView) relay.findViewById(R.id.listview)).getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        // The adapter counts header rows, so the first data row sits at the header count; for
        // example, one header puts it at position 1.
        View row = adapter.getView(list.getHeaderViewsCount(), null, list);
        assertEquals("保湿面霜", ((TextView) row.findViewById(R.id.tv_card_title)).getText().toString());
        // The price typed as 100.00 is shown with the currency sign and two decimals.
        assertEquals("￥100.00", ((TextView) row.findViewById(R.id.tv_card_content)).getText().toString());
        // The share way recorded for the forward is QQ, the option chosen in the share dialog.
        assertEquals("QQ", ((TextView) row.findViewById(R.id.tv_share_way)).getText().toString());

        // Tapping the card's content opens the forwarded product.
        row.findViewById(R.id.include_content).performClick();
        Activity forwarded = AppLauncher.nextScreen();
        AppLauncher.idle(2000);
        assertEquals(ProductDetailActivity.class, forwarded.getClass());
        assertEquals("保湿面霜", ((TextView) forwarded.findViewById(R.id.tv_bar_title)).getText().toString());
        WebView web = (WebView) forwarded.findViewById(R.id.wv_view);
        // The product detail loads its page in the web view, and the loaded URL must start with
        // the expected prefix.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("http://m.shopapp.example/apps/tmp/"));
    }

    /**
     * Forwarding from the product page, a resale price above the allowed range is refused and set back to the
     * highest allowed price.
     */
    @Test
    public void priceOutOfRangeIsRefused() throws Exception {
        // Opens the forward page from a product page's share icon instead of from the home grid.
        BuyFlow.productPage(server, "面霜").findViewById(R.id.iv_share).performClick();
        Activity page = AppLauncher.nextScreen();
        AppLauncher.idle(2000);

        EditText price = (EditText) page.findViewById(R.id.et_sell_price);
        // 150 lies above the allowed range, whose highest price this test expects to be 120.00.
        price.setText("150");
        page.findViewById(R.id.btn_immediately_create).performClick();
        AppLauncher.idle(1000);

        assertEquals("零售价需在可销售区间内", ShadowToast.getTextOfLatestToast());
        assertEquals("120.00", price.getText().toString());
        // The refused price must not go on to open the share dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ShareDialog);
    }
}

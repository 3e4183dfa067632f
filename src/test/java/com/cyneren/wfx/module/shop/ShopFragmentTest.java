/*
 * Robolectric tests of the shop tab on the YL build, which ShopTests.openShopTab logs into and
 * selects. The first test reads the tab's product list and goods sources from a describe dump,
 * counts the action buttons to tell the in-stock product from the sold-out one, and follows "下单"
 * to the order page. The second test ends a goods source's cooperation through edit mode and a
 * confirm dialog, then checks that the source has left the list. stopServer resets the build type
 * that openShopTab changes.
 */
package com.cyneren.wfx.module.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.module.message.im.ImViews;
import com.cyneren.wfx.module.order.OrderMainActivity;
import com.jalvador.comm.JalvaDorConstant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.regex.Pattern;

import host.AppLauncher;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShopFragmentTest {
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        // Resets the YL type that openShopTab set, before the next test runs.
        JalvaDorConstant.ENTERPRISE_TYPE_VAR = JalvadorApplication.GetEnterpriseType();
        server.stop();
    }

    /**
     * The shop tab lists the shop's on-sale products and its goods sources; a product in stock offers "转发" and
     * "下单" (which opens its order page), a sold-out one neither.
     */
    @Test
    public void shopTabListsOnSaleProductsAndGoodsSources() throws Exception {
        Activity main = ShopTests.openShopTab(server);

        String screen = AppLauncher.describe(main.getWindow().getDecorView());
        assertTrue(screen, screen.contains("product_name text=\"保湿面霜\""));
        assertTrue(screen, screen.contains("已销售30件"));
        assertTrue(screen, screen.contains("title text=\"示例供应商\""));
        assertTrue(screen, screen.contains("product_name text=\"水润口红\""));
        // Two products are listed but each button occurs only once, which shows that the sold-out
        // product has neither "转发" nor "下单".
        assertEquals(screen, 1, count(screen, "edit text=\"转发\""));
        assertEquals(screen, 1, count(screen, "edit01 text=\"下单\""));
        // withText finds the single "下单" button; the click then starts the order screen.
        ImViews.withText(main.getWindow().getDecorView(), "下单").performClick();
        assertEquals(OrderMainActivity.class, AppLauncher.nextScreen().getClass());
    }

    /** Ending the cooperation with a goods source, after confirming, takes it off the shop's list. */
    @Test
    public void endingCooperationRemovesGoodsSource() throws Exception {
        Activity main = ShopTests.openShopTab(server);
        // The modify item switches the goods-source list into edit mode, where the
        // cancel-cooperation control can be clicked.
        main.findViewById(R.id.modifyItemTv).performClick();
        AppLauncher.idle(300);
        main.findViewById(R.id.cancelCooperation).performClick();
        // The confirm dialog names the supplier; only the positive button sends the request, and
        // the idle waits for the list to reload.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(confirm).getMessage().toString().contains("示例供应商"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppLauncher.idle(1500);

        String screen = AppLauncher.describe(main.getWindow().getDecorView());
        assertFalse(screen, screen.contains("title text=\"示例供应商\""));
    }

    /**
     * Counts literal occurrences of part: Pattern.quote stops regex characters from acting as
     * patterns, and the limit of -1 keeps trailing empty pieces. For example "a转发b转发" splits on
     * "转发" into "a", "b", "" (three pieces), giving 2; without -1 the trailing "" would be dropped
     * and the count would be one short.
     */
    private static int count(String text, String part) {
        return text.split(Pattern.quote(part), -1).length - 1;
    }
}

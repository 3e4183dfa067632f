/*
 * Robolectric tests of the product detail screen, which BuyFlow.productPage opens for a named
 * product against the test's BackendServer. The first test checks that the page's web view loads
 * the product's page and that the enabled share button leads to the forwarding screen. The second
 * checks that the share button is disabled for the sold-out product.
 */
package com.cyneren.wfx.module.product;

import android.app.Activity;
import android.webkit.WebView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.order.BuyFlow;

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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProductDetailTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own server, and
     * stopServer shuts it down afterwards.
     */
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** The detail shows the product's page; a product in stock can be sold on ("转发销售"). */
    @Test
    public void detailOpensForwarding() throws Exception {
        Activity page = BuyFlow.productPage(server, "面霜");

        WebView web = (WebView) page.findViewById(R.id.wv_view);
        // getLastLoadedUrl is Robolectric's record of the URL the web view was last asked to load,
        // so this checks the request made, not any page rendered.
        assertEquals("http://m.shopapp.example/apps/show/5001", shadowOf(web).getLastLoadedUrl());
        assertTrue(page.findViewById(R.id.iv_share).isEnabled());

        // A click on an enabled view runs its listener at once; AppLauncher.nextScreen then yields
        // the activity that the click started.
        page.findViewById(R.id.iv_share).performClick();
        assertEquals(CreateForwardActivity.class, AppLauncher.nextScreen().getClass());
    }

    /** A sold-out product can't be sold on: its share button stays disabled. */
    @Test
    public void soldOutCannotBeSold() throws Exception {
        Activity page = BuyFlow.productPage(server, "口红");

        assertFalse(page.findViewById(R.id.iv_share).isEnabled());
    }
}

/*
 * Checks the discover tab after login. Its screen dump must contain a tab label, a category label,
 * a section title and a list entry. Tapping the category item must start the supplier catalogue
 * with supplier id 1, and tapping the discovery icon must start the product detail with product id
 * 5001.
 */
package com.cyneren.wfx.module.find;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.product.ProductAllActivity;
import com.cyneren.wfx.module.product.ProductDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import host.AppLauncher;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NewMaterialMainTest {
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /**
     * The discover tab shows the tabs and categories the log-in cached, and the list of its discovery tab; a category
     * and a list entry lead where the server's actions say: the supplier's catalogue, a product.
     */
    @Test
    public void discoverTabShowsServerTabsAndList() throws Exception {
        Activity main = AppLauncher.login(server);
        AppLauncher.idle(1000);
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("found");
        AppLauncher.idle(1500);

        String screen = AppLauncher.describe(main.getWindow().getDecorView());
        // Each label is matched on its own, so their order on screen is not checked.
        assertTrue(screen, screen.contains("text=\"精选\""));
        assertTrue(screen, screen.contains("text=\"全部商品\""));
        assertTrue(screen, screen.contains("text=\"本周精选\""));
        assertTrue(screen, screen.contains("text=\"保湿面霜专题\""));

        // findViewById returns the first match in the tree, so with repeated rows this taps the
        // first category item.
        main.findViewById(R.id.item_view).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProductAllActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("supplier_id"));
        // The same first-match rule picks the discovery icon of the first list entry.
        main.findViewById(R.id.icon_discovery).performClick();
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5001", next.getStringExtra("key_product_id"));
    }
}

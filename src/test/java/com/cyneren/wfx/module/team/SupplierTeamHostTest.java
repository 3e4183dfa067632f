/*
 * Exercises a supplier's brand page as a shop sees it. The test reaches the page through a search
 * for "示例" and reads the screen dump for the supplier name and badge. It presses the visible
 * "我要分销" button, then expects the became-distributor toast and expects the button to be hidden.
 * Finally it taps "全部商品" and checks which screen the app asked to start, and with which supplier
 * id.
 */
package com.cyneren.wfx.module.team;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.find.FoundSearch;
import com.cyneren.wfx.module.product.ProductAllActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import host.AppLauncher;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SupplierTeamHostTest {
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /**
     * The brand page shows the supplier and its badge; "我要分销" makes the shop a distributor; "全部商品" opens the
     * supplier's catalogue.
     */
    @Test
    public void applyToDistribute() throws Exception {
        Activity main = AppLauncher.login(server);
        Activity page = FoundSearch.open(main, "示例", R.id.listview);

        String screen = AppLauncher.describe(page.getWindow().getDecorView());
        // Matching the id name followed by its text="…" as one substring ties each text to the
        // view it must appear in.
        assertTrue(screen, screen.contains("teamNameTv text=\"示例供应商\""));
        assertTrue(screen, screen.contains("txt_supplierauth text=\"企业认证\""));
        TextView apply = (TextView) page.findViewById(R.id.applyTv);
        assertTrue(screen, apply.isShown());
        assertEquals("我要分销", apply.getText().toString());

        apply.performClick();
        AppLauncher.idle(2000);

        // Unlike toastShown, this reads only the latest toast, once, so the two seconds of idling
        // above must be enough for the reply.
        assertEquals("你已成为分销商", ShadowToast.getTextOfLatestToast());
        assertFalse(apply.isShown());

        page.findViewById(R.id.allProductsTv).performClick();
        // getNextStartedActivity takes the recorded intent without launching it, so the
        // catalogue's class and its "supplier_id" extra of "1" are checked without opening it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProductAllActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("supplier_id"));
    }
}

package com.cyneren.wfx.module.enterprise;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.post.IndexDetailActivity;
import com.cyneren.wfx.module.product.ProductAllActivity;
import com.cyneren.wfx.module.shop.MyShop.MyShopActivity;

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
public class EnterpriseHomeTest {
    /**
     * Serves the account, home and notice data that the assertions below expect.
     */
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** The home tab shows the user's nickname, the supplier of the account and the team notice; tapping the notice opens it. */
    @Test
    public void homeShowsSupplierAndOpensNotice() throws Exception {
        Activity main = AppLauncher.login(server);
        // Gives the home requests time to answer before the views are read.
        AppLauncher.idle(1500);

        assertEquals("王小明", text(main, R.id.memberNickTv));
        assertEquals("示例供应商", text(main, R.id.titleTv));
        assertEquals("金牌", text(main, R.id.agencyLevelTv));
        assertEquals(View.VISIBLE, main.findViewById(R.id.notifyLayout).getVisibility());
        assertEquals("春季上新通知", text(main, R.id.notifyTv));

        main.findViewById(R.id.notifyTv2).performClick();
        // getNextStartedActivity removes the intent it returns, so each check sees only the latest
        // start.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IndexDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen receives the notice's id as a string extra.
        assertEquals("501", next.getStringExtra("id"));
    }

    /**
     * The home shows the shop's figures under the labels the server configures, and its grid leads where the
     * server's actions say: "我的店铺" opens the shop list, "全部商品" the supplier's catalogue.
     */
    @Test
    public void figuresAndGridLeadToTheShop() throws Exception {
        Activity main = AppLauncher.login(server);
        AppLauncher.idle(1500);

        String screen = AppLauncher.describe(main.getWindow().getDecorView());
        // Matches the dump in order: each figure sits directly above its server-given label.
        assertTrue(screen, screen.contains("text=\"2\"\nTextView  text=\"订单数\"\nTextView  text=\"88.00\"\n"
                + "TextView  text=\"销售额\"\nTextView  text=\"2\"\nTextView  text=\"客户数\""));

        assertEquals(MyShopActivity.class.getName(), gridTap(main, "我的店铺").getComponent().getClassName());
        Intent catalogue = gridTap(main, "全部商品");
        assertEquals(ProductAllActivity.class.getName(), catalogue.getComponent().getClassName());
        // The catalogue opens for the account's supplier, whose id is passed as a string.
        assertEquals("1", catalogue.getStringExtra("supplier_id"));
    }

    /** Taps the grid item with that label; returns the screen it starts. */
    private static Intent gridTap(Activity main, String label) {
        HomeGrid.tap(main, label);
        // Consumes the next started intent, so taps must be checked one at a time.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

/*
 * Covers a team owner's view of suppliers. The test logs in, opens the info page of 星光团队, and
 * follows the suppliers entry. It checks the supplier's reward rule and count texts, then opens
 * its catalogue with an item click on the list. It expects prices on the products there and adds
 * one of them to the team. The rowOf helper connects the matched text to its list row. Both the
 * item click and the per-product button need that row rather than the text view.
 */
package com.cyneren.wfx.module.team.Supplier;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.product.category.TeamProductTagListListActivity;
import com.cyneren.wfx.module.team.TeamTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import host.AppLauncher;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SupplierListTest {
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /**
     * The owner of an independent team opens its suppliers: the joined one shows its reward rule and how many of its
     * products the team sells; its catalogue shows each product's price and margin, and one more product is added to
     * the team, which then asks for its category.
     */
    @Test
    public void ownerSeesJoinedSupplier() throws Exception {
        Activity main = AppLauncher.login(server);
        Activity info = TeamTests.openTeamInfo(main, "星光团队");
        // The suppliers entry must be visible for this team's owner before it is tapped.
        assertEquals(View.VISIBLE, info.findViewById(R.id.teamSuppliersTv).getVisibility());

        info.findViewById(R.id.teamSuppliersTv).performClick();
        Activity suppliers = AppLauncher.nextScreen();
        AppLauncher.idle(2000);
        View root = suppliers.getWindow().getDecorView();
        String text = AppLauncher.describe(root);
        assertNotNull(text, TeamTests.findText(root, "按成交额10%返佣"));
        assertNotNull(text, TeamTests.findText(root, "1种"));

        // performItemClick needs the row that is the AdapterView's direct child and its position,
        // not the text view inside the row.
        View supplier = rowOf(TeamTests.findText(root, "示例供应商"));
        AdapterView<?> list = (AdapterView<?>) supplier.getParent();
        int position = list.getPositionForView(supplier);
        // An item click on the AdapterView fires the list's item-click listener; calling
        // performClick on the row would not go through that path.
        list.performItemClick(supplier, position, list.getItemIdAtPosition(position));
        Activity catalogue = AppLauncher.nextScreen();
        AppLauncher.idle(2000);
        View products = catalogue.getWindow().getDecorView();
        String shown = AppLauncher.describe(products);
        assertTrue(shown, shown.contains("保湿面霜") && shown.contains("¥ 39.00"));
        assertTrue(shown, shown.contains("水润口红") && shown.contains("¥ 19.00"));

        // The button is looked up inside the row for "水润口红", so the tap adds that product, not
        // whichever row's button comes first.
        rowOf(TeamTests.findText(products, "水润口红")).findViewById(R.id.selectProductOrCancelBtn).performClick();
        assertTrue(TeamTests.toastShown("商品已上架至团队"));
        assertEquals(TeamProductTagListListActivity.class, AppLauncher.nextScreen().getClass());
    }

    /** The list row holding the view. */
    private static View rowOf(View view) {
        // rowOf climbs one parent at a time until the parent is an AdapterView, and returns that
        // list's child. A null view, or a view with no AdapterView above it, ends in an exception
        // rather than a null result.
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}

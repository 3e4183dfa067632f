/*
 * Robolectric tests of the publish-product screen. One test reaches it from a row's edit button in
 * the shop product list and the other from a notification link built by
 * ShopTests.openFromNotification. Each sets the retail price in the first SKU row, saves, and
 * checks how the screen finishes (toast, result code). It then checks the price shown in the shop
 * list, either on the still-open list after the edit or on a list opened afresh after publishing.
 */
package com.cyneren.wfx.module.shop.publish;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.shop.ShopTests;
import com.cyneren.wfx.module.shop.ShopProduct.productlist.ShopProductListFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
public class PublishProductTest {
    /**
     * A new server for each test method, stopped by stopServer.
     */
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /**
     * Editing a shop product: a retail price outside the SKU's sale range is refused and cleared; a price inside
     * it is saved, and the shop's list shows the new price.
     */
    @Test
    public void editProductPrice() throws Exception {
        Activity main = AppLauncher.login(server);
        Activity products = ShopTests.openFromHome(main, "店铺商品");
        AppLauncher.idle(500);
        // Here the row's edit control opens the publish screen for that product.
        rowFor(products, "手工红糖").findViewById(R.id.edit).performClick();
        // The screen is created from the click; the idle lets it load the product's details and
        // SKUs from the server.
        PublishProductActivity publish = (PublishProductActivity) AppLauncher.nextScreen();
        AppLauncher.idle(2000);

        assertEquals("手工红糖", text(publish, R.id.tv_product_dec));
        assertEquals("零食", text(publish, R.id.tv_product_category));
        // findViewById on the SKU list returns the first matching view, so only the first SKU's
        // price field is used.
        EditText price = (EditText) publish.findViewById(R.id.lv_sku_list).findViewById(R.id.et_real_price);
        assertEquals("25.00", price.getText().toString());

        // The field takes focus as a user tap would give it before the price is changed.
        price.requestFocus();
        price.setText("50");
        publish.findViewById(R.id.btn_save).performClick();
        AppLauncher.idle(1000);
        // A price outside the sale range keeps the screen open, and the field is emptied instead
        // of being saved.
        assertFalse(publish.isFinishing());
        assertEquals("", price.getText().toString());

        price.setText("28");
        publish.findViewById(R.id.btn_save).performClick();
        AppLauncher.idle(2000);
        assertTrue(publish.isFinishing());
        // An edit that saves finishes with result code 204; a new publish, in the other test,
        // finishes with 203.
        assertEquals(204, shadowOf(publish).getResultCode());

        AppLauncher.idle(2000);
        // The price label carries text before the number, so only its ending is compared; the
        // products screen was kept open and reloads once the editor returns.
        assertTrue(text(rowFor(products, "手工红糖"), R.id.bottomSalePriceTextView).endsWith("28.00"));
    }

    /**
     * Publishing a supplier product the shop does not sell yet, at the retail price offered, puts it on the shop's
     * shelf at that price.
     */
    @Test
    public void publishNewProduct() throws Exception {
        Activity main = AppLauncher.login(server);
        // The link's product_id points at a product the shop does not sell yet;
        // openFromNotification skips the screen that receives the tap and returns the one the link
        // opens.
        PublishProductActivity publish = (PublishProductActivity) ShopTests.openFromNotification("ylwfx:fxpublishproduct:product_id=5002");
        assertEquals("水润口红", text(publish, R.id.tv_product_dec));
        EditText price = (EditText) publish.findViewById(R.id.lv_sku_list).findViewById(R.id.et_real_price);
        // The price field is filled in beforehand with the retail price offered, and it is saved
        // unchanged.
        assertEquals("49.00", price.getText().toString());

        publish.findViewById(R.id.btn_save).performClick();
        AppLauncher.idle(2000);
        assertEquals("上架成功", ShadowToast.getTextOfLatestToast());
        assertTrue(publish.isFinishing());
        assertEquals(203, shadowOf(publish).getResultCode());

        // A fresh products screen is opened because the notification path did not go through it.
        Activity products = ShopTests.openFromHome(main, "店铺商品");
        AppLauncher.idle(500);
        assertTrue(text(rowFor(products, "水润口红"), R.id.bottomSalePriceTextView).endsWith("49.00"));
    }

    /**
     * Finds the product row on the list fragment held in contentLayout, unwrapping any header or
     * footer adapter and binding each position with no convert view. It fails the test when no
     * product_name matches.
     */
    private static View rowFor(Activity products, String title) {
        ShopProductListFragment fragment = (ShopProductListFragment) ((android.support.v4.app.FragmentActivity) products)
                .getSupportFragmentManager().findFragmentById(R.id.contentLayout);
        ListView list = ((PullToRefreshListView) fragment.getView().findViewById(R.id.ptrListView)).getRefreshableView();
        ListAdapter rows = list.getAdapter();
        if (rows instanceof WrapperListAdapter) {
            rows = ((WrapperListAdapter) rows).getWrappedAdapter();
        }
        for (int i = 0; i < rows.getCount(); i++) {
            View row = rows.getView(i, null, list);
            if (title.equals(text(row, R.id.product_name))) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Reads the text of a view on a whole screen.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Reads the text of a view inside a single row that the adapter built.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

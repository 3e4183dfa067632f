/*
 * Robolectric tests of the shop product screen opened from the home grid's "店铺商品" item. The first
 * test reads the on-sale list through its adapter, takes a product off the shelf, and checks the
 * row count and the tab label before and after a refresh from the server. The second test works
 * the categories tab: it deletes a category in batch edit, adds another on the editor screen,
 * picks the new one in the product list's category filter, and reopens the screen each time to
 * check what the server kept. Helper methods unwrap the list adapter and force RecyclerView layout
 * so that rows can be read without a real window.
 */
package com.cyneren.wfx.module.shop.ShopProduct;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyneren.wfx.module.shop.ShopTests;
import com.cyneren.wfx.module.shop.ShopProduct.productlist.ShopProductListFragment;
import com.rock.android.tagselector.views.TagSelectView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import host.AppLauncher;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShopProductTest {
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /**
     * The shop's products on sale are listed, with the shop's share at the bottom; taking one off the shelf drops it
     * from the list and the count.
     */
    @Test
    public void takeProductOffShelf() throws Exception {
        Activity main = AppLauncher.login(server);
        // openFromHome returns the screen started from the grid; here it is cast because the test
        // needs its fragment manager.
        ShopProductActivity screen = (ShopProductActivity) ShopTests.openFromHome(main, "店铺商品");
        AppLauncher.idle(500);

        // The product list fragment is the one currently held in contentLayout; the tag tab swaps
        // a different fragment into the same container.
        ShopProductListFragment fragment = (ShopProductListFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.contentLayout);
        ListView list = ((PullToRefreshListView) fragment.getView().findViewById(R.id.ptrListView)).getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        // Counts come from the adapter rather than from the ListView's children, so rows that have
        // not been laid out are still counted.
        assertEquals(3, rows(adapter));
        // The first filter tab shows the on-sale count in brackets, so it has to change together
        // with the adapter.
        assertEquals("在售(3)", sellingTab(fragment));
        assertEquals("分享店铺", ((TextView) screen.findViewById(R.id.bottomRightTv)).getText().toString());
        View row = rowFor(adapter, list, "山茶油礼盒");

        // In this list the row's edit control takes the product off the shelf; the row was built
        // by the adapter, so the click goes through the adapter's listener.
        row.findViewById(R.id.edit).performClick();
        AppLauncher.idle(2000);

        assertEquals(2, rows(adapter));
        assertEquals("在售(2)", sellingTab(fragment));
        // Refreshing reloads the list from the server, so two rows after the refresh show the
        // removal was stored and not only applied locally.
        fragment.refresh();
        AppLauncher.idle(2000);
        assertEquals(2, rows(adapter));
        assertEquals("手工红糖", ((TextView) rowFor(adapter, list, "手工红糖").findViewById(R.id.product_name)).getText().toString());
    }

    /**
     * The categories tab lists the shop's categories; one deleted in batch edit and saved, or one added on its own
     * screen (listed first, and offered at once by the products' category filter), stays so when the screen is opened
     * again.
     */
    @Test
    public void editCategories() throws Exception {
        Activity main = AppLauncher.login(server);
        ShopProductActivity screen = (ShopProductActivity) ShopTests.openFromHome(main, "店铺商品");
        // The first two categories in server order are checked before editing.
        RecyclerView tags = tagsTab(screen);
        assertEquals("粮油", tagName(tags, 0));
        assertEquals("零食", tagName(tags, 1));

        // The bottom-right action enters batch edit, where the right button turns into "保存" and
        // each row gets a delete button.
        screen.findViewById(R.id.bottomRightLayout).performClick();
        TextView save = (TextView) screen.findViewById(R.id.rightBtn);
        assertEquals("保存", save.getText().toString());
        row(tags, 0).findViewById(R.id.deleteBtn).performClick();
        save.performClick();
        AppLauncher.idle(2000);

        // After a successful save the save button is hidden again and one category is left.
        assertEquals(View.GONE, save.getVisibility());
        assertEquals(1, tags.getAdapter().getItemCount());
        // Leaving and reopening the screen makes the tag list load again, so the deletion must
        // have reached the server.
        screen.findViewById(R.id.tv_back_title).performClick();
        screen = (ShopProductActivity) ShopTests.openFromHome(main, "店铺商品");
        tags = tagsTab(screen);
        assertEquals(1, tags.getAdapter().getItemCount());
        assertEquals("零食", tagName(tags, 0));

        // The bottom-left action opens the category editor, whose save button is
        // tv_bar_right_title; the editor finishes once the server accepts.
        TextView add = (TextView) screen.findViewById(R.id.bottomLeftTv);
        assertEquals("添加分类", add.getText().toString());
        screen.findViewById(R.id.bottomLeftLayout).performClick();
        Activity editor = AppLauncher.nextScreen();
        ((EditText) editor.findViewById(R.id.modifyEditText)).setText("茶叶");
        editor.findViewById(R.id.tv_bar_right_title).performClick();
        AppLauncher.idle(2000);
        assertTrue(editor.isFinishing());

        // The reused tags list shows the added category at position 0, without reopening.
        assertEquals("茶叶", tagName(tags, 0));
        // Switching back to the products tab puts the list fragment into contentLayout again, and
        // its filter must already list the new category.
        screen.findViewById(R.id.shopProductRB).performClick();
        AppLauncher.idle(500);
        ShopProductListFragment products = (ShopProductListFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.contentLayout);
        TagSelectView filter = (TagSelectView) products.getView().findViewById(R.id.shopProductSelectView);
        ((View) filter.getTabView(2)).performClick();
        ((ListView) filter.getTabView(2).getTagSelectorView()).performItemClick(null, 1, 1);
        AppLauncher.idle(1000);
        // Once an entry is picked, the filter tab shows the chosen category's name.
        assertEquals("茶叶", filter.getTabView(2).getTextView().getText().toString());
        screen.findViewById(R.id.tv_back_title).performClick();
        // Opening the screen anew checks that both the added and the remaining category come back
        // from the server in that order.
        tags = tagsTab((ShopProductActivity) ShopTests.openFromHome(main, "店铺商品"));
        assertEquals(2, tags.getAdapter().getItemCount());
        assertEquals("茶叶", tagName(tags, 0));
        assertEquals("零食", tagName(tags, 1));
    }

    /** Goes to the categories tab; its list. */
    private static RecyclerView tagsTab(ShopProductActivity screen) throws Exception {
        // Selecting the radio button swaps the tag fragment into contentLayout; the idle lets its
        // list load before the view is looked up.
        screen.findViewById(R.id.tagsRB).performClick();
        AppLauncher.idle(2000);
        return (RecyclerView) screen.getSupportFragmentManager().findFragmentById(R.id.contentLayout)
                .getView().findViewById(R.id.tagsRecyclerView);
    }

    /**
     * Robolectric has no real window pass, so the list is measured and laid out at a fixed
     * 1080x1920 size to make the RecyclerView bind holders. Only positions bound by this layout
     * have a holder; for any other position findViewHolderForAdapterPosition returns null, and
     * .itemView then throws.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the category name shown in the bound row at that position.
     */
    private static String tagName(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tagNameTv)).getText().toString();
    }

    /**
     * Counts rows on the app's own adapter; the cast fails if the unwrapped adapter is of another
     * type.
     */
    private static int rows(ListAdapter adapter) {
        return ((ShopProductListAdapter) unwrap(adapter)).getCount();
    }

    /**
     * ListView wraps its adapter in a WrapperListAdapter when it has headers or footers, such as
     * the pull-to-refresh ones; the rows live on the wrapped adapter.
     */
    private static ListAdapter unwrap(ListAdapter adapter) {
        return adapter instanceof android.widget.WrapperListAdapter
                ? ((android.widget.WrapperListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /**
     * Asks the adapter for each position with no convert view, so it binds a fresh row instead of
     * reading the ListView's children, and finds rows that are off screen. The first row whose
     * product_name matches exactly is returned.
     */
    private static View rowFor(ListAdapter adapter, ListView list, String title) {
        ListAdapter rows = unwrap(adapter);
        for (int i = 0; i < rows.getCount(); i++) {
            View row = rows.getView(i, null, list);
            if (title.equals(((TextView) row.findViewById(R.id.product_name)).getText().toString())) {
                return row;
            }
        }
        // No row matched, so the test fails and names the missing title.
        throw new AssertionError("no row " + title);
    }

    /**
     * Tab 0 of the product filter is the on-sale tab, whose label carries the count, for example
     * "在售(3)".
     */
    private static String sellingTab(ShopProductListFragment fragment) {
        View tabs = fragment.getView().findViewById(R.id.shopProductSelectView);
        return ((com.rock.android.tagselector.views.TagSelectView) tabs).getTabView(0).getTextView().getText().toString();
    }
}

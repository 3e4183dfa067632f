/*
 * Robolectric tests of two product searches: the shop tab's search on the YL build, and the search
 * reached from the home grid's "在售商品" list. Each test types words into the search field, sends the
 * IME search action, idles the loopers so the server's replies are handled, and then reads the
 * screen through AppLauncher.describe. The shop-tab test switches the build type through
 * ShopTests.openShopTab, and stopServer resets it so that later tests see the application's own
 * type.
 */
package com.cyneren.wfx.module.search;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.module.enterprise.HomeGrid;
import com.cyneren.wfx.module.find.FindMainSearchActivity;
import com.cyneren.wfx.module.shop.SearchPActivity;
import com.cyneren.wfx.module.shop.ShopTests;
import com.jalvador.comm.JalvaDorConstant;
import com.jalvador.comm.PreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import host.AppLauncher;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RecentSaleSearchTest {
    /**
     * Each test method gets its own server instance, which stopServer stops.
     */
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        // ShopTests.openShopTab overwrites this static with the YL type; reading it back from the
        // application undoes that before the next test, whichever test ran.
        JalvaDorConstant.ENTERPRISE_TYPE_VAR = JalvadorApplication.GetEnterpriseType();
        server.stop();
    }

    /**
     * Searching the shop's products (the shop tab's search, on the platform build) lists on-sale and goods-source
     * matches and offers the global search for the words.
     */
    @Test
    public void shopSearchListsMatchesAndLeadsToGlobalSearch() throws Exception {
        // Opens the shop tab and taps its search bar; the search screen started by the tap is
        // taken next.
        ShopTests.openShopTab(server).findViewById(R.id.layout_search).performClick();
        Activity search = AppLauncher.nextScreen();

        // The search view nests its text field, so the field is found by walking the view tree
        // rather than by an id.
        EditText field = firstEditText((ViewGroup) search.findViewById(R.id.searchView));
        field.setText("面霜");
        // Firing the IME search action runs the field's editor listener the same way the
        // keyboard's search key would; the idle then lets the request finish and the lists fill.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppLauncher.idle(1500);

        // Both result sections become visible, one for on-sale products and one for goods-source
        // products.
        assertEquals(View.VISIBLE, search.findViewById(R.id.searchResultLayout1).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.searchResultLayout2).getVisibility());
        String screen = AppLauncher.describe(search.getWindow().getDecorView());
        assertTrue(screen, screen.contains("保湿面霜"));
        // The "more" row repeats the typed words, which are then passed on to the global search.
        assertEquals("面霜", ((TextView) search.findViewById(R.id.searchMoreTv)).getText().toString());

        search.findViewById(R.id.searchMoreLayout).performClick();
        // Reads the intent that the click queued on the application rather than taking a screen
        // through AppLauncher, so only the target class and the search_key extra are checked.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FindMainSearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("面霜", next.getStringExtra("search_key"));
    }

    /**
     * The recent-sale list (the home's "在售商品") shows the goods sources' products; its search finds those with the
     * words and their supplier, and keeps the words for next time.
     */
    @Test
    public void recentSaleSearchFindsProductsAndSuppliers() throws Exception {
        Activity main = AppLauncher.login(server);
        AppLauncher.idle(1000);
        // The grid item opens the recent-sale list; its products are checked before searching.
        HomeGrid.tap(main, "在售商品");
        Activity recent = AppLauncher.nextScreen();
        AppLauncher.idle(1500);
        String list = AppLauncher.describe(recent.getWindow().getDecorView());
        // describe writes each view as its id name followed by text="..."; matching on the id as
        // well keeps these checks on the product_name views.
        assertTrue(list, list.contains("product_name text=\"保湿面霜\""));
        assertTrue(list, list.contains("product_name text=\"水润口红\""));

        recent.findViewById(R.id.layout_search).performClick();
        Activity search = AppLauncher.nextScreen();
        assertEquals(SearchPActivity.class, search.getClass());
        EditText field = (EditText) search.findViewById(R.id.edit_search);
        // The user taps the field first; Robolectric's activity keeps its focused view apart from the window's.
        field.requestFocus();
        // The shadow's focus has to match the field's own focus for the screen to treat the field
        // as the one being typed into.
        shadowOf(search).setCurrentFocus(field);
        field.setText("面霜");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppLauncher.idle(1500);

        String screen = AppLauncher.describe(search.getWindow().getDecorView());
        assertTrue(screen, screen.contains("保湿面霜"));
        assertTrue(screen, screen.contains("supplier_title text=\"示例供应商\""));
        // The lipstick is on the list before the search, so its absence shows that the results are
        // filtered by the words.
        assertFalse(screen, screen.contains("水润口红"));
        // The last search words are kept in preferences, so the next visit can offer them.
        assertEquals("面霜", PreferenceUtil.getInstance().getSearchkey());
    }

    /**
     * Depth-first, in child order: the first EditText met wins, even one nested inside an earlier
     * sibling group. Returns null if the tree has none, and the caller would then fail on setText.
     */
    private static EditText firstEditText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
            if (child instanceof ViewGroup) {
                EditText found = firstEditText((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

/*
 * Exercises the global search reached from the discover tab. A blank query is refused with a
 * toast, then three queries must each list only what matches them, the history must keep the words
 * newest first, and a tap on the first product row must start its detail screen with the product
 * id. firstEditText is also used by FoundSearch to locate the input field.
 */
package com.cyneren.wfx.module.find;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.product.ProductDetailActivity;
import com.jalvador.comm.PreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import host.AppLauncher;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FindMainSearchTest {
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /**
     * A blank search is refused and not kept; a search from the discover tab lists the products, suppliers and teams
     * whose names have the words, keeps the words, and opens a product.
     */
    @Test
    public void globalSearchListsResultsAndOpensProduct() throws Exception {
        Activity main = AppLauncher.login(server);
        AppLauncher.idle(1000);
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("found");
        AppLauncher.idle(500);
        // Tapping the search bar opens a separate search screen, which nextScreen returns.
        main.findViewById(R.id.layout_search_input).performClick();
        Activity search = AppLauncher.nextScreen();

        // The input sits nested inside the search view, so it is found by walking the tree rather
        // than by id.
        EditText field = firstEditText((ViewGroup) search.findViewById(R.id.searchView));
        field.setText("   ");
        // The search runs through the editor action, as the keyboard's search key would trigger
        // it.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Spaces alone count as blank input.
        assertEquals("请输入内容~", ShadowToast.getTextOfLatestToast());
        field.setText("示例");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppLauncher.idle(1500);
        String screen = AppLauncher.describe(search.getWindow().getDecorView());
        assertTrue(screen, screen.contains("示例供应商"));
        // Each query also checks that an earlier result is gone, which shows the list was replaced
        // rather than added to.
        assertFalse(screen, screen.contains("保湿面霜"));

        field.setText("星光");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppLauncher.idle(1500);
        screen = AppLauncher.describe(search.getWindow().getDecorView());
        assertTrue(screen, screen.contains("星光团队"));
        // The supplier from the first query must no longer be listed after the second.
        assertFalse(screen, screen.contains("示例供应商"));

        field.setText("面霜");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppLauncher.idle(1500);
        screen = AppLauncher.describe(search.getWindow().getDecorView());
        assertTrue(screen, screen.contains("保湿面霜"));
        assertFalse(screen, screen.contains("星光团队"));
        // The history is newest first and holds only the three real queries; the blank query was
        // not saved.
        assertEquals(Arrays.asList("面霜", "星光", "示例"), Arrays.asList(PreferenceUtil.getHistoryKey()));

        ListView products = (ListView) search.findViewById(R.id.listview_supplier_product);
        // performItemClick hands row 0 to the list's item listener, as a tap on the first row
        // would.
        products.performItemClick(products.getChildAt(0), 0, products.getItemIdAtPosition(0));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started intent must target the product detail screen and carry the tapped product's
        // id.
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5001", next.getStringExtra("key_product_id"));
    }

    /**
     * Searches depth-first in child order and returns the first EditText found, searching a nested
     * group fully before its later siblings; it returns null when the tree has none.
     */
    public static EditText firstEditText(ViewGroup group) {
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

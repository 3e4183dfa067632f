/*
 * Tests the product catalogue opened from the home grid's "全部商品". It checks the listed titles,
 * then a sort that reverses their order, then a category that keeps one product. Finally, a search
 * from the bar must open the results and store the search word in history. titles reads product
 * titles straight from a list adapter, and find digs the text field out of the search view.
 */
package com.cyneren.wfx.module.product;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.dynamic.Product_Arr;
import com.cyneren.wfx.module.enterprise.HomeGrid;
import com.cyneren.wfx.module.search.SearchResultActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvador.comm.PreferenceUtil;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.rock.android.tagselector.views.TagSelectView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.AppLauncher;
import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProductAllTest {
    /**
     * A new server for each test instance, stopped after the test.
     */
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** The catalogue lists the supplier's products with its tags; a sort reorders them, a tag keeps its products; a search opens the results. */
    @Test
    public void browseSortAndSearch() throws Exception {
        Activity main = AppLauncher.login(server);
        AppLauncher.idle(1000);
        HomeGrid.tap(main, "全部商品");
        Activity page = AppLauncher.nextScreen();
        AppLauncher.idle(2000);

        // Titles are read from the adapter in list order.
        assertEquals(Arrays.asList("保湿面霜", "水润口红"), titles(page, R.id.p_gridview));
        TagSelectView tags = (TagSelectView) page.findViewById(R.id.productAllTagSelectView);
        // The category menu offers three entries.
        assertEquals(3, tags.getTabView(0).getTagSelectorView().getData().size());

        ((View) tags.getTabView(1)).performClick();
        ListView sortMenu = (ListView) tags.getTabView(1).getTagSelectorView();
        // Position 2 is the third sort entry, whose label then replaces the tab text.
        sortMenu.performItemClick(null, 2, 2);
        AppLauncher.idle(2000);
        assertEquals("售价低至高", tags.getTabView(1).getTextView().getText().toString());
        // Sorting by price, low to high, puts 水润口红 first.
        assertEquals(Arrays.asList("水润口红", "保湿面霜"), titles(page, R.id.p_gridview));

        ((View) tags.getTabView(0)).performClick();
        ListView categories = (ListView) ((View) tags.getTabView(0).getTagSelectorView()).findViewById(R.id.listViewParent);
        // Position 1 picks the 护肤 category, which holds only 保湿面霜.
        categories.performItemClick(null, 1, 1);
        AppLauncher.idle(2000);
        assertEquals("护肤", tags.getTabView(0).getTextView().getText().toString());
        assertEquals(Arrays.asList("保湿面霜"), titles(page, R.id.p_gridview));

        page.findViewById(R.id.tv_bar_right_search).performClick();
        EditText key = find((MaterialSearchView) page.findViewById(R.id.search_view));
        key.setText("面霜");
        // The search action on the keyboard runs the search and starts the results screen.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity result = AppLauncher.nextScreen();
        AppLauncher.idle(2000);

        assertEquals(SearchResultActivity.class, result.getClass());
        assertEquals(Arrays.asList("保湿面霜"), titles(result, R.id.resultListView));
        // The newest search word comes first in the stored history.
        assertEquals("面霜", PreferenceUtil.getHistoryKey()[0]);
    }

    private static List<String> titles(Activity page, int listId) {
        ListAdapter adapter = ((PullToRefreshListView) page.findViewById(listId)).getRefreshableView().getAdapter();
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Skips items that are not products, so other rows in the adapter do not add titles.
            if (adapter.getItem(i) instanceof Product_Arr) {
                titles.add(((Product_Arr) adapter.getItem(i)).title);
            }
        }
        return titles;
    }

    /**
     * Depth-first search that returns the first EditText found under the view, or null if there is
     * none.
     */
    private static EditText find(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

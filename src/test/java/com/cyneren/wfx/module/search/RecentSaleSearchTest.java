package com.cyneren.wfx.module.search;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.find.FindMainSearchActivity;
import com.cyneren.wfx.module.shop.SearchPActivity;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RecentSaleSearchTest {
    private final BackendServer server = new BackendServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** Searching the shop's products lists on-sale and goods-source matches and offers the global search for the words. */
    @Test
    public void shopSearchListsMatchesAndLeadsToGlobalSearch() throws Exception {
        Activity main = AppLauncher.login(server);
        UiHelper.startRecentSaleSearchActivity(main, "", "");
        Activity search = AppLauncher.nextScreen();

        EditText field = firstEditText((ViewGroup) search.findViewById(R.id.searchView));
        field.setText("龙井");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppLauncher.idle(1500);

        assertEquals(View.VISIBLE, search.findViewById(R.id.searchResultLayout1).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.searchResultLayout2).getVisibility());
        String screen = AppLauncher.describe(search.getWindow().getDecorView());
        assertTrue(screen, screen.contains("明前龙井"));
        assertEquals("龙井", ((TextView) search.findViewById(R.id.searchMoreTv)).getText().toString());

        search.findViewById(R.id.searchMoreLayout).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FindMainSearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("龙井", next.getStringExtra("search_key"));
    }

    /** The recent-sale list's search finds on-sale products and goods sources and keeps the words for next time. */
    @Test
    public void recentSaleSearchFindsProductsAndSuppliers() throws Exception {
        Activity main = AppLauncher.login(server);
        UiHelper.startRecentSaleActivity(main, true);
        Activity recent = AppLauncher.nextScreen();
        AppLauncher.idle(1500);
        String list = AppLauncher.describe(recent.getWindow().getDecorView());
        assertTrue(list, list.contains("product_name text=\"明前龙井\""));

        recent.findViewById(R.id.layout_search).performClick();
        Activity search = AppLauncher.nextScreen();
        assertEquals(SearchPActivity.class, search.getClass());
        EditText field = (EditText) search.findViewById(R.id.edit_search);
        // The user taps the field first; Robolectric's activity keeps its focused view apart from the window's.
        field.requestFocus();
        shadowOf(search).setCurrentFocus(field);
        field.setText("龙井");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppLauncher.idle(1500);

        String screen = AppLauncher.describe(search.getWindow().getDecorView());
        assertTrue(screen, screen.contains("明前龙井"));
        assertTrue(screen, screen.contains("supplier_title text=\"茶香供应商\""));
        assertTrue(screen, screen.contains("product_name text=\"雨前龙井\""));
        assertEquals("龙井", PreferenceUtil.getInstance().getSearchkey());
    }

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

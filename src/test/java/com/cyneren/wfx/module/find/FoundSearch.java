package com.cyneren.wfx.module.find;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import com.cyneren.wfx.R;

import host.AppLauncher;

/** Test helper: the discover tab's search, by which a user finds a product, a supplier or a team. */
public class FoundSearch {

    /**
     * Searches the words from the main screen's discover tab, taps the first row of that result list
     * (listview_supplier_product, listview for suppliers, listview_team) and returns the page it opens, loaded.
     */
    public static Activity open(Activity main, String words, int listId) throws Exception {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("found");
        // Gives the tab time to load before its search box is tapped.
        AppLauncher.idle(500);
        main.findViewById(R.id.layout_search_input).performClick();
        Activity search = AppLauncher.nextScreen();
        EditText field = FindMainSearchTest.firstEditText((ViewGroup) search.findViewById(R.id.searchView));
        field.setText(words);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppLauncher.idle(1500);
        ListView list = (ListView) search.findViewById(listId);
        // Row 0 must be on screen, so the search has to return at least one row in that list.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        Activity page = AppLauncher.nextScreen();
        // Three seconds, so the requests the opened page makes have finished before it is
        // returned.
        AppLauncher.idle(3000);
        return page;
    }
}

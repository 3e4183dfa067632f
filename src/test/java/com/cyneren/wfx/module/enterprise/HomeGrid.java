package com.cyneren.wfx.module.enterprise;

import android.app.Activity;
import android.widget.GridView;

import com.cyneren.wfx.R;

import host.AppLauncher;

/** Test helper: the enterprise home's feature grid, whose items the server configures. */
public class HomeGrid {

    /** Taps the grid item showing that label on the main screen's home tab. */
    public static void tap(Activity main, String label) {
        // Only the grid's current children are searched, so the item must already be laid out on
        // screen.
        GridView grid = (GridView) main.findViewById(R.id.homepageGridView);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // This matches describe's quoted form, so the label has to equal a view's whole text;
            // a label that is only part of a text does not match.
            if (AppLauncher.describe(grid.getChildAt(i)).contains("text=\"" + label + "\"")) {
                grid.performItemClick(grid.getChildAt(i), i, grid.getItemIdAtPosition(i));
                return;
            }
        }
        throw new AssertionError("no grid item " + label + " in\n" + AppLauncher.describe(grid));
    }
}

// Stand-in for com.rock.android.tagselector (a personal tag/filter-bar widget, not served by any registry):
// one tab of a TagSelectView.
package com.rock.android.tagselector.interfaces;

import android.widget.TextView;

public interface ITagSelectorTabView {
    ITagSelector getTagSelectorView();

    TextView getTextView();

    /** Closes this tab's selector. */
    void close();

    /** Whether a chosen entry's name replaces the tab text. */
    boolean isChangeTagAfterClicked();
}

// Stand-in for the cn.handmark fork of Android-PullToRefresh (not served by any registry): the ListView of its
// PullToRefreshListView, taking part in nested scrolling.
package cn.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NestedScrollListView extends ListView {

    public NestedScrollListView(Context context) {
        this(context, null);
    }

    public NestedScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }
}

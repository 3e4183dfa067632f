// Stand-in for the cn.handmark fork of Android-PullToRefresh (not served by any registry): pull-to-refresh around a
// NestedScrollListView.
package cn.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<NestedScrollListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected NestedScrollListView createRefreshableView(Context context, AttributeSet attrs) {
        return new NestedScrollListView(context);
    }
}

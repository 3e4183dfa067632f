// Stand-in for the cn.handmark fork of Android-PullToRefresh (not served by any registry): pull-to-refresh around a
// swipelistview.SwipeMenuListView.
package cn.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import swipelistview.SwipeMenuListView;

public class SwipePullToRefreshListView extends PullToRefreshAdapterViewBase<SwipeMenuListView> {

    public SwipePullToRefreshListView(Context context) {
        super(context);
    }

    public SwipePullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected SwipeMenuListView createRefreshableView(Context context, AttributeSet attrs) {
        return new SwipeMenuListView(context);
    }
}

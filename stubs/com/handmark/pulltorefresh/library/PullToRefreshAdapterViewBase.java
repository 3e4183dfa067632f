// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library; not served by any registry): the shared part
// of the list variants; the empty view is shown by the list itself while its adapter is empty.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

/**
 * A null view throws here, unlike the library, which accepts null there; the view also always
 * fills the wrapper instead of keeping its own layout params.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public final void setEmptyView(View newEmptyView) {
        if (newEmptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) newEmptyView.getParent()).removeView(newEmptyView);
        }
        getRefreshableViewWrapper().addView(newEmptyView,
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        getRefreshableView().setEmptyView(newEmptyView);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
        getRefreshableView().setOnScrollListener(listener);
    }
}

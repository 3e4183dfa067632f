// Stand-in for the cn.handmark fork of Android-PullToRefresh (not served by any registry): the shared part of the
// list variants. The list shows the empty view while its adapter is empty, unless setEmptyViewVisibility(false)
// keeps it hidden.
package cn.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    private View mEmptyView;
    private boolean mShowEmptyView = true;

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    /**
     * A null view throws here when getParent is called, while Android-PullToRefresh accepts null
     * and clears the empty view.
     */
    public final void setEmptyView(View newEmptyView) {
        if (newEmptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) newEmptyView.getParent()).removeView(newEmptyView);
        }
        getRefreshableViewWrapper().addView(newEmptyView,
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mEmptyView = newEmptyView;
        setEmptyViewVisibility(mShowEmptyView);
    }

    public final void setEmptyViewVisibility(boolean show) {
        mShowEmptyView = show;
        if (mEmptyView == null) {
            return;
        }
        if (show) {
            getRefreshableView().setEmptyView(mEmptyView);
        } else {
            getRefreshableView().setEmptyView(null);
            mEmptyView.setVisibility(GONE);
        }
    }
}

// Stand-in for the cn.handmark fork of Android-PullToRefresh (not served by any registry): the same pulling as the
// com.handmark stand-in, which it extends, with the fork's own Mode and listener types.
package cn.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class PullToRefreshBase<T extends View> extends com.handmark.pulltorefresh.library.PullToRefreshBase<T> {

    public enum Mode {
        PULL_FROM_START, BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public PullToRefreshBase(Context context) {
        super(context);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setMode(Mode mode) {
        // This stub's Mode has only PULL_FROM_START and BOTH, while Android-PullToRefresh's Mode
        // also has DISABLED, PULL_FROM_END and MANUAL_REFRESH_ONLY.
        setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.valueOf(mode.name()));
    }

    public final void setOnRefreshListener(final OnRefreshListener<T> listener) {
        setOnRefreshListener(new com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<T>() {
            @Override
            public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<T> refreshView) {
                listener.onRefresh(PullToRefreshBase.this);
            }
        });
    }

    public final void setOnRefreshListener(final OnRefreshListener2<T> listener) {
        setOnRefreshListener(new com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<T>() {
            @Override
            public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<T> refreshView) {
                listener.onPullDownToRefresh(PullToRefreshBase.this);
            }

            @Override
            public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<T> refreshView) {
                listener.onPullUpToRefresh(PullToRefreshBase.this);
            }
        });
    }
}

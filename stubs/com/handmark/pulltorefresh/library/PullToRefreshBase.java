// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library, a customised copy; not served by any
// registry): a vertical LinearLayout holding a header label, the refreshable view and a footer label. Pulling past
// the start or end edge (or setRefreshing) goes through the states and calls the refresh listener as the mode allows;
// onRefreshComplete hides the label again. No animations.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, nothing scrolls or animates here. Pulling only shows a text label above or
 * below the view, while the state changes and listener calls keep the library's order.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Lacks the library's MANUAL_REFRESH_ONLY value, which there allows setRefreshing while
     * pulling is off.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * Lacks the library's MANUAL_REFRESHING and OVERSCROLLING states, so setRefreshing goes
     * straight to REFRESHING and pull-event listeners never see those two.
     */
    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    /**
     * Only ROTATE, where the library also offers FLIP. The style given to the constructor is
     * ignored here anyway.
     */
    public enum AnimationStyle {
        ROTATE
    }

    /**
     * Only VERTICAL, where the library also has HORIZONTAL variants.
     */
    public enum Orientation {
        VERTICAL
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    private final T mRefreshableView;
    private final FrameLayout mRefreshableViewWrapper;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private final int mTouchSlop;
    private final int mRefreshDistance;

    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private OnPullEventListener<T> mOnPullEventListener;
    private float mInitialY;
    private boolean mIsBeingDragged;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    /**
     * Layout attributes such as the library's ptrMode are not read, so a view inflated from XML
     * stays in PULL_FROM_START until setMode.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Release is armed after this fixed 64dp of raw finger travel. The library instead divides
        // the travel by a friction factor and compares it with the header's height.
        mRefreshDistance = (int) (64 * getResources().getDisplayMetrics().density);
        mHeaderLayout = new LoadingLayout(context, "下拉刷新", "放开刷新");
        mFooterLayout = new LoadingLayout(context, "上拉加载更多", "放开加载");
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView,
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        super.addView(mHeaderLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(mRefreshableViewWrapper, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooterLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context);
        mMode = mode;
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        this(context, mode);
    }

    /**
     * Creates the view that is pulled; called once from the constructor.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    protected boolean isReadyForPullStart() {
        return !mRefreshableView.canScrollVertically(-1);
    }

    protected boolean isReadyForPullEnd() {
        return !mRefreshableView.canScrollVertically(1);
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    /**
     * The FrameLayout around the refreshable view; empty views are added to it.
     */
    protected FrameLayout getRefreshableViewWrapper() {
        return mRefreshableViewWrapper;
    }

    /**
     * Children given in XML go into the refreshable view (a ScrollView's content, for example).
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) mRefreshableView).addView(child, index, params);
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public final void setOnPullEventListener(OnPullEventListener<T> listener) {
        mOnPullEventListener = listener;
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING;
    }

    public final void setRefreshing() {
        setRefreshing(true);
    }

    /**
     * Refreshes from the start (from the end in PULL_FROM_END mode) and calls the listener; does nothing while
     * refreshing or when the mode is DISABLED.
     */
    public final void setRefreshing(boolean doScroll) {
        if (isRefreshing() || mMode == Mode.DISABLED) {
            return;
        }
        // doScroll is ignored. Nothing scrolls and the listener runs at once, where the library
        // can first smooth-scroll the header into view.
        mCurrentMode = mMode.permitsPullFromStart() ? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
        startRefreshing();
    }

    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        final List<LoadingLayout> layouts = new ArrayList<>();
        if (includeStart) {
            layouts.add(mHeaderLayout);
        }
        if (includeEnd) {
            layouts.add(mFooterLayout);
        }
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence pullLabel) {
                for (LoadingLayout layout : layouts) {
                    layout.setPullLabel(pullLabel);
                }
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                for (LoadingLayout layout : layouts) {
                    layout.setRefreshingLabel(refreshingLabel);
                }
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                for (LoadingLayout layout : layouts) {
                    layout.setReleaseLabel(releaseLabel);
                }
            }
        };
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPullable()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mInitialY = event.getY();
            mIsBeingDragged = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !mIsBeingDragged) {
            startDragIfReady(event.getY() - mInitialY);
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isPullable()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mIsBeingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    startDragIfReady(event.getY() - mInitialY);
                } else {
                    boolean farEnough = Math.abs(event.getY() - mInitialY) >= mRefreshDistance;
                    setState(farEnough ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (mState == State.RELEASE_TO_REFRESH && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefreshing();
                    } else {
                        setState(State.RESET);
                    }
                }
                return true;
            default:
                return false;
        }
    }

    private boolean isPullable() {
        return isEnabled() && mMode != Mode.DISABLED && !isRefreshing();
    }

    private void startDragIfReady(float dy) {
        if (dy > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart()) {
            mCurrentMode = Mode.PULL_FROM_START;
        } else if (dy < -mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
            mCurrentMode = Mode.PULL_FROM_END;
        } else {
            return;
        }
        mIsBeingDragged = true;
        setState(State.PULL_TO_REFRESH);
    }

    private void startRefreshing() {
        setState(State.REFRESHING);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_START) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void setState(State state) {
        if (mState == state) {
            return;
        }
        mState = state;
        mHeaderLayout.show(state, mCurrentMode == Mode.PULL_FROM_START);
        mFooterLayout.show(state, mCurrentMode == Mode.PULL_FROM_END);
        if (mOnPullEventListener != null) {
            mOnPullEventListener.onPullEvent(this, state, mCurrentMode);
        }
    }

    /**
     * The label above (header) or below (footer) the refreshable view; hidden while the state is RESET.
     */
    private static class LoadingLayout extends TextView implements ILoadingLayout {
        private CharSequence mPullLabel;
        private CharSequence mReleaseLabel;
        private CharSequence mRefreshingLabel = "正在载入...";

        LoadingLayout(Context context, CharSequence pullLabel, CharSequence releaseLabel) {
            super(context);
            mPullLabel = pullLabel;
            mReleaseLabel = releaseLabel;
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            setPadding(0, padding, 0, padding);
            setGravity(Gravity.CENTER);
            setVisibility(GONE);
        }

        /**
         * Only the text changes, where the library's layouts also show an arrow or progress image.
         */
        void show(State state, boolean active) {
            if (!active || state == State.RESET) {
                setVisibility(GONE);
                return;
            }
            setText(state == State.PULL_TO_REFRESH ? mPullLabel
                    : state == State.RELEASE_TO_REFRESH ? mReleaseLabel : mRefreshingLabel);
            setVisibility(VISIBLE);
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            mPullLabel = pullLabel;
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            mRefreshingLabel = refreshingLabel;
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            mReleaseLabel = releaseLabel;
        }
    }
}

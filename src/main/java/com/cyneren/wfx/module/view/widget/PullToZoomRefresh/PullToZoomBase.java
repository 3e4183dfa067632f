/*
 * Base class for a pull-to-zoom container holding one scrolling root view made by the subclass.
 * When that view is at its top, a downward drag is taken over and fed to pullHeaderToZoom as a
 * negative distance. onInterceptTouchEvent decides when a drag starts. onTouchEvent then tracks
 * the drag and, on release, calls smoothScrollToTop and may fire the refresh listener. Subclasses
 * supply the root view, the ready check, the zoom step and the return animation.
 * handleStyledAttributes runs inside this constructor, after the zoom and header views are
 * inflated and before the root view is added.
 */
package com.cyneren.wfx.module.view.widget.PullToZoomRefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.cyneren.wfx.R;

/**
 * 下拉放大的基类: pulling the scrolling view down at its top enlarges the zoom view in the
 * header; on release it shrinks back, and a pull longer than REFRESH_DISTANCE_DIP asks the
 * OnRefreshingListener to refresh (until onRefreshComplete).
 */
public abstract class PullToZoomBase<T extends View> extends LinearLayout implements IPullToZoom<T> {

    /**
     * Halves the finger travel, so a 200 px drag zooms by 100 px.
     */
    private static final float FRICTION = 2.0f;
    private static final int REFRESH_DISTANCE_DIP = 60;

    protected T mRootView;
    protected View mHeaderView;
    protected View mZoomView;

    private boolean isZoomEnabled = true;
    private boolean isParallax = true;
    private boolean isZooming = false;
    private boolean isHideHeader = false;
    /**
     * Blocks a second refresh until onRefreshComplete clears it.
     */
    private boolean isRefreshing = false;

    private final int mTouchSlop;
    private final int mRefreshDistance;
    private boolean mIsBeingDragged = false;
    private float mLastMotionY;
    private float mLastMotionX;
    private float mInitialMotionY;
    /**
     * Current zoom amount, zero or negative; read on release for the refresh test.
     */
    private int mPullValue;
    private OnRefreshingListener onRefreshingListener;

    public PullToZoomBase(Context context) {
        this(context, null);
    }

    public PullToZoomBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Example: 60 dp at density 3 is 180 px of zoom, which is about 360 px of finger travel
        // after friction.
        mRefreshDistance = (int) (REFRESH_DISTANCE_DIP * getResources().getDisplayMetrics().density);
        // The root view exists before attributes are read, so handleStyledAttributes can add
        // children to it. Subclass field initializers have not run yet at that point.
        mRootView = createRootView(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToZoomView);
        LayoutInflater inflater = LayoutInflater.from(context);
        int zoomViewResId = a.getResourceId(R.styleable.PullToZoomView_zoomView, 0);
        // A resource id of 0 means the attribute is absent, and that view stays null.
        if (zoomViewResId > 0) {
            mZoomView = inflater.inflate(zoomViewResId, null, false);
        }
        int headerViewResId = a.getResourceId(R.styleable.PullToZoomView_headerView, 0);
        if (headerViewResId > 0) {
            mHeaderView = inflater.inflate(headerViewResId, null, false);
        }
        isParallax = a.getBoolean(R.styleable.PullToZoomView_isHeaderParallax, true);
        handleStyledAttributes(a);
        a.recycle();
        addView(mRootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setOnRefreshingListener(OnRefreshingListener onRefreshingListener) {
        this.onRefreshingListener = onRefreshingListener;
    }

    /** Ends the refresh started by a long pull, so the next one can start another. */
    public void onRefreshComplete() {
        isRefreshing = false;
    }

    @Override
    public T getPullRootView() {
        return mRootView;
    }

    @Override
    public View getZoomView() {
        return mZoomView;
    }

    @Override
    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    public boolean isPullToZoomEnabled() {
        return isZoomEnabled;
    }

    @Override
    public boolean isZooming() {
        return isZooming;
    }

    @Override
    public boolean isParallax() {
        return isParallax;
    }

    @Override
    public boolean isHideHeader() {
        return isHideHeader;
    }

    public void setParallax(boolean isParallax) {
        this.isParallax = isParallax;
    }

    public abstract void setHeaderView(View headerView);

    public abstract void setZoomView(View zoomView);

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With zoom off or the header hidden, every touch passes straight to the root view.
        if (!isPullToZoomEnabled() || isHideHeader()) {
            return false;
        }
        int action = event.getActionMasked();
        // Any gesture end resets the drag and lets the child receive the up or cancel.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        // Once a drag has started, all later events are taken without further checks.
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (isReadyForPullStart()) {
                    float y = event.getY();
                    float x = event.getX();
                    float diff = y - mLastMotionY;
                    float oppositeDiff = x - mLastMotionX;
                    // A drag starts only when the finger moved down by more than the touch slop
                    // and by more than it moved sideways. Example: 20 px down and 5 px across with
                    // a slop of 16 starts a drag.
                    if (diff > mTouchSlop && diff > Math.abs(oppositeDiff)) {
                        mLastMotionY = y;
                        mLastMotionX = x;
                        mIsBeingDragged = true;
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPullStart()) {
                    // The start point is recorded only when the root view is at its top; otherwise
                    // the old values remain.
                    mLastMotionY = mInitialMotionY = event.getY();
                    mLastMotionX = event.getX();
                    mIsBeingDragged = false;
                }
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isPullToZoomEnabled() || isHideHeader()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged) {
                    mLastMotionY = event.getY();
                    mLastMotionX = event.getX();
                    // Only downward travel counts, because min(...,0) turns an upward move into
                    // zero. Example: down at 100, now at 300 gives -200/2 = -100.
                    mPullValue = Math.round(Math.min(mInitialMotionY - mLastMotionY, 0) / FRICTION);
                    pullHeaderToZoom(mPullValue);
                    // Marks that the header was changed, so the release resets it.
                    isZooming = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Claims a down that reaches this view directly, so the following moves are
                // delivered here.
                if (isReadyForPullStart()) {
                    mLastMotionY = mInitialMotionY = event.getY();
                    mLastMotionX = event.getX();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (isZooming()) {
                        smoothScrollToTop();
                        isZooming = false;
                        // Example: a pull value of -200 against a 180 px threshold starts a
                        // refresh; -150 only zooms back.
                        if (-mPullValue > mRefreshDistance && !isRefreshing && onRefreshingListener != null) {
                            isRefreshing = true;
                            onRefreshingListener.onRefreshing();
                        }
                        // Cleared so the next gesture starts with no stored pull.
                        mPullValue = 0;
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    /** @param newScrollValue how far the content is pulled, negative downwards */
    protected abstract void pullHeaderToZoom(int newScrollValue);

    protected abstract T createRootView(Context context, AttributeSet attrs);

    protected abstract void smoothScrollToTop();

    protected abstract boolean isReadyForPullStart();

    public interface OnRefreshingListener {
        void onRefreshing();
    }
}

/*
 * A ListView with a pull-to-refresh panel added as its first header view. While the list is at its
 * top, each move stretches the panel to a third of the finger's travel since the last down event.
 * Passing the full panel height flips between PULLDOWN and RELEASE and turns the arrow. Lifting
 * the finger in RELEASE sets the panel to full height, switches to UPDATING and calls the
 * listener; lifting earlier collapses it. finishRefreshing collapses the panel, records the update
 * time and returns to PULLDOWN.
 */
package com.cyneren.wfx.module.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyneren.wfx.R;

import java.text.DateFormat;
import java.util.Date;

public class RefreshListView extends ListView {
    // const
    private final static int RESISTANCE = 3;
    /**
     * Panel height in dp; init converts it to pixels, for example 60 × density 2.0 = 120 px.
     */
    private static final int HEADER_HEIGHT = 60;
    /**
     * Milliseconds used by both the arrow rotation and the panel resize animations.
     */
    private static final int DURATION = 300;
    // views
    private View container;
    /**
     * Sits inside container and slides down through a negative top margin as container grows.
     */
    private RelativeLayout header;
    private ProgressBar progress;
    private TextView comment;
    private TextView date;
    private ImageView arrow;
    // states
    private State currentState;
    // params
    private float currentY;
    /**
     * Full panel height in pixels, and also the threshold between PULLDOWN and RELEASE.
     */
    private int headerHeight;
    private boolean enabledDate;
    /**
     * Null until a refresh finishes or a first date is given, so getLastUpdateDate can return
     * null.
     */
    private Date lastUpdateDate;
    private DateFormat formatter;
    private LayoutInflater inflater;
    private OnRefreshListener refreshListener;

    public RefreshListView(Context context) {
        super(context);
        init(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                DateFormat.SHORT);
        inflater = LayoutInflater.from(context);
        // Added through addHeaderView, so list position 0 is this panel.
        container = inflater.inflate(R.layout.pull_to_refresh, null);
        header = (RelativeLayout) container.findViewById(R.id.header);
        arrow = (ImageView) container.findViewById(R.id.arrow);
        progress = (ProgressBar) container.findViewById(R.id.progress);
        date = (TextView) container.findViewById(R.id.date);
        comment = (TextView) container.findViewById(R.id.comment);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        container.setLayoutParams(new LayoutParams(-1, -2));
        header.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        addHeaderView(container);
        headerHeight = (int) (HEADER_HEIGHT * getContext().getResources()
                .getDisplayMetrics().density);
        // The panel starts collapsed to zero height and hidden.
        changeHeaderHeight(0);
        comment.setText(getResources().getString(R.string.pull_to_refresh_pull_label));
        currentState = State.PULLDOWN;
    }


    @Override
    public boolean performItemClick(View view, int position, long id) {
        // A click on position 0 (the panel) is swallowed; other positions are shifted down by the
        // header count, so with one header, row 3 reaches listeners as 2.
        return position == 0 ? true : super.performItemClick(view, position
                - getHeaderViewsCount(), id);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The gesture's starting Y; later moves measure pull distance and touch slop from
                // here.
                currentY = ev.getY();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // On finger up: from RELEASE the panel settles at full height and a refresh starts; from
        // PULLDOWN it collapses; during UPDATING it is held at full height, undoing any extra
        // pull.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                if (currentState != State.UPDATING) {
                    if (currentState == State.RELEASE) {
                        header.startAnimation(new ResizeHeaderAnimation(
                                headerHeight));
                        startRefreshing();
                    } else {
                        header.startAnimation(new ResizeHeaderAnimation(0));
                    }
                } else {
                    header.startAnimation(new ResizeHeaderAnimation(
                            headerHeight));
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Resizes only while the first position (the panel) is visible; the event is still
            // passed on, so the list keeps its normal scrolling.
            if (getFirstVisiblePosition() == 0
                    && isAllowedToShowHeader(ev.getY()))
                changeHeaderHeight(getHeightWithScrollResistance(ev.getY()));
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startRefreshing() {
        arrow.clearAnimation();
        arrow.setVisibility(View.INVISIBLE);
        progress.setVisibility(View.VISIBLE);
        comment.setText(getResources().getString(R.string.pull_to_refresh_refreshing_label));
        // State changes to UPDATING before the listener runs, so a listener that calls
        // finishRefreshing synchronously leaves it in PULLDOWN.
        currentState = State.UPDATING;
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    public void finishRefreshing() {
        finishRefreshing(null);
    }

    public void finishRefreshing(Date currentDate) {
        header.startAnimation(new ResizeHeaderAnimation(0));
        progress.setVisibility(View.INVISIBLE);
        arrow.setVisibility(View.VISIBLE);
        if (currentDate == null) {
            lastUpdateDate = new Date();
        } else {
            lastUpdateDate = currentDate;
        }
        date.setText(getFormattedDate(lastUpdateDate));
        comment.setText(getResources().getString(R.string.pull_to_refresh_pull_label));
        currentState = State.PULLDOWN;
        invalidate();
    }

    /**
     * Sets container to the given height and the panel margin to height minus full height, so the
     * panel's bottom follows the finger; at 40 px of 120 the margin is -80. The state flips only
     * when height crosses full height in the matching direction, so the arrow turns once per
     * crossing.
     */
    private void changeHeaderHeight(int height) {
        hideOrShowHeader(height);
        AbsListView.LayoutParams lp = (LayoutParams) container
                .getLayoutParams();
        lp.height = height;
        container.setLayoutParams(lp);
        LinearLayout.LayoutParams headerlp = (LinearLayout.LayoutParams) header
                .getLayoutParams();
        headerlp.topMargin = height - headerHeight;
        header.setLayoutParams(headerlp);
        if (currentState != State.UPDATING) {
            if (height > headerHeight && currentState == State.PULLDOWN) {
                arrow.startAnimation(getRotationAnimation(Rotation.ANTICLOCKWISE));
                comment.setText(getResources().getString(R.string.pull_to_refresh_release_label));
                currentState = State.RELEASE;
            } else if (height < headerHeight && currentState == State.RELEASE) {
                arrow.startAnimation(getRotationAnimation(Rotation.CLOCKWISE));
                comment.setText(getResources().getString(R.string.pull_to_refresh_pull_label));
                currentState = State.PULLDOWN;
            }
        }
    }

    private boolean isAllowedToShowHeader(float newY) {
        // True only when refresh is not disabled, the finger has moved past touch slop, and either
        // no refresh is running or the finger has moved down since the down event.
        return !isDisableRefresh && (isScrollingEnough(newY)) && (currentState != State.UPDATING || (currentState == State.UPDATING && (newY - currentY) > 0));
    }

    private boolean isDisableRefresh = false;

    public RefreshListView setDisableRefresh(boolean disableRefresh) {
        isDisableRefresh = disableRefresh;
        return this;
    }

    private boolean isScrollingEnough(float newY) {
        float deltaY = Math.abs(currentY - newY);
        ViewConfiguration config = ViewConfiguration.get(getContext());
        // Uses distance in either direction; the direction is handled by isAllowedToShowHeader and
        // the resistance step.
        return deltaY > config.getScaledTouchSlop();
    }

    private int getHeightWithScrollResistance(float newY) {
        // Downward distance divided by RESISTANCE with integer division, floored at zero: 300 px
        // down gives 100, and 50 px up gives -16, which becomes 0.
        return Math.max((int) (newY - currentY) / RESISTANCE, 0);
    }

    private void hideOrShowHeader(int height) {
        if (height <= 0) {
            header.setVisibility(View.GONE);
        } else {
            header.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Anticlockwise turns the arrow 0→180 degrees and clockwise turns it back 180→0, about its
     * centre; fillAfter keeps the final angle.
     */
    private Animation getRotationAnimation(Rotation rotation) {
        float fromDegree = 0;
        float toDegree = 0;
        if (rotation == Rotation.ANTICLOCKWISE) {
            toDegree = 180;
        } else {
            fromDegree = 180;
        }
        Animation animation = new RotateAnimation(fromDegree, toDegree,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        animation.setDuration(DURATION);
        animation.setFillAfter(true);
        return animation;
    }

    public boolean isEnabledDate() {
        return enabledDate;
    }

    public void setEnabledDate(boolean enabledDate) {
        setEnabledDate(enabledDate, null);
    }

    /**
     * Also overwrites lastUpdateDate, with null when no date is given; the date line then shows a
     * fixed text instead of a time.
     */
    public void setEnabledDate(boolean enabledDate, Date firstDate) {
        this.enabledDate = enabledDate;
        lastUpdateDate = firstDate;
        if (enabledDate) {
            date.setVisibility(View.VISIBLE);
            if (firstDate != null)
                date.setText(getFormattedDate(firstDate));
            else
                date.setText("没有更多数据");
        } else {
            date.setVisibility(View.GONE);
        }
    }

    public Date getLastUpdateDate() {
        return lastUpdateDate;
    }

    private String getFormattedDate(Date date) {
        return formatter.format(date);
    }

    public void setRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * Only shows a toast and leaves the state alone; in the shown code only finishRefreshing
     * leaves UPDATING.
     */
    public void errorInRefresh(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public interface OnRefreshListener {
        public void onRefresh(RefreshListView listView);
    }

    private enum Rotation {
        CLOCKWISE, ANTICLOCKWISE
    }

    /**
     * PULLDOWN below full height, RELEASE beyond it, and UPDATING from release until
     * finishRefreshing.
     */
    private enum State {
        PULLDOWN, RELEASE, UPDATING
    }

    /**
     * Each frame sets height to present + (target − present) × interpolated time, reading the
     * container's present height, so at time 1.0 it lands exactly on toHeight.
     */
    public class ResizeHeaderAnimation extends Animation {
        private int toHeight;

        public ResizeHeaderAnimation(int targetHeight) {
            this.toHeight = targetHeight;
            setDuration(DURATION);
        }

        @Override
        protected void applyTransformation(float interpolatedTime,
                                           Transformation t) {
            float height = (toHeight - container.getHeight())
                    * interpolatedTime + container.getHeight();
            AbsListView.LayoutParams lp = (LayoutParams) container
                    .getLayoutParams();
            LinearLayout.LayoutParams headerlp = (LinearLayout.LayoutParams) header
                    .getLayoutParams();
            headerlp.topMargin = (int) height - headerHeight;
            lp.height = (int) height;
            lp.width = container.getWidth();
            container.requestLayout();
        }

        @Override
        public boolean getTransformation(long currentTime,
                                         Transformation outTransformation) {
            // Visibility follows the target before each frame, so a collapse to 0 hides the panel
            // as soon as the animation starts.
            hideOrShowHeader(toHeight);
            return super.getTransformation(currentTime, outTransformation);
        }
    }
}

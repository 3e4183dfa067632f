/*
 * Builds a popover layer over a ViewGroup. The layer is a full-size transparent layout holding a
 * framed box with the content view, plus an arrow image aimed at a rect given in screen
 * coordinates. The size, delegate and drawable setters are read when
 * showPopoverFromRectInViewGroup runs, so they must be called before it. Showing attaches this
 * view to the group. Dismissing detaches it and takes the content and arrow back out, so the
 * instance can be shown again. The delegate hears will/did show and will/did dismiss; the did
 * calls come after the fade when animated.
 */
package com.cyneren.wfx.module.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Popover bubble: covers a ViewGroup, shows the content view in a framed box next to an origin
 * rect with an arrow pointing at it, and closes when touched outside the box.
 */
public class PopoverView extends RelativeLayout implements View.OnClickListener {

    /**
     * Bit flags; only the down bit is tested when choosing a side.
     */
    public static final int PopoverArrowDirectionUp = 1;
    public static final int PopoverArrowDirectionDown = 2;

    private static final int ANIMATION_TIME = 200;

    /** Gap in pixels between the origin rect and the arrow tip. */
    public int DELTA = 0;

    private final FrameLayout popoverLayout;
    private final ImageView arrowView;
    private final View contentView;
    /**
     * Fixed content size in pixels. When null, the content is measured unconstrained at show time.
     */
    private Point contentSize;
    /**
     * Resource for the downward arrow; 0 means a drawn white triangle is used instead.
     */
    private int arrowDownDrawable;
    private PopoverViewDelegate delegate;
    /**
     * True during a fade, so outside taps are ignored until the fade ends.
     */
    private boolean isAnimating;

    public PopoverView(Context context, View contentView) {
        super(context);
        this.contentView = contentView;
        // Taps on the transparent cover outside the box reach onClick and dismiss the popover.
        setOnClickListener(this);
        popoverLayout = new FrameLayout(context);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setStroke(1, Color.parseColor("#DDDDDD"));
        bg.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        popoverLayout.setBackgroundDrawable(bg);
        // The clickable box consumes taps inside it, so they don't fall through to the cover's
        // dismiss listener.
        popoverLayout.setClickable(true);
        arrowView = new ImageView(context);
    }

    public void setContentSizeForViewInPopover(Point size) {
        contentSize = size;
    }

    public void setDelegate(PopoverViewDelegate delegate) {
        this.delegate = delegate;
    }

    public void setPopoverBackgroundDrawable(int resId) {
        popoverLayout.setBackgroundResource(resId);
    }

    public void setPopoverArrowDownDrawable(int resId) {
        arrowDownDrawable = resId;
    }

    /** The view's frame in screen coordinates. */
    public static Rect getFrameForView(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + v.getWidth(), location[1] + v.getHeight());
    }

    /**
     * Shows the popover inside group pointing at rect (screen coordinates). With the down
     * direction the box goes above the rect when there is room, otherwise below it.
     */
    public void showPopoverFromRectInViewGroup(ViewGroup group, Rect rect, int arrowDirections, boolean animated) {
        int[] groupLocation = new int[2];
        group.getLocationOnScreen(groupLocation);
        Rect origin = new Rect(rect);
        // Converts the rect from screen coordinates to the group's coordinates, which match
        // margins inside this layer because it fills the group.
        origin.offset(-groupLocation[0], -groupLocation[1]);

        int width = contentSize != null ? contentSize.x : ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = contentSize != null ? contentSize.y : ViewGroup.LayoutParams.WRAP_CONTENT;
        if (contentSize == null) {
            // Passing 0 for both specs means UNSPECIFIED, so the content reports its natural size.
            contentView.measure(0, 0);
            width = contentView.getMeasuredWidth();
            height = contentView.getMeasuredHeight();
        }
        // The content view must have no parent here; dismiss removes it again for the next show.
        popoverLayout.addView(contentView, new FrameLayout.LayoutParams(width, height));

        float density = getResources().getDisplayMetrics().density;
        int arrowSize = (int) (10 * density);
        // Example: at density 2 the arrow is 20 px. With rect top 300, DELTA 0 and height 200,
        // 300-0-20-200 = 80 ≥ 0, so the box goes above. With height 300 the result is negative and
        // the box goes below.
        boolean down = (arrowDirections & PopoverArrowDirectionDown) != 0 && origin.top - DELTA - arrowSize - height >= 0;
        // A drawable resource is used only for the downward arrow; the upward arrow is always the
        // drawn triangle.
        int arrowRes = down ? arrowDownDrawable : 0;
        if (arrowRes != 0) {
            arrowView.setImageResource(arrowRes);
            arrowView.measure(0, 0);
            arrowSize = arrowView.getMeasuredHeight();
        } else {
            arrowView.setImageDrawable(triangle(down, arrowSize));
        }
        // The drawn triangle is twice as wide as it is tall, matching the path in triangle().
        int arrowWidth = arrowRes != 0 ? arrowView.getMeasuredWidth() : arrowSize * 2;

        int groupWidth = group.getWidth();
        int x = origin.centerX() - width / 2;
        // Centers the box on the rect, then clamps it inside the padding. Example: group width
        // 1080, no padding, width 400, rect centerX 1000 gives x 800, clamped to 680.
        x = Math.max(getPaddingLeft(), Math.min(x, groupWidth - getPaddingRight() - width));
        int arrowTop = down ? origin.top - DELTA - arrowSize : origin.bottom + DELTA;
        int boxTop = down ? arrowTop - height : arrowTop + arrowSize;

        LayoutParams boxParams = new LayoutParams(width, height);
        // Margins are measured from the padded edge, so the left padding is subtracted.
        boxParams.leftMargin = x - getPaddingLeft();
        boxParams.topMargin = boxTop;
        addView(popoverLayout, boxParams);
        LayoutParams arrowParams = new LayoutParams(arrowWidth, arrowSize);
        // The arrow stays centered on the rect even when the box was clamped sideways.
        arrowParams.leftMargin = origin.centerX() - arrowWidth / 2 - getPaddingLeft();
        arrowParams.topMargin = arrowTop;
        addView(arrowView, arrowParams);

        if (delegate != null) {
            delegate.popoverViewWillShow(this);
        }
        group.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (animated) {
            isAnimating = true;
            setAlpha(0f);
            // ViewPropertyAnimator skips an end action when its animation is cancelled, so didShow
            // fires only after a completed fade.
            animate().alpha(1f).setDuration(ANIMATION_TIME).withEndAction(new Runnable() {
                @Override
                public void run() {
                    isAnimating = false;
                    if (delegate != null) {
                        delegate.popoverViewDidShow(PopoverView.this);
                    }
                }
            });
        } else if (delegate != null) {
            delegate.popoverViewDidShow(this);
        }
    }

    public void dissmissPopover(boolean animated) {
        // Does nothing when the popover is not attached.
        if (getParent() == null) {
            return;
        }
        if (delegate != null) {
            delegate.popoverViewWillDismiss(this);
        }
        // Detaches the layer from the group, then empties the box and this layer so the content
        // and arrow can be added again on the next show.
        Runnable remove = new Runnable() {
            @Override
            public void run() {
                isAnimating = false;
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(PopoverView.this);
                }
                popoverLayout.removeView(contentView);
                removeView(popoverLayout);
                removeView(arrowView);
                if (delegate != null) {
                    delegate.popoverViewDidDismiss(PopoverView.this);
                }
            }
        };
        if (animated) {
            isAnimating = true;
            // Cancelling a running show fade also drops its end action, so didShow is not called
            // for that showing.
            animate().cancel();
            animate().alpha(0f).setDuration(ANIMATION_TIME).withEndAction(remove);
        } else {
            animate().cancel();
            remove.run();
        }
    }

    @Override
    public void onClick(View v) {
        // Taps during a fade are ignored, which keeps a dismissal from starting twice.
        if (!isAnimating) {
            dissmissPopover(true);
        }
    }

    /**
     * Draws a white triangle 2*size wide and size tall. Pointing down, the base is the top edge
     * and the tip sits at the bottom center; otherwise the tip sits at the top center.
     */
    private ShapeDrawable triangle(boolean pointingDown, int size) {
        Path path = new Path();
        if (pointingDown) {
            path.moveTo(0, 0);
            path.lineTo(2 * size, 0);
            path.lineTo(size, size);
        } else {
            path.moveTo(size, 0);
            path.lineTo(2 * size, size);
            path.lineTo(0, size);
        }
        path.close();
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(path, 2 * size, size));
        drawable.getPaint().setColor(Color.WHITE);
        return drawable;
    }

    public interface PopoverViewDelegate {
        void popoverViewWillShow(PopoverView view);

        void popoverViewDidShow(PopoverView view);

        void popoverViewWillDismiss(PopoverView view);

        void popoverViewDidDismiss(PopoverView view);
    }
}

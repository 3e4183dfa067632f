/*
 * Keeps a clear icon in the right compound-drawable slot only while the field is focused and has
 * text. The text watcher and onFocusChanged both recompute this, and setClearIconVisible swaps the
 * icon in or out while keeping the other three drawables. A touch released over the right
 * drawable's strip empties the text, which in turn hides the icon.
 */
package com.cyneren.wfx.module.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear button at its right end, shown while the field has focus and text.
 * The button is the right compound drawable from the layout, or the system clear icon.
 */
public class LeeToolsClearEditText extends EditText {

    /**
     * The icon is kept here even while hidden, because hiding removes it from the compound
     * drawables.
     */
    private Drawable mClearDrawable;

    public LeeToolsClearEditText(Context context) {
        this(context, null);
    }

    public LeeToolsClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public LeeToolsClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Index 2 is the right drawable; an icon set in the layout is taken here before
        // setClearIconVisible(false) empties the slot.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // setCompoundDrawables uses the drawable's own bounds, so they must be set; the square's
        // side is 1.2 × text size, e.g. 36px for 30px text.
        int size = (int) (getTextSize() * 1.2f);
        mClearDrawable.setBounds(0, 0, size, size);
        setClearIconVisible(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // hasFocus is checked so text set while unfocused, such as by setText from code,
                // does not show the icon.
                setClearIconVisible(hasFocus() && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Losing focus always hides the icon; gaining it shows the icon only if text is present.
        setClearIconVisible(focused && getText().length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit zone is the strip between the total right padding, which includes the drawable,
        // and the plain right padding; the slot is non-null only while the icon is shown.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()
                && event.getX() < getWidth() - getPaddingRight()) {
            // Clearing fires the watcher, which hides the icon; the event still goes to super for
            // normal cursor and focus handling.
            setText("");
        }
        return super.onTouchEvent(event);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], visible ? mClearDrawable : null, d[3]);
    }
}

/*
 * Draws an array of labels as equal-height rows down the view and, while a finger slides over it,
 * highlights the row under the finger and reports each newly touched label to a listener.
 * setLetters stores the array and clears the highlight. onDraw and dispatchTouchEvent both split
 * the height by the label count, so the row index found from a touch matches the row drawn at that
 * spot. The highlight index is shared by drawing and touch handling, and it is cleared when the
 * finger lifts or the gesture is cancelled.
 */
package com.cyneren.wfx.module.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字母索引条: draws the letters top to bottom and reports the letter under the finger.
 */
public class SideBar extends View {

    private String[] letters = new String[0];
    /**
     * Index of the highlighted row, or -1 for none; it is set only while a touch is in progress.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    public SideBar(Context context) {
        super(context);
        init();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    /** null clears the bar. */
    public void setLetters(String[] letters) {
        this.letters = letters == null ? new String[0] : letters;
        // A new array may be shorter than the old one, so the old index could point past its end;
        // resetting it avoids drawing or reporting a stale row.
        choose = -1;
        invalidate();
    }

    /** With top set, a "$" entry (back to the top of the list) is put before the letters. */
    public void setLetters(String[] letters, boolean top) {
        if (top) {
            // With null letters the result holds only the "$" entry; otherwise {"A","B"} becomes
            // {"$","A","B"}.
            String[] all = new String[letters == null ? 1 : letters.length + 1];
            all[0] = "$";
            if (letters != null) {
                System.arraycopy(letters, 0, all, 1, letters.length);
            }
            letters = all;
        }
        setLetters(letters);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.length == 0) {
            return;
        }
        float singleHeight = (float) getHeight() / letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#FF5236") : Color.parseColor("#777777"));
            // Baseline that centres the text in row i: ascent is negative, so subtracting half of
            // descent plus ascent moves the baseline down. With a height of 260 and 26 letters,
            // singleHeight is 10 and row 0 is centred on y=5.
            float y = singleHeight * i + singleHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(letters[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (letters.length == 0) {
            // With no rows the event is not consumed, so it can go on to other views.
            return false;
        }
        // Row under the finger: y=130 on a bar 260 high with 26 letters gives 13. Results outside
        // 0..length-1, which come from touches well above or below the view, are skipped by the
        // check below.
        int c = (int) (event.getY() / getHeight() * letters.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                invalidate();
                break;
            default:
                // The listener fires only when the row changes, so sliding within one row reports
                // it once.
                if (c != choose && c >= 0 && c < letters.length) {
                    choose = c;
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(letters[c]);
                    }
                    invalidate();
                }
                break;
        }
        // Returning true keeps the whole gesture for this view, including moves that leave its
        // bounds.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}

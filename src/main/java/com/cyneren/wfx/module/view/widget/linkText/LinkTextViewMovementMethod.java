/*
 * Handles finger-up events by mapping the touch point to a character offset in the text, taking
 * the first URLSpan found there and asking the listener about its URL. A true answer consumes the
 * event. Any other case, including no listener or no link, falls through to LinkMovementMethod.
 */
package com.cyneren.wfx.module.view.widget.linkText;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * LinkMovementMethod that first offers a tapped URL to the OnLinkClickListener; when the listener
 * returns false the link opens as usual.
 */
public class LinkTextViewMovementMethod extends LinkMovementMethod {

    private OnLinkClickListener onLinkClickListener;

    public void setOnLinkClickListener(OnLinkClickListener onLinkClickListener) {
        this.onLinkClickListener = onLinkClickListener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && onLinkClickListener != null) {
            // Converts view coordinates to text layout coordinates by subtracting padding and
            // adding scroll: x=50 with 10 px left padding and no scroll gives 40.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            // Finds the line from y first, then the character offset along that line from x.
            int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            URLSpan[] links = buffer.getSpans(off, off, URLSpan.class);
            // Only the first span at the offset is offered; when the listener returns false the
            // superclass handles the tap.
            if (links.length != 0 && onLinkClickListener.onLinkClick(links[0].getURL())) {
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    public interface OnLinkClickListener {
        boolean onLinkClick(String url);
    }
}

// Stand-in for SwipeMenuListView (baoyz, renamed copy in package swipelistview; not served by any registry): one row
// of the list, holding the row's own view (first child) and its menu (second child, at the right, shown while open).
package swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeMenuLayout extends FrameLayout {

    int position;

    public SwipeMenuLayout(Context context) {
        super(context);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    View getContentView() {
        return getChildAt(0);
    }

    /**
     * Puts in a new (closed) menu in place of the old one.
     */
    void setMenuView(View menuView) {
        if (getChildCount() > 1) {
            removeViewAt(1);
        }
        menuView.setVisibility(GONE);
        addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    /**
     * Shown or hidden at once here; the library slides it.
     */
    void setMenuOpen(boolean open) {
        if (getChildCount() > 1) {
            getChildAt(1).setVisibility(open ? VISIBLE : GONE);
        }
    }
}

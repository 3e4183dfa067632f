// Stand-in for SwipeMenuListView (baoyz, renamed copy in package swipelistview; not served by any registry): one
// button of a row's menu (background, icon, title, width in pixels).
package swipelistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {

    private final Context mContext;
    Drawable background;
    int icon;
    String title;
    int titleColor;
    int titleSize;
    int width;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setBackground(int resId) {
        this.background = mContext.getResources().getDrawable(resId);
    }

    public void setIcon(int resId) {
        this.icon = resId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}

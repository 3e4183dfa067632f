// Stand-in for the cn.handmark fork of Android-PullToRefresh (not served by any registry): pull-to-refresh around a
// FrameLayout holding the children given in XML. With setNestedScroll(true) a pull starts only while the app bar
// offset given by setVerticalOffset is 0 (bar fully expanded).
package cn.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PullToRefreshFrameLayout extends PullToRefreshBase<FrameLayout> {

    private boolean mNestedScroll;
    private int mVerticalOffset;

    public PullToRefreshFrameLayout(Context context) {
        super(context);
    }

    public PullToRefreshFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected FrameLayout createRefreshableView(Context context, AttributeSet attrs) {
        return new FrameLayout(context);
    }

    public void setNestedScroll(boolean nestedScroll) {
        mNestedScroll = nestedScroll;
    }

    public void setVerticalOffset(int verticalOffset) {
        mVerticalOffset = verticalOffset;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return !mNestedScroll || mVerticalOffset == 0;
    }
}

// Stand-in for the cn.handmark fork of Android-PullToRefresh (not served by any registry): pull-to-refresh around a
// DistanceScrollView; the child given in XML becomes its content.
package cn.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

public class PullToRefreshDistanceScrollView extends PullToRefreshBase<DistanceScrollView> {

    public PullToRefreshDistanceScrollView(Context context) {
        super(context);
    }

    public PullToRefreshDistanceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected DistanceScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new DistanceScrollView(context);
    }
}

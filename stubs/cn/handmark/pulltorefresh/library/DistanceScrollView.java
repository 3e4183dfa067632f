// Stand-in for the cn.handmark fork of Android-PullToRefresh (not served by any registry): the ScrollView of
// PullToRefreshDistanceScrollView.
package cn.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class DistanceScrollView extends ScrollView {

    public DistanceScrollView(Context context) {
        super(context);
    }

    public DistanceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library; not served by any registry): the labels
// of the pull header/footer, as returned by PullToRefreshBase.getLoadingLayoutProxy.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}

/*
 * Wraps a YLBaseWebView in the pull-to-refresh library's container so that a pull reloads the
 * page. Every constructor installs one shared static listener that reloads the inner web view.
 * Each one then forces the mode to DISABLED, overriding any mode passed in, so pulling stays off
 * until setMode is called later. The readiness checks compare the web view's scroll position with
 * its top and with its scaled content bottom.
 */
package com.cyneren.wfx.module.view.widget.WebViewProcess;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.cyneren.wfx.R;

public class PullToRefreshYLBaseWebView extends PullToRefreshBase<YLBaseWebView> {

    /**
     * It keeps no state and reads the web view from the refresh view it receives, so one static
     * instance can serve every wrapper.
     */
    private static final OnRefreshListener defaultOnRefreshListener = new OnRefreshListener() {

        @Override
        public void onRefresh(PullToRefreshBase refreshView) {
            YLBaseWebView webView = (YLBaseWebView) refreshView.getRefreshableView();
            webView.reload();
        }

    };

    private Mode defaultMode = Mode.DISABLED;


    public PullToRefreshYLBaseWebView(Context context) {
        super(context);
        super.setOnRefreshListener(defaultOnRefreshListener);
        setMode(defaultMode);
    }

    public PullToRefreshYLBaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(defaultOnRefreshListener);
        setMode(defaultMode);
    }

    public PullToRefreshYLBaseWebView(Context context, Mode mode) {
        super(context, mode);
        super.setOnRefreshListener(defaultOnRefreshListener);
        setMode(defaultMode);
    }

    public PullToRefreshYLBaseWebView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
        super.setOnRefreshListener(defaultOnRefreshListener);
        setMode(defaultMode);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    final class InternalWebViewSDK9 extends YLBaseWebView  {

        static final float OVERSCROLL_SCALE_FACTOR = 1.5f;

        static final int OVERSCROLL_FUZZY_THRESHOLD = 2;

        public InternalWebViewSDK9(Context context, AttributeSet attrs) {
            super(context, attrs);

            // Turns off the platform overscroll effect, so only the pull-to-refresh header reacts
            // at the edges.
            setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

    }

    @Override
    protected YLBaseWebView createRefreshableView(Context context, AttributeSet attrs) {
        YLBaseWebView webView = new InternalWebViewSDK9(context, attrs);
        // Gives the inner view the fixed id R.id.webview so that it can be found by id.
        webView.setId(R.id.webview);
        return webView;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // getContentHeight is unscaled, so it is multiplied by getScale. For example, a content
        // height of 1000 at scale 1.5 gives 1500; with a 600-pixel-tall view, the end is reached
        // once scrollY is at least 900.
        float exactContentHeight = (float) Math.floor(getRefreshableView().getContentHeight() * getRefreshableView()
                .getScale());
        return getRefreshableView().getScrollY() >= (exactContentHeight - getRefreshableView().getHeight());
    }

    @Override
    protected boolean isReadyForPullStart() {
        // Pulling from the start is allowed only when the page is scrolled exactly to the top.
        return getRefreshableView().getScrollY() == 0;
    }

}

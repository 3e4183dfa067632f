/*
 * Sets up a WebView for app pages and connects it to one IWebViewProcess that is shared by a
 * WebViewProcessHelper and a BaseWebClient. Page links go through the client. Calls from page
 * scripts come in through a JavaScript interface object, are moved to the UI thread with post, and
 * are handed to the helper. setProcess swaps the process in the field, the helper and the client
 * together. Scroll changes are passed to an optional callback.
 */
package com.cyneren.wfx.module.view.widget.WebViewProcess;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * App WebView: JavaScript on, page links routed through a BaseWebClient, and the JS bridge
 * object "android" whose __yl_bridge_invoke(func, data) hands page calls to
 * WebViewProcessHelper.startProcessJS. The IWebViewProcess answering both is BaseWebViewProcess
 * until setProcess replaces it.
 */
public class YLBaseWebView extends WebView {

    private IWebViewProcess mProcess;
    private WebViewProcessHelper mHelper;
    private BaseWebClient mWebClient;
    private OnScrollChangedCallback mOnScrollChangedCallback;

    public YLBaseWebView(Context context) {
        super(context);
        init();
    }

    public YLBaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        // In the layout editor the setup stops here, so mHelper and mWebClient stay null there.
        // setProcess and the listener setters depend on init having run past this point, which is
        // the case outside edit mode.
        if (isInEditMode()) {
            return;
        }
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The same instance goes to the helper and to the client, so bridge calls and page links
        // are handled by one process object.
        mProcess = new BaseWebViewProcess();
        mHelper = new WebViewProcessHelper(this, mProcess);
        mWebClient = new BaseWebClient(mProcess);
        setWebViewClient(mWebClient);
        addJavascriptInterface(new JsBridge(), "android");
    }

    /**
     * Updates the field, the helper and the client together; replacing only one would leave bridge
     * calls and page links answered by different processes.
     */
    public void setProcess(IWebViewProcess process) {
        mProcess = process;
        mHelper.setProcess(process);
        mWebClient.setProcess(process);
    }

    public IWebViewProcess getProcess() {
        return mProcess;
    }

    public void setHandleRightButtonListener(WebViewProcessHelper.HandleRightButtonListener listener) {
        mHelper.setHandleRightButtonListener(listener);
    }

    public void setHandleMenuListener(WebViewProcessHelper.HandleShareMenuListener listener) {
        mHelper.setShareMenuHandleListener(listener);
    }

    public void setNativeSelector(NativeSelectorMethod method) {
        mHelper.setNativeSelector(method);
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        mOnScrollChangedCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The callback is optional; the scroll itself has already been handled by the superclass
        // call above.
        if (mOnScrollChangedCallback != null) {
            mOnScrollChangedCallback.onScroll(l, t);
        }
    }

    /** Called by the page's scripts on a binder thread; the work runs on the UI thread. */
    public class JsBridge {
        @JavascriptInterface
        public void __yl_bridge_invoke(final String jsFunc, final String data) {
            // post puts the call on the view's message queue, so calls run one after another in
            // the order the page made them; jsFunc and data are final so the Runnable can capture
            // them.
            post(new Runnable() {
                @Override
                public void run() {
                    mHelper.startProcessJS(jsFunc, data);
                }
            });
        }
    }

    public interface OnScrollChangedCallback {
        /**
         * @param l 横向滚动位置
         * @param t 纵向滚动位置
         */
        void onScroll(int l, int t);
    }
}

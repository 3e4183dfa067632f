/*
 * Routes each URL the WebView is about to load. With a process set, the helper decides whether to
 * intercept it and the listener is only notified. Without one, the listener's answer decides, and
 * no listener means false. Returning true stops the WebView from loading the URL itself.
 */
package com.cyneren.wfx.module.view.widget.WebViewProcess;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvador.comm.MLog;

/**
 * 基础的Client
 *
 */
public class BaseWebClient extends WebViewClient {
    private IWebViewProcess mProcess;
    private OnUrlLoadingListener mListener;

    public void setOnUrlLoadingListener(OnUrlLoadingListener listener){
        this.mListener = listener;
    }

    public BaseWebClient(IWebViewProcess process) {
        this.mProcess = process;
    }

    public void setProcess(IWebViewProcess process) {
        this.mProcess = process;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        MLog.e("webview url",url);
        boolean isDo = false;
        if(mProcess == null){
            if(mListener != null)
                isDo = mListener.onUrlLoading(view,url);
            return isDo;
        }
        // The view's context is cast to Activity, so the WebView must be created with one.
        isDo = WebViewProcessHelper.processInnerUrl(view,(Activity) view.getContext(),url,mProcess);
        if(mListener != null){
            mListener.onUrlLoading(view,url);
        }
        return isDo;
    }

    public interface  OnUrlLoadingListener{
        boolean onUrlLoading(WebView view,String url);
    }
}

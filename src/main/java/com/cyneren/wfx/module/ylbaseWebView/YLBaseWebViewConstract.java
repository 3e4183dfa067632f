/*
 * Pairs the web view screen's View and presenter interfaces: the View loads URLs and JavaScript
 * and shows photo and toast UI, while the presenter handles photos, sharing and startup.
 */
package com.cyneren.wfx.module.ylbaseWebView;

import com.cyneren.wfx.module.view.BasePresenter;
import com.cyneren.wfx.module.view.BaseView;
import com.cyneren.wfx.module.view.widget.WebViewProcess.NativeSelectorMethod;

public interface YLBaseWebViewConstract {

  interface View extends BaseView<YLWebViewPresenter> {
    void loadJs(String js);
    void loadUrl(String url);

    /**
     * A byte holds the count, limiting it to -128 through 127.
     */
    void setRemainPicNum(byte remainPicNum);

    void showActivityCenterToast(String info);


    void setProcessor(YLBaseWebViewPresenter.TheWebViewProcessor processor);

    void setNativeSelector(NativeSelectorMethod nativeSelector);


    void showPhotoDialog();

    String getUrl();
  }

  interface YLWebViewPresenter extends BasePresenter {
    void processPhotos(String... photos);

    void onShare();

    void start();

  }
}

/*
 * Defines the contract between the post detail screen and its presenter. The view side exposes
 * setters for the agree checkbox, the like and comment counts, the title bar's right button, the
 * web view and the reply input popup. The presenter side receives the screen's clicks and supplies
 * the WebViewClient. PostDetailPresenter calls these view methods as its network responses arrive.
 */
package com.cyneren.wfx.module.post.postDetail;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyneren.wfx.module.view.BasePresenter;
import com.cyneren.wfx.module.view.BaseView;

public interface PostDetailContract {
    interface View extends BaseView<PostDetailPresenter> {
        void setAgreeCheckBoxChecked(boolean b);

        void setAgreeCBEnabled(boolean b);

        void setAgreeCBText(String str);

        void setCommentText(String str);

        void setAgreeNum(String str);

        boolean isAgreeCbChecked();

        void showTitleRightLayout();

        void setRightTvBackgroundRes(int id);

        void hideTitleRightLayout();

        void webViewLoadUrl(String url);

        void showToast(String msg);

        void setPopWindowEditTextContent(String str);

        WebView getWebView();

        void hideActionButtons();

        void showSaveSuccessDialog();

        void loadDefaultUrl(String url);

        /**
         * In PostDetailPresenter, 0 opens a reply to the post and 1 opens a reply to the comment
         * clicked in the page; onSendBtnClick later gets the same value back.
         */
        void showInputPopBar(int replyType);

        String getPopWindowEditTextContent();

        void dismissPopWindow();
    }

    interface PostDetailPresenter extends BasePresenter {
        void onLayoutAgreeClick();
        void onLayoutCommentClick();
        void onSaveClick();
        void onSendBtnClick(int replyType, String editContent);
        WebViewClient getWebClient();
        void onRightLayoutClick();
        /**
         * Issues the first post detail request; the presenter's other handlers depend on that
         * response.
         */
        void start();
    }

}

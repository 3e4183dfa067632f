/*
 * Gives group-buy wording to a configured share. Each platform's text pair puts the message first,
 * and the Weibo and copy text are built from the message and the full URL.
 */
package com.cyneren.wfx.module.view.widget.dialog.share.presenter;

import android.content.Context;

import com.cyneren.wfx.module.view.widget.dialog.share.config.ShareGroupBuyConfig;

public class ShareGroupBuyPresenter extends SharePresenter {
    public ShareGroupBuyPresenter(Context context, ShareGroupBuyConfig shareGroupBuyConfig, ISharePresenterView sharePresenterView) {
        super(context, sharePresenterView, shareGroupBuyConfig);
    }

    @Override
    protected String[] getShareQQFriendHint() {
        return new String[]{shareInfo.getMessage(), shareInfo.getTitle()};
    }

    @Override
    protected String[] getShareQQZoneHint() {
        return new String[]{shareInfo.getMessage(), shareInfo.getTitle()};
    }

    @Override
    protected String[] getShareWeiXinFriendHint() {
        // Moments gets the message alone, with an empty second slot.
        return new String[]{shareInfo.getMessage(), ""};
    }

    @Override
    protected String[] getShareWeiXinHint() {
        return new String[]{shareInfo.getMessage(), shareInfo.getTitle()};
    }

    @Override
    public String getShareSinaMsg() {

        // Uses getUrl directly rather than the short link that the base class prefers.
        return shareInfo.getMessage() + " " + shareInfo.getUrl();

    }

    @Override
    protected String getCopyStr() {
        return shareInfo.getMessage() + " " + shareInfo.getUrl();
    }
}

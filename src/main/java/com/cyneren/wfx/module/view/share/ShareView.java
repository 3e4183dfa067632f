/*
 * Base IShareView whose success and failure callbacks do nothing, so subclasses override only what
 * they need.
 */
package com.cyneren.wfx.module.view.share;

import android.text.TextUtils;

public abstract class ShareView implements IShareView {
    @Override
    public void shareSuccess() {
    }

    @Override
    public void shareFail(String message) {

    }

    @Override
    public String getShareContent(ShareInfo shareInfo) {
        // The message, a space, then the short URL, or the full URL when the short one is empty.
        return String.format("%1$s %2$s", shareInfo.getMessage(),
                TextUtils.isEmpty(shareInfo.getShort_url()) ? shareInfo.getUrl() : shareInfo.getShort_url());
    }
}

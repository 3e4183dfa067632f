/*
 * Callbacks a share flow reports its outcome to, plus the text to share.
 */
package com.cyneren.wfx.module.view.share;

/**
 * 功能说明 : 分享结果回调及分享内容 <br>
 */
public interface IShareView {

    void shareSuccess();

    void shareFail(String message);

    String getShareContent(ShareInfo shareInfo);
}

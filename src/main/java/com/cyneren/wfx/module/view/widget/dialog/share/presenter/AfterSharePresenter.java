/*
 * Work done after a share: noticeByType receives the chosen platform, and onDestroy releases
 * resources.
 */
package com.cyneren.wfx.module.view.widget.dialog.share.presenter;

import com.cyneren.wfx.module.view.widget.dialog.share.SharePlatform;

/**
 * 分享后的事件处理
 * 分享事件的Presenter
 */
public interface AfterSharePresenter {
    /**
     * 通知类型
     * @param shareType
     */
    void noticeByType(SharePlatform shareType);


    void onDestroy();
}

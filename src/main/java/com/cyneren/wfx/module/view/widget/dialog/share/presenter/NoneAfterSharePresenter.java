/*
 * Does nothing after a share, for share dialogs that need no follow-up request.
 */
package com.cyneren.wfx.module.view.widget.dialog.share.presenter;

import com.cyneren.wfx.module.view.widget.dialog.share.SharePlatform;

public class NoneAfterSharePresenter implements AfterSharePresenter {
    @Override
    public void noticeByType(SharePlatform shareType) {

    }

    @Override
    public void onDestroy() {

    }
}

/*
 * Wraps a ready-made ShareInfo and presenter, with no pictures and no QR. The one-argument form
 * uses a presenter that does nothing.
 */
package com.cyneren.wfx.module.view.widget.dialog.share.config;

import com.cyneren.wfx.module.view.share.ShareInfo;
import com.cyneren.wfx.module.view.widget.dialog.share.presenter.AfterSharePresenter;
import com.cyneren.wfx.module.view.widget.dialog.share.presenter.NoneAfterSharePresenter;

import java.util.List;

public class SimpleShareConfig extends ShareConfig {


    private ShareInfo shareInfo;
    private AfterSharePresenter afterSharePresenter;


    public SimpleShareConfig(ShareInfo shareInfo, AfterSharePresenter afterSharePresenter) {
        this.shareInfo = shareInfo;
        this.afterSharePresenter = afterSharePresenter;
    }

    public SimpleShareConfig(ShareInfo shareInfo) {
        this(shareInfo, new NoneAfterSharePresenter());
    }

    @Override
    public boolean isNineShare() {
        return false;
    }

    @Override
    public List<String> picturesList() {
        return null;
    }

    @Override
    public boolean isShareProductQR() {
        return false;
    }

    @Override
    public int getSharePlatform() {
        // The platform follows the ShareInfo's MAIFOU flag: true gives PLATFORM_MAI_FOU and false
        // gives PLATFORM_YL. This call throws if the ShareInfo given to the constructor was null.
        return shareInfo.getMAIFOUShareToBoolean() ? ShareConfig.PLATFORM_MAI_FOU : ShareConfig.PLATFORM_YL;
    }

    @Override
    public String getQRTitle() {
        return "";
    }

    @Override
    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    @Override
    public AfterSharePresenter getAfterSharePresenter() {
        return afterSharePresenter;
    }
}

/*
 * Describes what a share dialog should share. Subclasses supply the ShareInfo content, the picture
 * list for multi-image sharing, the target platform and the presenter that runs after sharing. The
 * base class adds defaults for the QR options. It also holds two flags, shop-product and shop,
 * whose setters return this so they can be chained after construction.
 */
package com.cyneren.wfx.module.view.widget.dialog.share.config;

import com.cyneren.wfx.module.view.share.ShareInfo;
import com.cyneren.wfx.module.view.widget.dialog.share.presenter.AfterSharePresenter;

import java.util.List;

public abstract class ShareConfig {

    /**
     * These are the values getSharePlatform returns, and isMaiFou tests for the first one.
     */
    public static final int PLATFORM_MAI_FOU = 1, PLATFORM_YL = 2;

    protected ShareInfo shareInfo;
    protected boolean isShareShopProduct = false;//是否分享我的店商品
    private boolean isShareShop;


    public abstract boolean isNineShare();

    /**
     * The result comes from the subclass's getSharePlatform, so this is true only when that
     * returns PLATFORM_MAI_FOU (1).
     */
    public boolean isMaiFou() {
        int platform = getSharePlatform();
        return platform == PLATFORM_MAI_FOU;
    }

    public abstract List<String> picturesList();

    public boolean isShareProductQR() {
        return false;
    }

    public String getQRTitle() {
        return "";
    }

    public abstract int getSharePlatform();

    public abstract ShareInfo getShareInfo();

    public abstract AfterSharePresenter getAfterSharePresenter();

    public boolean isShareShopProduct() {
        return isShareShopProduct;
    }

    public ShareConfig setShareShopProduct(boolean shareShopProduct) {
        isShareShopProduct = shareShopProduct;
        return this;
    }

    public boolean isShareShop() {
        return isShareShop;
    }

    public ShareConfig setShareShop(final boolean shareShop) {
        isShareShop = shareShop;
        return this;
    }
}

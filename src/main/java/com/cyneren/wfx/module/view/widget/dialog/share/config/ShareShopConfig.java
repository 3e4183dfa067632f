/*
 * Describes sharing a whole shop on the MAI_FOU platform, with an after-share presenter that does
 * nothing. One constructor takes the shop data from a MyShopDataBean. The other reads the current
 * shop's logo, description and title from preferences and builds the URL from ServerUrl. Both use
 * the share URL as the short URL too, set the same MAIFOU share value on ShareInfo and mark the
 * config as a shop share.
 */
package com.cyneren.wfx.module.view.widget.dialog.share.config;

import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.bean.MyShopDataBean;
import com.cyneren.wfx.http.ServerUrl;
import com.cyneren.wfx.module.view.share.ShareInfo;
import com.cyneren.wfx.module.view.widget.dialog.share.presenter.AfterSharePresenter;
import com.cyneren.wfx.module.view.widget.dialog.share.presenter.NoneAfterSharePresenter;

import java.util.List;

public class ShareShopConfig extends ShareConfig {

   private ShareInfo shareInfo;
    private AfterSharePresenter afterSharePresenter = new NoneAfterSharePresenter();

    /**
     * Requires myShopDataBean and its vshop to be non-null, because both are dereferenced
     * directly.
     */
    public ShareShopConfig(MyShopDataBean myShopDataBean) {
        ShareInfo mShareInfo = new ShareInfo();
        String url = myShopDataBean.vshop.getShopUrl();
        mShareInfo.setUrl(url);
        mShareInfo.setImgPath(myShopDataBean.vshop.pic_path);
        mShareInfo.setMessage(myShopDataBean.vshop.shop_desc);
        mShareInfo.setTitle(myShopDataBean.getTitle());
        mShareInfo.setIsMAIFOUShare(2);
        mShareInfo.setShort_url(url);
        setShareShop(true);
        shareInfo = mShareInfo;
    }

    public ShareShopConfig() {
        // This local variable shadows the field, so the field is assigned explicitly at the end.
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setUrl(ServerUrl.SHOP.getShopShareUrl());
        shareInfo.setImgPath(PreferenceUtil.getInstance().getShopLogo());
        shareInfo.setMessage(PreferenceUtil.getInstance().getShopDesc());
        shareInfo.setTitle(PreferenceUtil.getInstance().getShopTitle());
        shareInfo.setIsMAIFOUShare(2);
        shareInfo.setShort_url(ServerUrl.SHOP.getShopShareUrl());
        this.shareInfo = shareInfo;
        setShareShop(true);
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
    public int getSharePlatform() {
        return PLATFORM_MAI_FOU;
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

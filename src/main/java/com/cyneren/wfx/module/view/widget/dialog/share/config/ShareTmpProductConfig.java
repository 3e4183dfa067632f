/*
 * Shares a single product as several pictures plus a product QR code on the MAI_FOU platform. One
 * constructor builds ShareInfo from a shop product entry, using the product share URL as both link
 * and short URL, adds a presenter that does nothing, and flags the config as a shop-product share.
 * The other constructor takes an existing ShareInfo and rewrites its title and message from the
 * product's share templates. It pairs that with a presenter built from the team, the supplier and
 * f_id. In both cases the picture list comes from ShareHelper.getUrls and the QR title is the
 * product title.
 */
package com.cyneren.wfx.module.view.widget.dialog.share.config;

import android.text.TextUtils;

import com.cyneren.wfx.bean.ShopProductArr;
import com.cyneren.wfx.bean.product.ProductBean;
import com.cyneren.wfx.http.ServerUrl;
import com.cyneren.wfx.module.view.share.ShareHelper;
import com.cyneren.wfx.module.view.share.ShareInfo;
import com.cyneren.wfx.module.view.widget.dialog.share.presenter.AfterSharePresenter;
import com.cyneren.wfx.module.view.widget.dialog.share.presenter.AfterShareTmpProductPresenter;
import com.cyneren.wfx.module.view.widget.dialog.share.presenter.NoneAfterSharePresenter;

import java.util.List;

public class ShareTmpProductConfig extends ShareConfig {


    private NoneAfterSharePresenter noneAfterSharePresenter = new NoneAfterSharePresenter();
    /**
     * This is never changed after construction, so isNineShare always returns true for this class.
     */
    private boolean isNineShare = true;

    private String qr_title;
    private List<String> pic_list;
    private AfterSharePresenter afterSharePresenter = null;
    private String share_desc;
    private String share_title;
    private ShareInfo shareInfo;

    public ShareTmpProductConfig(ShopProductArr productArr) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setUrl(ServerUrl.SHOP.getShopProductShareUrl(productArr.bproduct_id));
        shareInfo.setImgPath(productArr.img);
        shareInfo.setMessage(productArr.product.getYl_desc());
        shareInfo.setTitle(productArr.title);
        shareInfo.setShort_url(ServerUrl.SHOP.getShopProductShareUrl(productArr.bproduct_id));
        pic_list = ShareHelper.getUrls(productArr.product);
        setShareShopProduct(true);
        afterSharePresenter = noneAfterSharePresenter;
        qr_title = productArr.title;
        this.shareInfo = shareInfo;
    }

    public ShareTmpProductConfig(ProductBean productBean, ShareInfo shareInfo, String team_id, String f_id) {
        // If either argument is null nothing is assigned, so shareInfo, pic_list, qr_title and the
        // presenter all stay null.
        if (productBean != null && shareInfo != null) {
            this.qr_title = productBean.getTitle();
            this.shareInfo = shareInfo;
            pic_list = ShareHelper.getUrls(productBean);
            afterSharePresenter = new AfterShareTmpProductPresenter(team_id, productBean.getSupplier_id(), f_id);
            updateShareInfo(productBean, shareInfo);
        }
    }

    /**
     * Mutates the ShareInfo passed in, which is the same object stored in this.shareInfo.
     */
    private void updateShareInfo(ProductBean productBean, ShareInfo shareInfo) {
        // These defaults are overwritten a few lines below by share_title and share_desc, and kept
        // when the product has none.
        shareInfo.setMessage(ShareHelper.getShareText("{GOODS}，价格实惠，发货速度，热销ing", productBean.getTitle()));
        shareInfo.setTitle("给您推荐一个极品好货");
        share_desc = productBean.getShare_desc();
        share_title = productBean.getShare_title();
        // These are literal placeholders, and String.replace does not use regex, so the braces
        // need no escaping.
        String regEx = "{GOODS}";
        String regEx1 = "{GOODS_URL}";
        // For example, a share_title of '买{GOODS}' with the product title 'Tea' becomes '买Tea'. A
        // null template becomes an empty string and is skipped at the end.
        share_desc = replaceWords(share_desc, regEx, productBean.getTitle());
        share_title = replaceWords(share_title, regEx, productBean.getTitle());
        share_desc = replaceWords(share_desc, regEx1, productBean.getUrl());
        share_title = replaceWords(share_title, regEx1, productBean.getUrl());
        if (!TextUtils.isEmpty(share_title)) shareInfo.setTitle(share_title);
        if (!TextUtils.isEmpty(share_desc)) shareInfo.setMessage(share_desc);
    }

    /**
     * 图片的Url
     */
    @Override
    public List<String> picturesList() {
        return pic_list;
    }

    /**
     * 替换分享内容中的关键字
     */
    private String replaceWords(String src, String regEx, String replacement) {
        // Null or empty input becomes an empty string, which updateShareInfo treats as having no
        // template.
        if (TextUtils.isEmpty(src)) return "";
        if (src.contains(regEx)) {
            return src.replace(regEx, replacement);
        }
        return src;
    }

    @Override
    public ShareInfo getShareInfo() {
        return shareInfo;
    }


    @Override
    public boolean isNineShare() {
        return isNineShare;
    }

    @Override
    public boolean isShareProductQR() {
        return true;
    }

    @Override
    public String getQRTitle() {
        return qr_title;
    }

    @Override
    public int getSharePlatform() {
        return ShareConfig.PLATFORM_MAI_FOU;
    }

    @Override
    public AfterSharePresenter getAfterSharePresenter() {
        return afterSharePresenter;
    }
}

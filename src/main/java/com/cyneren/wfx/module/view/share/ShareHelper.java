/*
 * Builds share text and share data for a product. The getShareText overloads fill the {GOODS},
 * {GOODS_URL}, {SUPPLIER} and {SUPPLIER_URL} placeholders in a template, either from product and
 * supplier fields or with one string for all of them. getShareInfo picks its title and message
 * source in priority order: first the product's own share title, then the supplier's share
 * settings, then fixed fallback text. It then attaches the image and URL. getUrls and getShareImg
 * read image URLs from the product's photo list.
 */
package com.cyneren.wfx.module.view.share;

import android.text.TextUtils;

import com.cyneren.wfx.bean.product.PhotoBean;
import com.cyneren.wfx.bean.product.ProductBean;
import com.cyneren.wfx.bean.shop.Info;
import com.cyneren.wfx.bean.shop.Supplier_Arr;
import com.cyneren.wfx.bean.shopcart.Goods;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明: 分享辅助类 <br>
 */
public class ShareHelper {

    public static String getShareText(String shareText, ProductBean productBean, Supplier_Arr supplier_arr) {
        String goodsPreix = "{GOODS}";
        String goodsUrlPreix = "{GOODS_URL}";
        String supplierPreix = "{SUPPLIER}";
        String supplierUrlPreix = "{SUPPLIER_URL}";

        // contains throws on a null template, so the template passed in must not be null.
        String text = shareText;
        if (text.contains(goodsPreix)) {
            // replace swaps every occurrence, so "{GOODS} and {GOODS}" with title "Tea" becomes
            // "Tea and Tea". Replacing {GOODS} first leaves {GOODS_URL} intact, because that brace
            // only closes after _URL.
            text = text.replace(goodsPreix, productBean.getTitle());
        }

        if (text.contains(goodsUrlPreix)) {
            text = text.replace(goodsUrlPreix, productBean.getUrl());
        }

        if (text.contains(supplierPreix)) {
            text = text.replace(supplierPreix, supplier_arr.getSupplier_title());
        }

        if (text.contains(supplierUrlPreix)) {
            text = text.replace(supplierUrlPreix, supplier_arr.getUrl());
        }
        return text;
    }

    /**
     * Same placeholders as the overload above, but all of them get the same replaceText.
     */
    public static String getShareText(String shareText, String replaceText) {
        String goodsPreix = "{GOODS}";
        String goodsUrlPreix = "{GOODS_URL}";
        String supplierPreix = "{SUPPLIER}";
        String supplierUrlPreix = "{SUPPLIER_URL}";

        String text = shareText;
        if (text.contains(goodsPreix)) {
            text = text.replace(goodsPreix, replaceText);
        }

        if (text.contains(goodsUrlPreix)) {
            text = text.replace(goodsUrlPreix, replaceText);
        }

        if (text.contains(supplierPreix)) {
            text = text.replace(supplierPreix, replaceText);
        }

        if (text.contains(supplierUrlPreix)) {
            text = text.replace(supplierUrlPreix, replaceText);
        }
        return text;
    }

    /**
     * 获取分享9图
     *
     * @param productBean
     * @return
     */
    public static List<String> getUrls(ProductBean productBean) {
        List<PhotoBean> photoBeanList = productBean.getPhoto_arr();
        if (photoBeanList == null) {
            // Returns null, not an empty list, when the product has no photo list, so callers must
            // check for null.
            return null;
        }
        List<String> photos = new ArrayList<>();
        for (PhotoBean photoBean : photoBeanList) {
            photos.add(photoBean.getUrl());
        }
        return photos;
    }


    public static ShareInfo getShareInfo(String share_url, String image, Supplier_Arr supplier, ProductBean productBean) {

        Goods customerShareInfo = getCustomerShareInfo(supplier);
        ShareInfo shareInfo = new ShareInfo();
        // A non-empty product share title takes priority, and the product's share description then
        // becomes the message template.
        boolean isCustomMsg = !TextUtils.isEmpty(productBean.getShare_title());
        if (isCustomMsg) {
            String title = getShareText(productBean.getShare_title(), productBean, supplier);
            String share_desc = getShareText(productBean.getShare_desc(), productBean, supplier);
            shareInfo.setMessage(share_desc);
            shareInfo.setTitle(title);
        } else if (customerShareInfo != null) {
            shareInfo.setMessage(getShareText(customerShareInfo.getShare_desc(), productBean, supplier));
            shareInfo.setTitle(getShareText(customerShareInfo.getShare_title(), productBean, supplier));
        } else {
            shareInfo.setTitle("分享给你一个好产品");
            shareInfo.setMessage(productBean.getTitle() + "，代理价格不错，去看看吧");
        }
        // Image and URL are set the same way whichever branch chose the text.
        shareInfo.setImgPath(image);
        shareInfo.setUrl(share_url);
        return shareInfo;
    }

    /**
     * 获取分享的图片
     *
     * @param productBean
     * @return
     */
    public static String getShareImg(ProductBean productBean) {
        // Each case with no usable photo yields an empty string instead of null.
        if (productBean == null) {
            return "";
        }

        List<PhotoBean> photoBeanList = productBean.getPhoto_arr();
        if (photoBeanList == null) {
            return "";
        }

        String img = productBean.getImg();
        // 使用9图中的第一张图片
        if (photoBeanList.size() > 0) {
            PhotoBean photoBean = photoBeanList.get(0);
            return photoBean.getUrl();
        }
        return "";
    }

    /**
     * 获取分享信息
     *
     * @param supplier
     * @return
     */
    private static Goods getCustomerShareInfo(Supplier_Arr supplier) {
        // Follows supplier, info, share, goods, and returns null at the first missing link so
        // getShareInfo falls back to fixed text.
        if (supplier == null) {
            return null;
        }

        Info info = supplier.getInfo();
        if (info == null) {
            return null;
        }

        Info.Share share = info.getShare();
        if (share == null) {
            return null;
        }

        Goods goods = share.getGoods();
        return goods;
    }
}

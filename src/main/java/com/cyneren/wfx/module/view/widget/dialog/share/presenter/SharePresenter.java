/*
 * Turns a share request for one platform into a ShareSDK share through ShareUtil, then tells the
 * listeners. The ShareConfig constructor prepares the shared state once: ShareInfo, picture list,
 * QR title, processed image URL, after-share presenter and nine-picture presenter. The other
 * constructor leaves all of these empty for subclasses that hold their own data. shareByType
 * dispatches to an overridable per-platform method, reports the type to the AfterSharePresenter,
 * then calls the view's onShareFinished. Subclasses change the wording by overriding the protected
 * hint and text builders, and ShareSDK results come back as toasts through the
 * PlatformActionListener methods.
 */
package com.cyneren.wfx.module.view.widget.dialog.share.presenter;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.jalvador.comm.ToastUtil;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.comm.ShareUtil;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.module.view.share.IShareMultiplePicPresenter;
import com.cyneren.wfx.module.view.share.ShareInfo;
import com.cyneren.wfx.module.view.share.ShareMultiplePicPresenter;
import com.cyneren.wfx.module.view.share.ShareView;
import com.cyneren.wfx.module.view.widget.dialog.share.SharePlatform;
import com.cyneren.wfx.module.view.widget.dialog.share.config.ShareConfig;
import com.cyneren.wfx.module.view.widget.dialog.share.config.ShareIndexConfig;
import com.cyneren.wfx.module.view.widget.dialog.share.qr.ShareQRDialog;

import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

/**
 * 分享
 */
public class SharePresenter implements PlatformActionListener {
    protected Context mContext;
    private ShareConfig shareConfig;
    protected ShareInfo shareInfo;    // 分享所需的数据
    /**
     * The type of the latest shareByType call, which is passed on to the after-share presenter.
     */
    private SharePlatform shareType;
    private AfterSharePresenter afterSharePresenter;// 分享后处理
    private ISharePresenterView sharePresenterView;  // 展示分享后的分享操作

    private String qr_title; // 二维码分享title

    /**
     * 分享图片 相关数据
     */
    private List<String> sharePics; // 所需要分享的图片
    /**
     * Built only when a config with a ShareInfo is given; shareNine relies on it.
     */
    private IShareMultiplePicPresenter shareMultiplePicPresenter;
    /**
     * Processed once in the constructor from the config's image; shareWeixin computes its own copy
     * instead.
     */
    private String imgUrl;    // 微信分享所需的图片
    /**
     * Kept so that onDestroy can dismiss the QR dialog.
     */
    private ShareQRDialog shareQRDialog;

    /**
     * Leaves every config-derived field null. Java requires this(...) to come first, so the
     * after-share presenter is set afterwards.
     */
    public SharePresenter(Context context, AfterSharePresenter afterSharePresenter, ISharePresenterView sharePresenterView) {
        this(context, sharePresenterView, null);
        this.afterSharePresenter = afterSharePresenter;
    }

    public SharePresenter(Context context, ISharePresenterView sharePresenterView, ShareConfig shareConfig) {
        // Asks for storage and calendar permissions on every construction. The grant result is
        // ignored, so nothing below depends on it.
        RxPermissions.getInstance(context)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CALENDAR)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {

                    }
                });
        mContext = context;
        this.shareConfig = shareConfig;
        this.sharePresenterView = sharePresenterView;

        if(shareConfig !=null) {
            ShareInfo shareInfo = shareConfig.getShareInfo();
            ShareSDK.initSDK(context);
            // ShareInfo is changed in place: it is marked 2 when isMaiFou is true and 1 otherwise,
            // then given its WeChat share type. A null ShareInfo skips these steps.
            if (shareInfo != null && shareConfig.isMaiFou()) {
                shareInfo.setIsMAIFOUShare(2);
            } else if (shareInfo != null) {
                shareInfo.setIsMAIFOUShare(1);
            }
            if (shareInfo != null) {
                shareInfo.setWechatShareType();
            }
            // sharePics has to be set before the nine-picture presenter below reads it through
            // getDownLoadFiles.
            sharePics = shareConfig.picturesList();
            qr_title = shareConfig.getQRTitle();
            this.shareInfo = shareConfig.getShareInfo();
            // On this path the config supplies the after-share presenter.
            this.afterSharePresenter = shareConfig.getAfterSharePresenter();
            if(shareInfo !=null) {
                imgUrl = Utils.qiniuUrlProcess(shareInfo.getImgPath(), 200);
                // The view callback supplies the moments text from getWechatMomentShareMessage.
                shareMultiplePicPresenter = new ShareMultiplePicPresenter(new ShareView() {
                    @Override
                    public String getShareContent(ShareInfo shareInfo) {
                        return getWechatMomentShareMessage();
                    }

                    @Override
                    public void shareSuccess() {
                        shareWechatMomentSuccess();
                    }
                }, context, shareInfo, getDownLoadFiles());
            }
        }
    }

    private List<String> getDownLoadFiles() {
        return sharePics;
    }

    private String getWechatMomentShareMessage() {

        // A shop-product share puts the title before the message and the suggested URL; any other
        // share sends the message, a space and the URL.
        return shareConfig.isShareShopProduct() ? String.format("%1S %2s %3s", shareInfo.getTitle(), shareInfo.getMessage(), getSuggestUrl()): shareInfo.getMessage() + " " + getSuggestUrl();
    }

    private void shareWechatMomentSuccess() {

    }

    //----------------------------------------------------------------
    // 分享处理
    //----------------------------------------------------------------
    public void shareByType(SharePlatform type) {
        // Records the type for shareFinished, then dispatches to the matching platform method.
        shareType = type;
        switch (type) {
            case SHARE_WEIXIN:
                shareWeixin();
                break;
            case SHARE_WEIXIN_FRIEND:
                shareWeixinFriend();
                break;
            case SHARE_PRODUCT_QR:
                shareProductQR();
                break;
            case SHARE_QQ:
                shareQQFriend();
                break;
            case SHARE_QQ_ZONE:
                shareQQZone();
                break;
            case SHARE_WEIBO:
                shareWeiBo();
                break;
            case SHARE_COPY:
                shareCopy();
                break;
            case SHARE_NINE:
                shareNine();
                break;
            case SAVE_PICTURE:
                savePicture();
                break;
            default:
                break;
        }
        // Runs as soon as the platform call returns, without waiting for onComplete, onError or
        // onCancel. The after-share presenter is therefore told even when the share is later
        // cancelled or the WeChat client is missing.
        shareFinished();
        if (sharePresenterView != null
                && shareType != SharePlatform.SHARE_NINE
                && shareType != SharePlatform.SHARE_PRODUCT_QR) {
            sharePresenterView.onShareFinished();
        }
    }

    /**
     * Does nothing by default; SharePicturePresenter overrides it.
     */
    protected void savePicture() {

    }

    // 处理微信分享
    protected void shareWeixin() {
        // This local copy hides the field and is recomputed from the current ShareInfo.
        String imgUrl = Utils.qiniuUrlProcess(shareInfo.getImgPath(), 200);
        // Hint arrays must hold at least two entries: [0] goes in as the title argument and [1] as
        // the text. By default these are the title and then the message.
        String[] reminder = getShareWeiXinHint();
        if (!ShareUtil.wechatAppShare(mContext, reminder[0], reminder[1], imgUrl, shareInfo.getUrl(), this)) {

            ToastUtil.showMessage(JalvadorApplication.getInstance(), R.string.wechat_client_inavailable);

        }
    }

    protected String[] getShareWeiXinHint() {
        return new String[]{shareInfo.getTitle(), shareInfo.getMessage()};
    }

    // 处理微信朋友圈
    protected void shareWeixinFriend() {
        String[] reminder = getShareWeiXinFriendHint();
        // Uses the image URL processed in the constructor.
        if (!ShareUtil.wechatMomentShare(mContext, reminder[0], reminder[1], imgUrl, shareInfo.getUrl(), this)) {
            ToastUtil.showMessage(JalvadorApplication.getInstance(), R.string.wechat_client_inavailable);
        }
    }

    protected String[] getShareWeiXinFriendHint() {
        // The default moments pair is the friend title from getShareFriendTitle followed by the
        // message.
        return new String[]{getShareFriendTitle(), shareInfo.getMessage()};
    }

    // 处理九宫格分享
    protected void shareNine() {
        // Needs the nine-picture presenter that only the config constructor creates.
        shareMultiplePicPresenter.ninePicturesShare();

    }

    // 生成二维码
    protected void shareProductQR() {
        // The dialog gets the QR title, image path, suggested URL and the after-share presenter.
        // It is stored so that onDestroy can dismiss it.
        ShareQRDialog.ShareQRBean shareQRBean = new ShareQRDialog.ShareQRBean();
        shareQRBean.title = qr_title;
        shareQRBean.url = shareInfo.getImgPath();
        shareQRBean.share_url = getSuggestUrl();
        shareQRBean.shareInfo = shareInfo;
        shareQRDialog = new ShareQRDialog(mContext, shareQRBean, afterSharePresenter);
        shareQRDialog.show();
    }

    // 获得建议url，优先使用短链接
    private String getSuggestUrl() {
        // For example, an empty short URL falls back to getUrl(), and any non-empty short URL is
        // used instead.
        return TextUtils.isEmpty(shareInfo.getShort_url()) ? shareInfo.getUrl() : shareInfo.getShort_url();
    }

    // 处理qq好友分享
    protected void shareQQFriend() {
        String[] hint = getShareQQFriendHint();
        // QQ takes the first hint, the page URL, the second hint and the processed image, in that
        // order.
        ShareUtil.tencentQQAppShare(mContext, hint[0], shareInfo.getUrl(), hint[1], imgUrl, this);
    }

    protected String[] getShareQQFriendHint() {
        return new String[]{shareInfo.getTitle(), shareInfo.getMessage()};
    }

    // 处理微博分享
    protected void shareWeiBo() {
        // Weibo gets the raw image path, not the processed one.
        ShareUtil.sinaShare(mContext, getShareSinaMsg(), shareInfo.getImgPath(), this);
    }

    // 处理QQ空间分享
    protected void shareQQZone() {
        String[] hint = getShareQQZoneHint();
        // QZone also receives the app name resource and the site address as extra arguments.
        ShareUtil.qqZoneAppShare(mContext, hint[0], shareInfo.getUrl(), hint[1], imgUrl, mContext.getResources().getString(R.string.AppName), "www.cyneren.com", this);
    }

    //分享标题、内容
    protected String[] getShareQQZoneHint() {
        return new String[]{shareInfo.getTitle(), shareInfo.getMessage()};
    }

    // 处理复制
    protected void shareCopy() {
        Utils.copyContent(mContext, getCopyStr());
        ToastUtil.showMessage(JalvadorApplication.getInstance(), "复制完成");
    }

    protected String getCopyStr() {
        String copyStr = "";
        // Index configs copy only the title and message, or the message alone when the title is
        // empty, with no URL. Shop and shop-product configs copy the title, message and suggested
        // URL, and every other config copies the message and suggested URL.
        if(shareConfig instanceof ShareIndexConfig) {
            copyStr = TextUtils.isEmpty(shareInfo.getTitle()) ? String.format("%1S", shareInfo.getMessage())
                    : String.format("%1S %2s", shareInfo.getTitle(), shareInfo.getMessage());

        } else {
            copyStr = shareConfig.isShareShopProduct() || shareConfig.isShareShop()?
                    String.format("%1S %2s %3s", shareInfo.getTitle(), shareInfo.getMessage(), getSuggestUrl())
                    : String.format("%1S %2s", shareInfo.getMessage(), getSuggestUrl());
        }
        return copyStr;
    }

    public String getShareSinaMsg() {
        String shareMsg = "";
        // For example, a plain share with message Hi and short URL s gives "Hi s"; shop and
        // shop-product shares put the title in front.
        shareMsg = !(shareConfig.isShareShop() || shareConfig.isShareShopProduct()) ?
                shareInfo.getMessage() + " " + getSuggestUrl() :
                shareInfo.getTitle() + " " + shareInfo.getMessage() + " " + getSuggestUrl();
        return shareMsg;
    }

    public ShareConfig getShareConfig() {
        return shareConfig;

    }

    /**
     * Returns this for chaining. It only swaps the config that the text builders read; the
     * ShareInfo, images and after-share presenter set in the constructor stay as they were.
     */
    public SharePresenter setShareConfig(ShareConfig shareConfig) {
        this.shareConfig = shareConfig;
        return this;
    }


    //----------------------------------------------------------------
    // 一些小的计算问题
    //----------------------------------------------------------------
    private String getShareFriendTitle() {
        String shareFriendMsg = shareInfo.getTitle();
        if(TextUtils.isEmpty(shareInfo.getTitle())) {
            shareFriendMsg =  shareInfo.getMessage();
        }
        // For shops and shop products, the title and message are joined and cut to 100 characters.
        // An 80-character title and a 40-character message give 121 characters, trimmed to the
        // first 100. An empty title falls back to the full, untrimmed message.
        if(shareConfig.isShareShopProduct() || shareConfig.isShareShop()) {
            shareFriendMsg = shareInfo.getTitle() + " " + shareInfo.getMessage();
            if(shareFriendMsg.length() > 100) {
                shareFriendMsg = shareFriendMsg.substring(0, 100);
            }

            shareFriendMsg = TextUtils.isEmpty(shareInfo.getTitle()) ? shareInfo.getMessage() : shareFriendMsg;
        }
        return shareFriendMsg;
    }


    //-----------------------------------------------------------
    //    回调接口
    //-----------------------------------------------------------
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // ShareSDK calls these three methods with this presenter as the listener, and each one
        // only shows a toast.
        ToastUtil.showMessage(JalvadorApplication.getInstance(), "分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ToastUtil.showMessage(JalvadorApplication.getInstance(), "分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtil.showMessage(JalvadorApplication.getInstance(), "取消分享");
    }

    // 分享结束后
    private void shareFinished() {
        // Skipped when no after-share presenter was supplied.
        if (afterSharePresenter != null) {
            afterSharePresenter.noticeByType(shareType);
        }

    }


    public void onDestroy() {
        // The dialog exists only after shareProductQR has run, and the after-share presenter is
        // released only in that case.
        if(shareQRDialog != null) {
            shareQRDialog.dismiss();
            afterSharePresenter.onDestroy();

        }

    }

    //-----------------------------------------------------------
    // interface
    //-----------------------------------------------------------

    public interface ISharePresenterView {
        /**
         * 分享完成后
         */
        void onShareFinished();
    }
}

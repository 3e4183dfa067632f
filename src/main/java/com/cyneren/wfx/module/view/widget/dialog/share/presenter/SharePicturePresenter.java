/*
 * Shares one image, given as imgUrl, to WeChat, moments, QQ, QZone or Weibo, or passes it to
 * Utils.saveImageToMedia. It uses the base constructor without a ShareConfig, so the inherited
 * ShareInfo, processed image and nine-picture presenter stay null. Every method that shareByType
 * dispatches to is overridden here, and the nine-picture, QR and copy methods do nothing. The
 * after-share presenter passed in is still told each type through shareByType.
 */
package com.cyneren.wfx.module.view.widget.dialog.share.presenter;

import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.wechat.moments.WechatMoments;

import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.comm.ShareUtil;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.module.view.share.ShareInfo;

import java.io.File;

/**
 * 分享图片
 */
public class SharePicturePresenter extends SharePresenter {

    private String imgUrl;
    /**
     * This ShareInfo is separate from the inherited field, which stays null; the Weibo and QZone
     * shares read this one.
     */
    private ShareInfo shareInfo;

    public SharePicturePresenter(Context context, String imgUrl, ShareInfo shareInfo
            , AfterSharePresenter afterSharePresenter, ISharePresenterView sharePresenterView) {
        super(context, afterSharePresenter, sharePresenterView);
        this.imgUrl = imgUrl;
        this.shareInfo = shareInfo;
    }

    @Override
    public void shareWeixin() {
        if (!ShareUtil.wechatPictureShare(imgUrl, this)) {
            ToastUtil.showMessage(JalvadorApplication.getInstance(), R.string.wechat_client_inavailable);
        }
    }

    @Override
    public void shareWeixinFriend() {
        if (!ShareUtil.pictureShare(WechatMoments.NAME, imgUrl, this)) {
            ToastUtil.showMessage(JalvadorApplication.getInstance(), R.string.wechat_client_inavailable);
        }
    }

    @Override
    public void shareNine() {
    }


    @Override
    public void shareProductQR() {

    }

    @Override
    protected void savePicture() {
        Toast.makeText(mContext, "图片保存成功", Toast.LENGTH_SHORT).show();
        Utils.saveImageToMedia(mContext, new File(imgUrl));
    }

    @Override
    public void shareQQFriend() {
        // Results of the QQ, Weibo and QZone helpers are not checked, so only the WeChat shares
        // show the client-unavailable toast.
        ShareUtil.qqPictureShare(imgUrl, this);
    }

    @Override
    public void shareWeiBo() {
        ShareUtil.sinaPictureShare(imgUrl, shareInfo.getUrl(), this);
    }

    @Override
    public void shareQQZone() {
        ShareUtil.qqZonePictureShare(imgUrl, shareInfo.getMessage(), this);
    }

    @Override
    public void shareCopy() {

    }


}

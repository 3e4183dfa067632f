package com.cyneren.wfx.module.view.widget.dialog.share;

/**
 * Share targets offered by the share dialog; SAVE_PICTURE is not listed there.
 */
public enum SharePlatform {

    //微信平台
    SHARE_WEIXIN,
    //朋友圈
    SHARE_WEIXIN_FRIEND,
    //QQ空间
    SHARE_QQ_ZONE,
    //微博
    SHARE_WEIBO,
    //保存图片到相册
    SAVE_PICTURE,
    //商品二维码
    SHARE_PRODUCT_QR,
    //qq
    SHARE_QQ,

    SHARE_COPY,

    SHARE_NINE

}

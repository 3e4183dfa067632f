/*
 * Holds the title, message, image path, URL and short URL of one share. Its setters return this,
 * so calls can be chained. share_type picks one of two WeChat share targets, and
 * setWechatShareType passes that choice on to the matching ShareUtil setter.
 */
package com.cyneren.wfx.module.view.share;

import com.cyneren.wfx.comm.ShareUtil;

/**
 * 功能说明: 分享信息 <br>
 */
public class ShareInfo {

    // 图片
    private String imgPath;

    // 分享的内容,比如: XXX +分享的地址
    private String message;

    private String url;

    /**
     * Optional shorter link; ShareView's default content prefers it over url when it is non-empty.
     */
    private String short_url;

    private String title;

    // IS_MAIFOU 分享到麦否微信朋友圈否则就分享到逸隆微信朋友圈
    public int share_type = IS_YL;


    public static final int IS_YL = 1;
    public static final int IS_MAIFOU = 2;

    // 判断是否是麦否分享
    public boolean getMAIFOUShareToBoolean() {
        return share_type == IS_MAIFOU ? true : false;
    }


    public int getIsMAIFOUShare() {
        return share_type;
    }


    /**
     * 1为逸隆,2为麦否
     *
     * @param share_type
     */

    public void setIsMAIFOUShare(int share_type) {
        this.share_type = share_type;
    }


    /**
     * Calls setAsMAIFOUShare only when share_type equals IS_MAIFOU, and setAsYLShare in every
     * other case.
     */
    public void setWechatShareType() {
        if (getMAIFOUShareToBoolean())
            ShareUtil.setAsMAIFOUShare();
        else
            ShareUtil.setAsYLShare();
    }

    public String getTitle() {
        return title;
    }

    public ShareInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public ShareInfo setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getImgPath() {
        return imgPath;
    }

    public ShareInfo setImgPath(String imgPath) {
        this.imgPath = imgPath;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public ShareInfo setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getShort_url() {
        return short_url;
    }

    public ShareInfo setShort_url(String short_url) {
        this.short_url = short_url;
        return this;
    }
}

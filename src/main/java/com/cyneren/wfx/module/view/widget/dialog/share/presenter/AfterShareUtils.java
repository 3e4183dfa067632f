/*
 * Maps a SharePlatform to the platform name that the after-share presenters send to the server.
 */
package com.cyneren.wfx.module.view.widget.dialog.share.presenter;

import com.cyneren.wfx.module.view.widget.dialog.share.SharePlatform;

public class AfterShareUtils {
    public static String getPlatformByType(SharePlatform shareType) {
        String platform = "";
        switch (shareType) {
            case SHARE_QQ:
                platform = "qq";
                break;
            case SHARE_QQ_ZONE:
                platform = "qzone";
                break;
            case SHARE_WEIXIN:
                platform = "wechat";
                break;
            case SHARE_WEIXIN_FRIEND:
                platform = "wechat_moments";
                break;
            case SHARE_WEIBO:
                platform = "weibo";
                break;
            // A nine-picture share counts as a WeChat moments share.
            case SHARE_NINE:
                platform = "wechat_moments";
                break;
            // Other types, such as SHARE_COPY, SHARE_PRODUCT_QR or SAVE_PICTURE, keep the empty
            // string, which the callers read as nothing to report.
            default:

        }
        return platform;
    }
}

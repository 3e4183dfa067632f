/*
 * Builds share requests for the ShareSDK platforms Wechat, WechatMoments, QQ, QZone and SinaWeibo,
 * and hands each request to that platform's share call. Results reach the caller only through the
 * PlatformActionListener it passes in. Two setters register Wechat and WechatMoments credentials
 * taken from one of two config map builders. Most share methods follow one image rule: a blank
 * name falls back to a bundled drawable that setDefaultImgPath copies to external storage, a name
 * starting with "http" becomes an image URL, and any other name becomes a local path. One method
 * skips ShareSDK and sends files straight to a fixed activity through an Intent.
 */
package com.cyneren.wfx.comm;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.jalvador.comm.MLog;
import com.jalvador.comm.JalvaDorConstant;
import com.cyneren.wfx.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareUtil {

    /**
     * Registers Wechat under Id "4" and WechatMoments under Id "5", using credentials from
     * getWeChatYLConfigMap. setAsMAIFOUShare writes the same two platform entries with the other
     * builder.
     */
    public static void setAsYLShare() {
        HashMap<String, Object> configMap = getWeChatYLConfigMap("4");
        HashMap<String, Object> configMap2 = getWeChatYLConfigMap("5");
        ShareSDK.setPlatformDevInfo(Wechat.NAME, configMap);
        ShareSDK.setPlatformDevInfo(WechatMoments.NAME, configMap2);
    }

    /**
     * Does the same registration as setAsYLShare, but takes its maps from getWeChatMFConfigMap.
     */
    public static void setAsMAIFOUShare() {
        HashMap<String, Object> configMap = getWeChatMFConfigMap("4");
        HashMap<String, Object> configMap2 = getWeChatMFConfigMap("5");
        ShareSDK.setPlatformDevInfo(Wechat.NAME, configMap);
        ShareSDK.setPlatformDevInfo(WechatMoments.NAME, configMap2);
    }

    /**
     * Builds the dev-info map for one platform. Id and SortId both hold the given id, and the app
     * id and secret come from JalvaDorConstant called with true. The flag values are the strings
     * "false" and "true", not booleans.
     */
    public static HashMap<String, Object> getWeChatMFConfigMap(String id) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("Id", id);
        map.put("SortId", id);
        map.put("AppId", JalvaDorConstant.getWEIXIN_APPID(true));
        map.put("AppSecret", JalvaDorConstant.getWEIXIN_SECRET(true));
        map.put("BypassApproval", "false");
        map.put("ShareByAppClient", "true");
        map.put("Enable", "true");
        return map;
    }

    /**
     * Matches getWeChatMFConfigMap except that the credential getters receive false, so for the
     * same id the two maps differ only in AppId and AppSecret.
     */
    public static HashMap<String, Object> getWeChatYLConfigMap(String id) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("Id", id);
        map.put("SortId", id);
        map.put("AppId", JalvaDorConstant.getWEIXIN_APPID(false));
        map.put("AppSecret", JalvaDorConstant.getWEIXIN_SECRET(false));
        map.put("BypassApproval", "false");
        map.put("ShareByAppClient", "true");
        map.put("Enable", "true");
        return map;
    }

    /**
     * 新浪微博分享
     */
    public static void sinaShare(Context context, String title, String imagename,
            PlatformActionListener platformActionListener) {

        // The text is set only when the title has non-whitespace content, so a null or blank title
        // leaves the text unset rather than empty.
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        if (title != null && !title.trim().equals("")) {
            sp.setText(title);
        }
        if (imagename != null && !imagename.trim().equals("")) {
            if (imagename.startsWith("http")) {
                sp.setImageUrl(Utils.getSinaShareUrl(imagename));
            } else {
                sp.setImagePath(imagename);
            }
        } else {
            // A null or blank name falls back to setDefaultImgPath, which decodes and copies the
            // default image again on every call.
            sp.setImagePath(setDefaultImgPath(context));
        }
        // There is no installed-client check and no return value, so the caller learns of success
        // or failure only through the listener set next.
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.setPlatformActionListener(platformActionListener); // 设置分享事件回调
        // 执行图文分享
        weibo.share(sp);
    }

    /**
     * 新浪APP微博分享
     */
    public static void sinaAppShare(Context context, String title, String imagename,
            PlatformActionListener platformActionListener) {

        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        // Unlike sinaShare, the title is set unconditionally, so a null or blank title is passed
        // on as it is.
        sp.setText(title);
        if (imagename != null && !imagename.trim().equals("")) {
            if (imagename.startsWith("http")) {
                sp.setImageUrl(imagename);
            } else {
                sp.setImagePath(imagename);
            }
        } else {
            sp.setImagePath(setDefaultImgPath(context));
        }
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.setPlatformActionListener(platformActionListener); // 设置分享事件回调
        // 执行图文分享
        weibo.share(sp);
    }

    /**
     * 腾讯QQ分享
     */
    public static void tencentShare(Context context, String title, String titleUrl, String text, String imagename,
            PlatformActionListener platformActionListener) {

        // Title and text are each set only when non-blank, while titleUrl is always set, even when
        // it is null.
        QQ.ShareParams sp = new QQ.ShareParams();
        if (title != null && !title.trim().equals("")) {
            sp.setTitle(title);
        }
        if (text != null && !text.trim().equals("")) {
            sp.setText(text);
        }
        sp.setTitleUrl(titleUrl); // 标题的超链接
        if (imagename != null && !imagename.trim().equals("")) {
            if (imagename.startsWith("http")) {
                sp.setImageUrl(imagename);
            } else {
                sp.setImagePath(imagename);
            }
        } else {
            sp.setImagePath(setDefaultImgPath(context));
        }
        Platform qzone = ShareSDK.getPlatform(QQ.NAME);
        qzone.setPlatformActionListener(platformActionListener); // 设置分享事件回调
        // 执行图文分享
        qzone.share(sp);
    }

    /**
     * 腾讯QQ分享
     * 
     * @param context
     * @param title
     * @param titleUrl
     * @param text
     * @param imagename
     * @param platformActionListener
     */
    public static void tencentQQAppShare(Context context, String title, String titleUrl, String text, String imagename,
            PlatformActionListener platformActionListener) {

        // All text fields are set unconditionally. The image check uses TextUtils.isEmpty, which
        // does not trim, so a name of "  " is treated as a local image path here, where
        // tencentShare would use the default image.
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setTitle(title);
        sp.setTitleUrl(titleUrl);
        sp.setText(text);
        if (!TextUtils.isEmpty(imagename)) {
            if (imagename.startsWith("http")) {
                sp.setImageUrl(imagename);
            } else {
                sp.setImagePath(imagename);
            }
        } else {
            sp.setImagePath(setDefaultImgPath(context));
        }
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(platformActionListener); // 设置分享事件回调
        // 执行图文 分享
        qq.share(sp);
    }

    /**
     * Bypasses ShareSDK and sends the files as one ACTION_SEND_MULTIPLE Intent aimed at a fixed
     * package and activity. It returns true once startActivityForResult returns without throwing.
     * It returns false if any step throws, for example when no activity matches that component.
     */
    public static boolean shareWehcatMulitplePictures(Activity context, List<File> resListPath,
            String contentDescription) {
        boolean isSuccess = false;
        try {
            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("image/*");
            // Each File becomes a file Uri, kept in list order. An empty list still launches the
            // Intent, with an empty stream list.
            ArrayList<Uri> imageUris = new ArrayList<Uri>();
            for (File resPath : resListPath) {
                imageUris.add(Uri.fromFile(resPath));
            }
            MLog.i("shareFriends2", imageUris.toString());
            // The caption travels under the extra key "Kdescription", alongside the standard
            // EXTRA_STREAM list.
            intent.putExtra("Kdescription", contentDescription);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            // A request code below zero means no result is delivered back to the activity, so this
            // acts like a plain launch.
            context.startActivityForResult(intent, -1);
            isSuccess = true;
        } catch (Exception e) {

        }
        return isSuccess;

    }

    /**
     * QQ空间分享
     */
    public static void qqZoneShare(Context context, String title, String titleUrl, String text, String imagename,
            String site, String siteUrl, PlatformActionListener platformActionListener) {

        // Title, link, text, site and siteUrl are all set without null checks; only the image
        // follows the blank, "http" or local-path rule.
        QZone.ShareParams sp = new QZone.ShareParams();
        sp.setTitle(title); // 标题
        sp.setTitleUrl(titleUrl); // 标题的超链接
        sp.setText(text); // 文本
        if (imagename != null && !imagename.trim().equals("")) {
            if (imagename.startsWith("http")) {
                sp.setImageUrl(imagename);
            } else {
                sp.setImagePath(imagename);
            }
        } else {
            sp.setImagePath(setDefaultImgPath(context));
        }
        sp.setSite(site); // 分享此内容的网站名称
        sp.setSiteUrl(siteUrl); // 分享此内容的网站地址
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(platformActionListener); // 设置分享事件回调
        // 执行图文分享
        qzone.share(sp);
    }

    /**
     * QQ空间分享
     */
    public static void qqZoneAppShare(Context context, String title, String titleUrl, String text, String imagename,
            String site, String siteUrl, PlatformActionListener platformActionListener) {

        // Uses the same parameters and steps as qqZoneShare, in the same order.
        QZone.ShareParams sp = new QZone.ShareParams();
        sp.setTitle(title); // 标题
        sp.setTitleUrl(titleUrl); // 标题的超链接
        sp.setText(text); // 文本
        if (imagename != null && !imagename.trim().equals("")) {
            if (imagename.startsWith("http")) {
                sp.setImageUrl(imagename);
            } else {
                sp.setImagePath(imagename);
            }
        } else {
            sp.setImagePath(setDefaultImgPath(context));
        }
        sp.setSite(site); // 分享此内容的网站名称
        sp.setSiteUrl(siteUrl); // 分享此内容的网站地址
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(platformActionListener); // 设置分享事件回调
        // 执行图文分享
        qzone.share(sp);
    }

    private static final int THUMB_SIZE = 150;

    /**
     * 微信好友分享
     */
    public static boolean wechatShare(Context context, String title, String message, String imagename, String url,
            PlatformActionListener platformActionListener) {

        // The installed-client check comes first. False means nothing was shared and the listener
        // was never set. True only means the request was handed to share; the outcome arrives
        // through the listener.
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        if (!wechat.isClientValid()) {
            return false;
        }

        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setTitle(title);
        sp.setText(message);
        if (imagename != null && !imagename.trim().equals("")) {
            if (imagename.startsWith("http")) {
                sp.setImageUrl(imagename);
            } else {
                sp.setImagePath(imagename);
            }
        } else {
            sp.setImagePath(setDefaultImgPath(context));
        }
        // The webpage share type makes url the link target, with the title, text and image sent
        // alongside it.
        sp.setShareType(Platform.SHARE_WEBPAGE); // 分享的内容类型为 网页
        sp.setUrl(url); // 分享的链接地址
        wechat.setPlatformActionListener(platformActionListener); // 设置分享事件回调
        // 执行图文分享
        wechat.share(sp);
        return true;
    }

    /**
     * 分享图片到微信好友
     */
    public static boolean wechatPictureShare(String imagename, PlatformActionListener platformActionListener) {
        // 微信分享对象
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // 监测是否安装
        if (!wechat.isClientValid()) {
            return false;
        }

        // 微信分享所需的参数
        Wechat.ShareParams sp = new Wechat.ShareParams();
        // Unlike the webpage shares, this method uses no default image. A blank name leaves both
        // image fields unset, and the request is still sent as an image share.
        if (imagename != null && !imagename.trim().equals("")) {
            if (imagename.startsWith("http")) {
                sp.setImageUrl(imagename);
            } else {
                sp.setImagePath(imagename);
            }
        }
        sp.setShareType(Wechat.SHARE_IMAGE);

        // 设置返回监听
        wechat.setPlatformActionListener(platformActionListener);

        // 执行图文分享
        wechat.share(sp);
        return true;
    }

    /**
     * 微信app好友分享
     * 
     * @param context
     * @param title
     * @param message
     * @param imagename
     * @param url
     * @param platformActionListener
     * @return
     */
    public static boolean wechatAppShare(Context context, String title, String message, String imagename, String url,
            PlatformActionListener platformActionListener) {

        // Follows the same steps as wechatShare, including the client check and the webpage share
        // type.
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        if (!wechat.isClientValid()) {
            return false;
        }

        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setTitle(title); // 标题
        sp.setText(message); // 文本
        if (imagename != null && !imagename.trim().equals("")) {
            if (imagename.startsWith("http")) {
                sp.setImageUrl(imagename);
            } else {
                sp.setImagePath(imagename);
            }
        } else {
            sp.setImagePath(setDefaultImgPath(context));
        }
        sp.setShareType(Platform.SHARE_WEBPAGE); // 分享的内容类型为 网页
        sp.setUrl(url); // 分享的链接地址
        wechat.setPlatformActionListener(platformActionListener); // 设置分享事件回调
        // 执行图文分享
        wechat.share(sp);
        return true;
    }

    /**
     * 微信朋友圈分享
     * 
     * @param context
     * @param title
     * @param message
     * @param imagename
     * @param url
     * @param platformActionListener
     * @return
     */
    public static boolean wechatMomentShare(Context context, String title, String message, String imagename,
            String url, PlatformActionListener platformActionListener) {

        // The platform is WechatMoments, but the parameters are built with Wechat.ShareParams.
        // Unlike wechatShare, title and text are set only when non-blank.
        Platform qzone = ShareSDK.getPlatform(WechatMoments.NAME);

        if (!qzone.isClientValid()) {
            return false;
        }

        Wechat.ShareParams sp = new Wechat.ShareParams();
        if (title != null && !title.trim().equals("")) {
            sp.setTitle(title); // 标题
        }
        if (message != null && !message.trim().equals("")) {
            sp.setText(message); // 文本
        }
        if (imagename != null && !imagename.trim().equals("")) {
            if (imagename.startsWith("http")) {
                sp.setImageUrl(imagename);
            } else {
                sp.setImagePath(imagename);
            }
        } else {
            sp.setImagePath(setDefaultImgPath(context));
        }
        sp.setShareType(Platform.SHARE_WEBPAGE); // 分享的内容类型为 网页
        sp.setUrl(url); // 分享的链接地址
        qzone.setPlatformActionListener(platformActionListener); // 设置分享事件回调
        // 执行图文分享
        qzone.share(sp);
        return true;
    }

    /**
     * Shares an image to whatever platform name is passed in, using Wechat.ShareParams for every
     * platform. It returns false when that platform reports no valid client. A blank name still
     * sends an image share, with no image set.
     */
    public static boolean pictureShare(String platForm, String imagename, PlatformActionListener platformActionListener) {
        // 分享平台对象
        Platform wechat = ShareSDK.getPlatform(platForm);
        // 监测是否安装
        if (!wechat.isClientValid()) {
            return false;
        }

        // 分享所需的参数
        Wechat.ShareParams sp = new Wechat.ShareParams();
        if (imagename != null && !imagename.trim().equals("")) {
            if (imagename.startsWith("http")) {
                sp.setImageUrl(imagename);
            } else {
                sp.setImagePath(imagename);
            }
        }
        sp.setShareType(Wechat.SHARE_IMAGE);

        // 设置返回监听
        wechat.setPlatformActionListener(platformActionListener);

        // 执行图文分享
        wechat.share(sp);
        return true;
    }

    /** 设置默认的分享图片 **/
    private static String setDefaultImgPath(Context context) {
        // The target file is yl_launcher1.png in the yl/thumbnail folder of external storage. Each
        // call decodes the resource and hands it to FileUtils.copy. The returned path is built
        // from the same folder and name whether or not the copy wrote the file.
        String pic_name = "yl_launcher1.png";
        File file = new File(Environment.getExternalStorageDirectory() + "/yl/thumbnail", pic_name);

        com.jalvador.comm.FileUtils.copy(context,
                BitmapFactory.decodeResource(context.getResources(), R.drawable.yl_launcher1),
                Environment.getExternalStorageDirectory() + "/yl/thumbnail", pic_name);

        return file.getAbsolutePath();
    }

    /**
     * 分享图片到微信朋友圈
     */
    public static boolean wechatMomentPictureShare(String imagename, PlatformActionListener platformActionListener) {
        // 微信分享对象
        Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
        // 监测是否安装
        if (!wechat.isClientValid()) {
            return false;
        }

        // 微信分享所需的参数
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        // The title is a fixed literal. As in the other picture shares, a blank image name leaves
        // no image set.
        sp.title = "sjdklfa";
        if (imagename != null && !imagename.trim().equals("")) {
            if (imagename.startsWith("http")) {
                sp.setImageUrl(imagename);
            } else {
                sp.setImagePath(imagename);
            }
        }
        sp.setShareType(WechatMoments.SHARE_IMAGE);

        // 设置返回监听
        wechat.setPlatformActionListener(platformActionListener);

        // 执行图文分享
        wechat.share(sp);
        return true;
    }

    /**
     * 分享图片到新浪微博
     */
    public static boolean sinaPictureShare(String imagename, String message,
            PlatformActionListener platformActionListener) {
        // There is no client check, so the method returns true on every call once share is
        // invoked. The message is assigned directly to the text field, even when it is null.
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.text = message;
        if (imagename != null && !imagename.trim().equals("")) {
            if (imagename.startsWith("http")) {
                sp.setImageUrl(imagename);
            } else {
                sp.setImagePath(imagename);
            }
        }
        sp.setShareType(SinaWeibo.SHARE_IMAGE);
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.setPlatformActionListener(platformActionListener); // 设置分享事件回调
        // 执行图文分享
        weibo.share(sp);
        return true;
    }

    /**
     * 分享图片到腾讯QQ
     */
    public static boolean qqPictureShare(String imagename, PlatformActionListener platformActionListener) {

        // The QQ client is checked before any parameters are built, so false means no listener was
        // set and nothing was sent.
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        // 监测是否安装
        if (!qq.isClientValid()) {
            return false;
        }

        QQ.ShareParams sp = new QQ.ShareParams();
        if (imagename != null && !imagename.trim().equals("")) {
            if (imagename.startsWith("http")) {
                sp.setImageUrl(imagename);
            } else {
                sp.setImagePath(imagename);
            }
        }

        sp.setShareType(QQ.SHARE_IMAGE);
        qq.setPlatformActionListener(platformActionListener); // 设置分享事件回调
        // 执行图文分享
        qq.share(sp);
        return true;
    }

    /**
     * 分享图片到QQ空间
     */
    public static boolean qqZonePictureShare(String imagename, String words,
            PlatformActionListener platformActionListener) {

        // Like sinaPictureShare, this method has no client check and always returns true; words
        // goes straight into the text field.
        QZone.ShareParams sp = new QZone.ShareParams();

        sp.text = words;
        if (imagename != null && !imagename.trim().equals("")) {
            if (imagename.startsWith("http")) {
                sp.setImageUrl(imagename);
            } else {
                sp.setImagePath(imagename);
            }
        }

        sp.setShareType(QZone.SHARE_IMAGE);

        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(platformActionListener); // 设置分享事件回调
        // 执行图文分享
        qzone.share(sp);
        return true;
    }
}

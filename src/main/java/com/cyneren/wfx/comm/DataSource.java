/*
 * Holds process-wide static state shared between screens. Most of it is memory-only: flags,
 * counters, ids, lists and an activity reference. The domains, the last friend request info and
 * the friend request count are written through to PreferenceUtil by their setters. Their getters
 * reload from preferences whenever the field is empty or zero, so the first read after a restart
 * restores the stored value. The IP version URL is never kept in memory at all. It also builds
 * File paths under external storage for temporary, nine-grid and image-cache pictures.
 */
package com.cyneren.wfx.comm;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.jalvador.comm.GetResourceUtil;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.bean.TeamBean;
import com.cyneren.wfx.bean.emojicon.Emojicon;
import com.cyneren.wfx.bean.friend.ContactBean;
import com.cyneren.wfx.module.order.OrderMainActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @class describe 只存放一些非重要的数据,进程被杀后就丢了
 */
public class DataSource {

    /**
     * Returns the live list rather than a copy, so any caller that adds or removes items changes
     * what every other caller sees.
     */
    public static List<TeamBean> getTmpTeamBeanList() {
        return tmpTeamBeanList;
    }

    public static List<ContactBean> getTmpContactBeanList() {
        return tmpContactBeanList;
    }

    /**
     * 编辑地址类型,默认 1003
     */
    private static int ADDRESS_EDIT_TYPE = 1003;

    public static int getAddressEditType() {
        return ADDRESS_EDIT_TYPE;
    }

    public static void setAddressEditType(int addressEditType) {
        ADDRESS_EDIT_TYPE = addressEditType;
    }

    // 微信支付
    private static String wechat_code;

    public static String getWechat_code() {
        return wechat_code;
    }

    public static void setWechat_code(String wechat_code) {
        DataSource.wechat_code = wechat_code;
    }

    /**
     * 支付结果
     */
    private static int pay_result = -1000;

    /**
     * Starts at -1000 and keeps that value until setPay_result stores something else.
     */
    public static int getPay_result() {
        return pay_result;
    }

    public static void setPay_result(int pay_result) {
        DataSource.pay_result = pay_result;
    }

    /**
     * 当前的域名
     */
    private static String domain = "";
    // 原生的,没有头部的域名
    public static String orginDomain;

    /**
     * Reloads from preferences when the field is null or empty. If preferences are empty too,
     * every call reads them again. The field is public, so writing it directly skips the stored
     * copy that setOrginDomain keeps.
     */
    public static String getOrginDomain() {
        if (TextUtils.isEmpty(orginDomain)) {
            orginDomain = PreferenceUtil.getInstance().getOrginDomain();
        }
        return orginDomain;
    }

    /**
     * Updates both memory and preferences, so after a restart getOrginDomain can recover the
     * value.
     */
    public static void setOrginDomain(String orginDomain) {
        DataSource.orginDomain = orginDomain;
        PreferenceUtil.getInstance().setOrginDomain(orginDomain);

    }

    /**
     * Uses the same lazy reload as getOrginDomain and pairs with setDomain further down.
     */
    public static String getDomain() {
        if (TextUtils.isEmpty(domain)) {
            domain = PreferenceUtil.getInstance().getDomain();
        }
        return domain;
    }

    private static String friendApplyInfo;

    /**
     * 购物车产品总数量
     */
    private static int cartSkuCount = 0;

    public static int getCartSkuCount() {
        return cartSkuCount;
    }

    public static void setCartSkuCount(int cartSkuCount) {
        DataSource.cartSkuCount = cartSkuCount;
    }

    /**
     * 最后一次好友申请的信息
     */
    public static String getFriendApplyInfo() {
        if (TextUtils.isEmpty(friendApplyInfo)) {
            friendApplyInfo = PreferenceUtil.getInstance().getLastFriendApplyInfo();
        }
        return friendApplyInfo;
    }

    /**
     * Writes through to preferences so that getFriendApplyInfo can restore the value after the
     * field is lost.
     */
    public static void setFriendApplyInfo(String friendApplyInfo) {
        DataSource.friendApplyInfo = friendApplyInfo;
        PreferenceUtil.getInstance().setLastFriendApplInfo(friendApplyInfo);
    }

    private static long friendApplyCount;

    /**
     * 好友申请数量,内存中为 0 时从本地存储读取
     */
    public static long getFriendApplyCount() {
        // A real count of 0 looks the same as "not yet loaded", so while the count is zero every
        // call goes back to preferences.
        if (friendApplyCount == 0) {
            friendApplyCount = PreferenceUtil.getInstance().getFriendApplyCount();
        }
        return friendApplyCount;
    }

    public static void setFriendApplyCount(long friendApplyCount) {
        DataSource.friendApplyCount = friendApplyCount;
        PreferenceUtil.getInstance().setFriendApplyCount(friendApplyCount);
    }

    public static void setDomain(String domain) {
        DataSource.domain = domain;
        PreferenceUtil.getInstance().setDomain(domain);
    }

    /**
     * Nothing is cached in memory here; each get and each set goes straight to preferences.
     */
    public static String getIp_version_url() {
        return PreferenceUtil.getInstance().getIPVersionUrl();
    }

    public static void setIp_version_url(String ip_version_url) {
        PreferenceUtil.getInstance().setIPVersionUrl(ip_version_url);
    }

    /**
     * 订单页面实例
     */
    private static OrderMainActivity orderdMainActivity;

    public static OrderMainActivity getOrderMainActivity() {
        return orderdMainActivity;
    }

    /**
     * The activity reference stays here until this setter is called again, for example with null.
     */
    public static void setOrderdMainActivity(OrderMainActivity orderdMainActivity) {
        DataSource.orderdMainActivity = orderdMainActivity;
    }

    private static boolean goToFound = false;

    public static boolean isGoToFound() {
        return goToFound;
    }

    public static void setGoToFound(boolean goToFound) {
        DataSource.goToFound = goToFound;
    }

    private static List<Emojicon> emojicons = new ArrayList<Emojicon>();

    /**
     * 存放小表情数据
     */
    public static List<Emojicon> getEmojicons() {
        // Fills the list on first use from AndroidEmoji, initialised with the application
        // instance. The field is replaced by the returned list, so lists handed out earlier are
        // not updated. If the returned list is empty, init runs again on the next call.
        if (emojicons.size() == 0) {
            AndroidEmoji.init(JalvadorApplication.instance);
            emojicons = AndroidEmoji.getEmojiList();
        }
        return emojicons;
    }


    public static void cleanEmojis() {
    }

    // 调用Webview使用的
    private static String userAgent;

    public static String getUserAgent() {
        return userAgent;
    }

    public static void setUserAgent(String userAgent) {
        DataSource.userAgent = userAgent;
    }

    /**
     * 生命周期管理Activity
     */
    private static List<Activity> lastActivities = new ArrayList<>();

    /**
     * Returns the live list itself, so all callers share and change one instance.
     */
    public static List<Activity> getLastActivities() {
        return lastActivities;
    }

    private static boolean goToShop = false;

    public static boolean isGoToShop() {
        return goToShop;
    }

    public static void setGoToShop(boolean goToShop) {
        DataSource.goToShop = goToShop;
    }

    /**
     * Stays at -1 until setShopTab is called.
     */
    private static int shopTab = -1;

    public static void setShopTab(int tab) {
        shopTab = tab;
    }

    public static int getShopTab() {
        return shopTab;
    }

    private static boolean refreshShopCart = false;

    public static boolean isRefreshShopCart() {
        return refreshShopCart;
    }

    public static void setRefreshShopCart(boolean refreshShopCart) {
        DataSource.refreshShopCart = refreshShopCart;
    }

    private static List<TeamBean> tmpTeamBeanList = new ArrayList<>();
    private static List<ContactBean> tmpContactBeanList = new ArrayList<>();

    /**
     * 获取群组title
     */
    public static String getGroupTitle(Context mContext) {
        return GetResourceUtil.getString(mContext,
                R.string.str_title_group_title);
    }

    private static String DEFAULT_MESSAGE_TITLE = "";
    /**
     * clean manmager history message
     *
     */
    public static boolean cleanHistoryMessage = false;

    public static boolean isCleanHistoryMessage() {
        return cleanHistoryMessage;
    }

    public static void setCleanHistoryMessage(boolean cleanHistoryMessage) {
        DataSource.cleanHistoryMessage = cleanHistoryMessage;
    }

    /**
     * Returns a File named bmFileName inside <external storage>/wdwd/tmp/picture, creating the
     * directory tree first if it is missing. For example, "a.jpg" gives
     * .../wdwd/tmp/picture/a.jpg. The file itself may not exist on disk yet, and the IOException
     * path returns null.
     */
    public static File getWfxTmpFile(String bmFileName) {
        File dirFile = new File(Environment.getExternalStorageDirectory(), "/wdwd/tmp/picture");
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File bmFile = new File(dirFile.getPath(), bmFileName);
        if (!bmFile.exists()) {
            if (bmFile.isFile()) {
                try {
                    bmFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    bmFile = null;
                }
            }
        }
        return bmFile;
    }

    /**
     * Same steps as getWfxTmpFile, but the directory is wdwd/nine/picture.
     */
    public static File getWfxNineFile(String bmFileName) {
        File dirFile = new File(Environment.getExternalStorageDirectory(), "/wdwd/nine/picture");
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File bmFile = new File(dirFile.getPath(), bmFileName);
        if (!bmFile.exists()) {
            if (bmFile.isFile()) {
                try {
                    bmFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    bmFile = null;
                }
            }
        }
        return bmFile;
    }

    /**
     * 默认打开好友聊天的标题
     */
    public static String getDefaultMessageTitle() {
        return DEFAULT_MESSAGE_TITLE;
    }

    public static String currentTeam_id = "";

    public static String getCurrentTeam_id() {
        return currentTeam_id;
    }

    public static void setCurrentTeam_id(String currentTeam_id) {
        DataSource.currentTeam_id = currentTeam_id;
    }

    public static String currentTarget_id = "";

    public static String getCurrentTarget_id() {
        return currentTarget_id;
    }

    public static void setCurrentTarget_id(String currentTarget_id) {
        DataSource.currentTarget_id = currentTarget_id;
    }

    // 原生的图片缓存路径
    private static File cacheImageFile = null;
    private static File cacheGlideFile = null;

    /**
     * Built once and then cached, resolving to <external storage>/yl/cacheImgDir. Only the File
     * object is made here; no directory is created.
     */
    public static File getCacheImgFilePath() {
        if (cacheImageFile == null) {
            cacheImageFile = new File(Environment.getExternalStorageDirectory(),
                    "yl/cacheImgDir");
        }
        return cacheImageFile;
    }

    // Glide的路径
    public static File getCacheGlideFilePath() {
        // Nested under the image cache path, so it resolves to .../yl/cacheImgDir/glideImgDir.
        // Calling this first also initialises cacheImageFile.
        if (cacheGlideFile == null) {
            cacheGlideFile = new File(getCacheImgFilePath(),
                    "glideImgDir");
        }
        return cacheGlideFile;
    }
}

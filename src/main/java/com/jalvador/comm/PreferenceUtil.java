/*
 * Persists the app's account, shop, URL, sync-timestamp and UI-flag values as key/value pairs in a
 * shared Preference store. It also keeps a serialized map of agent tokens in a private file.
 * initialization(Context) must run before the first getInstance call, because getInstance binds
 * mPreference to Preference.getInstance(mContext); the static accessors read mPreference directly,
 * so getInstance must have run at least once before them. Many keys are built by prefixing the
 * stored shop id, passport id or environment tag to a base name, so changing shop_id changes which
 * stored values are seen. cleanLoginInfo resets the login keys, the agent token file, cookies and
 * WebView caches in one pass.
 */
package com.jalvador.comm;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton whose instance methods and static helpers all go through the static mPreference and
 * mContext; the instance itself carries no state.
 */
public class PreferenceUtil {

    /**
     * 可变域名
     */
    private static final String DOMAIN = "domain_url";

    /**
     * Combined with the shop id; getLastOrderType reads 1 when nothing has been saved for that
     * shop.
     */
    private static final String LAST_ORDER_TYPE = "last_order_type";
    /**
     * wechat 推荐分享模式
     */
    private static final String WECHAT_PIC_SHARE_MODE = "wechat_pic_share_mode";

    /**
     * Base names for chat action flags: item flags append an item id and version code, while the
     * bare shop-prefixed item key holds the last saved version code.
     */
    private static final String CHAT_ACTION_HAS_OPEN = "chat_action_has_open";
    private static final String CHAT_ACTION_ITEM_HAS_OPEN = "chat_action_item_has_open";

    /**
     * Created lazily by getInstance; the private constructor leaves that as the only way to obtain
     * an instance.
     */
    private static PreferenceUtil mPreferenceUtil;

    /**
     * Combined with the shop id and a caller-supplied id, joined by underscores.
     */
    private static final String SUPPLIER_SERVICE_ACCOUNTS = "supplier_service_accounts";
    private static final String REQUEST_SMART_SWITCH_SERVICE_TIME = "request_smart_switch_service_time";

    /**
     * Public and static so the static helpers can reach it; it is null until getInstance runs and
     * is reassigned on every getInstance call.
     */
    public static Preference mPreference;
    /**
     * Reads the literal key "++" with an empty-string default; mPreference must already be set by
     * getInstance.
     */
    public static String getMember(){return mPreference.get("++","");}
    public static void saveMember(String s){
        mPreference.put("++",s);
    }

    /**
     * The instance is built only on the first call, but mPreference is re-fetched on every call,
     * so a Context must have been supplied through initialization before the first call.
     */
    public static PreferenceUtil getInstance() {
        if (null == mPreferenceUtil) {
            mPreferenceUtil = new PreferenceUtil();
        }
        mPreference = Preference.getInstance(mContext);
        return mPreferenceUtil;
    }
    /**
     * Set only by initialization; clearAgentToken and clearCookiesAndCache use it directly instead
     * of taking a Context.
     */
    private static Context mContext;

    public static void initialization(Context context) {
        mContext = context;
    }

    private static final String FRIENDS_LAST_UPDATED_TIME = "friends_last_update_time";
    public Long getFriendLastUpdateTime() {
        // Key is shop id + base name + "v_1"; for shop id "42" that is
        // "42friends_last_update_timev_1". Returns 0 when nothing is stored under that exact key.
        return mPreference.get(getShopId() + FRIENDS_LAST_UPDATED_TIME + "v_" + 1, 0l);
    }

    public void setFriendLastUpdateTime(long friendsLastUpdatedTime) {
        mPreference.put(getShopId() + FRIENDS_LAST_UPDATED_TIME + "v_" + 1, friendsLastUpdatedTime);
    }

    public int getLastOrderType() {
        return mPreference.get(getShopId() + LAST_ORDER_TYPE, 1);
    }

    public void setLastOrderType(int orderType) {
        mPreference.put(getShopId() + LAST_ORDER_TYPE, orderType);
    }

    public int getWechatPicShareMode() {
        // Global, with no shop id in the key; reads 0 when unset.
        return mPreference.get(WECHAT_PIC_SHARE_MODE, 0);
    }

    public void setWechatPicShareMode(int wechatPicShareMode) {
        mPreference.put(WECHAT_PIC_SHARE_MODE, wechatPicShareMode);
    }

    public boolean getAnnoucementStatus(String team_id, String annoucement) {
        // Key joins shop id, team id and the announcement string with no separator; the status
        // reads false until set.
        return mPreference.get(getShopId() + team_id + annoucement, false);
    }

    public void setAnnoucementStatus(String team_id, String annoucement, boolean annoucementStatus) {
        mPreference.put(getShopId() + team_id + annoucement, annoucementStatus);
    }

    /**
     * 获取2次申请客服的时间
     *
     * @param customer_id
     */
    public long getSmartSwitchServiceTime(String customer_id) {
        // Key joins shop id, base name and customer id with underscores, e.g.
        // "42_request_smart_switch_service_time_7"; reads 0 when no time was saved.
        return mPreference.get(getShopId() + "_" + REQUEST_SMART_SWITCH_SERVICE_TIME + "_" + customer_id, 0l);
    }

    /**
     * 保存2次申请客服的时间
     *
     * @param targetId
     */
    public void setSmartSwitchServiceTime(String targetId,long requestTime) {
        // Builds the same key shape as the getter, so a time saved for a target id is read back by
        // passing that id as customer_id.
        mPreference.put(getShopId() + "_" + REQUEST_SMART_SWITCH_SERVICE_TIME + "_"+ targetId, requestTime);
    }

    /**
     * 服务商服务帐号
     *
     * @param supplier_id
     */
    public String getSupplierServiceAccounts(String supplier_id) {
        // Defaults to the text "[]", so callers get an empty-array string instead of "" when
        // nothing is stored.
        return mPreference.get(getShopId() + "_" + SUPPLIER_SERVICE_ACCOUNTS + "_" + supplier_id, "[]");
    }

    /**
     * 保存服务帐号
     *
     * @param service_accounts
     */
    public void setSupplierServiceAccounts(String supplier_id, String service_accounts) {
        mPreference.put(getShopId() + "_" + SUPPLIER_SERVICE_ACCOUNTS + "_" + supplier_id, service_accounts);
    }

    private static final String GROUP_LAST_UPDATED_AT = "GROUP_LAST_UPDATED_AT";

    public long getMyGroupLastUpdatedAt() {
        // Same shop + base + "v_1" key shape as the friend timestamp; reads 0 when unset.
        return mPreference.get(getShopId() + GROUP_LAST_UPDATED_AT + "v_" + 1, 0l);
    }

    public void setMyGroupLastUpdatedAt(long group_last_updated_at) {
        mPreference.put(getShopId() + GROUP_LAST_UPDATED_AT + "v_" + 1, group_last_updated_at);
    }


    public void setChatActionOpenFlag(String ver_code) {
        // Stores the version code as the value under a key that already contains it, so
        // getChatActionOpenFlag(v) returns v once set and "" before.
        mPreference.put(getShopId() + CHAT_ACTION_HAS_OPEN + ver_code, ver_code);
    }

    public String getChatActionOpenFlag(String ver_code) {
        return mPreference.get(getShopId() + CHAT_ACTION_HAS_OPEN + ver_code, "");
    }

    public void setChatActionItemOpenFlag(String item_id, String ver_code) {
        // Stores the item id as the value; getChatActionItemOpenFlag with the same item id and
        // version returns it afterwards and "" before.
        mPreference.put(getShopId() + CHAT_ACTION_ITEM_HAS_OPEN + item_id + ver_code, item_id);
    }

    public void setChatActionVerCode(String verCode){
        // Uses the shop-prefixed item base key with nothing appended, which keeps it apart from
        // item flags that append an item id and version.
        mPreference.put(getShopId()+CHAT_ACTION_ITEM_HAS_OPEN,verCode);
    }
    public String getChatActionVercode(){
        return mPreference.get(getShopId()+CHAT_ACTION_ITEM_HAS_OPEN, "");
    }

    public String getChatActionItemOpenFlag(String item_id, String ver_code) {
        return mPreference.get(getShopId() + CHAT_ACTION_ITEM_HAS_OPEN + item_id + ver_code, "");
    }

    private PreferenceUtil() {

    }

    /**
     * The key string itself is "0", the same text as getAuth's default value.
     */
    private static final String AUTHENTICATED = "0";
    private static final String HELP_URL = "help_url";
    private static final String IM_TOKEN = "im_token";
    private static final String STATISTICS_URL = "statistics_url";
    private static final String YL_DOMAIN = "key_yl_domain";
    private static final String ABOUT_URL = "about_url";
    private static final String URL_ITEM = "URL_ITEM";
    private static final String USER_ID = "user_id";
    private static final String LOGIN_PASSWORD = "password";

    private static final String LOGIN_ACCESS_TOKEN = "accessToken";
    private static final String FRIEND_APPLY_COUNT = "friend_apply_count";

    /**
     * 最后一次请求申请好友消息的时间
     */
    private static final String LAST_FRIEND_APPLY_INFO = "last_friend_apply_time";
    private static final String KEY_FIND = "key_find";
    private static final String KEY_START_URL = "key_start_url";
    private static final String MOBILE_PHONE = "mobile_phone";


    /**
     * zone 最后更新时间
     */
    private static final String KEY_ZONE_LAST_UPDATE_TIME = "last_update_time";
    private static final String ZONE_LOCAL_UPDATE_TIME = "zone_local_update_time";                //用于获取所有更新的zone

    /**
     * zone list
     */
    private static final String ZONE_MAPS = "zone_maps";
    private static final String KEY_DELETE_TIME = "key_delete_time";
    private static final String KEY_ADS_FLAG = "key_ads";

    private static final String SHOP_CUSTOMER_UPDATE_TIME = "shop_customer_update_time";
    private static final String OFFICIAL_ACCOUNT_LIST_JSON = "official_account_json";
    private static final String OFFICIAL_ACCOUNT_LOCAL_UPDDATE_TIME = "official_account_local_update_time";
    private static final String OFFICIAL_ACCOUNT_UPDATE_TIME = "official_account_update_time";
    private static final String IS_SEED = "is_seed";
    private static final String IS_NOT_FIRST = "is_not_first";
    private static final String KEY_AUTH_ID = "key_auth_id";
    private static final String KEY_UPDATE_FLAG = "key_update_flag";
    private static final String KEY_SOUND_OBSERVER = "key_sound_observer";
    private static final String KEY_VIBRATION_OBSERVER = "key_vibration_observer";
    private static final String KEY_RECOMMEND = "key_recommend";

    private static final String KEY_MAIFOU_DOMAIN = "maifou_domain";

    /**
     * 以当前环境标识作为前缀保存，用于区分不同环境
     */
    private static final String IP_VERSION_URL = "ip_version_url";
    private static final String ORGIN_DOMAIN = "orgin_domain";

    public void setOrginDomain(String domain){
        // Prefixed with JalvaDorConstant.getEnvironmental(), so each environment keeps its own
        // origin domain.
        mPreference.put(JalvaDorConstant.getEnvironmental() + ORGIN_DOMAIN, domain);
    }
    public String getOrginDomain(){
       // Returns openapi.store.example when this environment has none stored; setDomain and
       // getDomain use this result as their key prefix.
       return mPreference.get(JalvaDorConstant.getEnvironmental() + ORGIN_DOMAIN, "openapi.store.example");
    }

    public long getFriendApplyCount() {
        // Per shop; reads 0 when unset.
        return mPreference.get(getShopId() + FRIEND_APPLY_COUNT, 0l);
    }

    public void setFriendApplyCount(long friendApplayCount) {
        mPreference.put(getShopId() + FRIEND_APPLY_COUNT, friendApplayCount);
    }

    public String getLastFriendApplyInfo() {
        return mPreference.get(getShopId() + LAST_FRIEND_APPLY_INFO, "");
    }

    public void setLastFriendApplInfo(String lastFriendApplyInfo) {
        mPreference.put(getShopId() + LAST_FRIEND_APPLY_INFO, lastFriendApplyInfo);
    }

    public void setZoneMaps(String mapsStr) {
        mPreference.put(ZONE_MAPS, mapsStr);
    }

    public String getZoneMaps() {
       return mPreference.get(ZONE_MAPS, "");
    }

    public void setCustomerUpdateTime(long customer_update_time) {
        // Uses the "v_2" suffix, e.g. shop "42" writes "42shop_customer_update_timev_2"; values
        // stored under other suffixes are not read.
        mPreference.put(getShopId() + SHOP_CUSTOMER_UPDATE_TIME+"v_"+2, customer_update_time);
    }

    public long getCustomerUpdateTime() {
        return mPreference.get(getShopId() + SHOP_CUSTOMER_UPDATE_TIME+"v_"+2, 0l);
    }

    public void setOfficialAccountsJson(String officialJson) {
        // Per-shop JSON text under a "v_1" key; the getter returns "" until it is saved.
        mPreference.put(getShopId() + OFFICIAL_ACCOUNT_LIST_JSON+"v_"+1, officialJson);
    }

    public String getOfficialAccountsJson() {
        return mPreference.get(getShopId() + OFFICIAL_ACCOUNT_LIST_JSON+"v_"+1, "");
    }


    public void setIPVersionUrl(String ipVersionUrl) {
        // Updates the in-memory copy in MemoryData as well as the stored value; getIPVersionUrl
        // reads only the stored, environment-prefixed one.
        MemoryData.setIp_version_url(ipVersionUrl);
        mPreference.put(JalvaDorConstant.getEnvironmental()+IP_VERSION_URL, ipVersionUrl);
    }

    public String getIPVersionUrl() {
       return mPreference.get(JalvaDorConstant.getEnvironmental() + IP_VERSION_URL, "");
    }

    public void setDomain(String account) {
        // The key depends on getOrginDomain(), which in turn depends on the environment, so
        // changing either one selects a different stored domain; the getter returns "" when none
        // is stored.
        mPreference.put(getOrginDomain() + DOMAIN, account);
    }

    public String getDomain() {
        return mPreference.get(getOrginDomain() + DOMAIN, "");
    }


    public void setStartAds(String startAdsBean) {
        mPreference.put(KEY_ADS_FLAG, startAdsBean);
    }

    public void setIsSeed(boolean isSeed) {
        // Global flag; isSeed reads false until set.
        mPreference.put(IS_SEED, isSeed);
    }

    public boolean isSeed() {
        return mPreference.get(IS_SEED, false);
    }


    public void setZoneLastUpdateTime(long zoneLastUpdateTime) {
        // Zone timestamps are global rather than per shop and read 0 when unset.
        mPreference.put(KEY_ZONE_LAST_UPDATE_TIME, zoneLastUpdateTime);
    }

    public long getZoneLastUpdateTime() {
        return mPreference.get(KEY_ZONE_LAST_UPDATE_TIME, 0L);
    }

    public long getZoneLocalUpdateTime() {
        return mPreference.get(ZONE_LOCAL_UPDATE_TIME, 0L);
    }

    public void setZoneLocalUpdateTime(long zoneLocalUpdateTime) {
        mPreference.put(ZONE_LOCAL_UPDATE_TIME, zoneLocalUpdateTime);
    }


    public long getOfficialAccountLocalUpdatedTime() {
        // Per-shop local and server timestamps for official accounts are kept under separate keys,
        // both 0 when unset.
        return mPreference.get(getShopId() + OFFICIAL_ACCOUNT_LOCAL_UPDDATE_TIME, 0L);
    }

    public void setOfficialAccountLocalUpdatedTime(long official_account_updated_time) {
        mPreference.put(getShopId() + OFFICIAL_ACCOUNT_LOCAL_UPDDATE_TIME, official_account_updated_time);
    }

    public long getOfficialAccountUpdatedTime() {
        return mPreference.get(getShopId() + OFFICIAL_ACCOUNT_UPDATE_TIME, 0L);
    }

    public void setOfficialAccountUpdatedTime(long official_account_updated_time) {
        mPreference.put(getShopId() + OFFICIAL_ACCOUNT_UPDATE_TIME, official_account_updated_time);
    }


    public String getStartAds() {
        String strAds = mPreference.get(KEY_ADS_FLAG, "");
        return strAds;
    }

    public void setDeleteTime(long time) {
        mPreference.put(KEY_DELETE_TIME, time);
    }

    public long getDeleteTime() {
        return mPreference.get(KEY_DELETE_TIME, 0L);
    }

    /**
     * getGuideIsNotFIRST reads false until this stores true.
     */
    public void setGuideIsNotFIRST(boolean account) {
        mPreference.put(IS_NOT_FIRST, account);
    }

    public void setAuthId(String authId) {
        mPreference.put(KEY_AUTH_ID, authId);
    }

    public String getAuthId() {
        return mPreference.get(KEY_AUTH_ID, "");
    }

    public boolean getGuideIsNotFIRST() {
        return mPreference.get(IS_NOT_FIRST, false);
    }

    public void setUpdateFlag(String first_update) {
        mPreference.put(KEY_UPDATE_FLAG, first_update);
    }
    public boolean needSendIntro(String team_id, String targetId) {

        // Defaults to true, so an intro counts as needed until setNeedSendIntro stores false for
        // this shop, team and target; the key has the same shop+team+id shape as the announcement
        // key.
        return mPreference.get(getShopId() + team_id + targetId, true);
    }
    public  void setNeedSendIntro(String team_id, String targetId,boolean need){
        mPreference.put(getShopId() +team_id + targetId, need);
    }
    public String getUpdateFlag() {
        return mPreference.get(KEY_UPDATE_FLAG, "");
    }

    public void setSoundObServer(boolean isObserver) {
        // Key puts an underscore between shop id and base name; both the sound and vibration flags
        // read true until set otherwise.
        mPreference.put(getShopId() + "_" + KEY_SOUND_OBSERVER, isObserver);
    }

    public boolean isSoundObServer() {
        return mPreference.get(getShopId() + "_" + KEY_SOUND_OBSERVER, true);
    }

    public void setVibrationObServer(boolean isObserver) {
        mPreference.put(getShopId() + "_" + KEY_VIBRATION_OBSERVER, isObserver);
    }

    public boolean isVibrationObServer() {
        return mPreference.get(getShopId() + "_" + KEY_VIBRATION_OBSERVER, true);
    }

    public void setAboutUrl(String account) {
        mPreference.put(ABOUT_URL, account);
    }

    public void setSupplierId(String id) {
        mPreference.put("supplier_id", id);
    }

    public void setStartImgUrl(String url) {
        mPreference.put("key_start_img", url);
    }

    public String getStartImgUrl() {
        return mPreference.get("key_start_img", "");
    }

    public String getSupplierId() {
        return mPreference.get("supplier_id", "");
    }

    public String getReCommendURL() {
        return mPreference.get(KEY_RECOMMEND, "");
    }

    public void setReCommendURL(String reCommend) {
        mPreference.put(KEY_RECOMMEND, reCommend);
    }


    public String getAboutUrl() {
        // Returns the built-in about page address when no URL has been saved.
        return mPreference.get(ABOUT_URL, "http://www.store.example/app/");
    }

    public boolean getOpenTeamRecord(String team_id) {
        // Keyed by passport id rather than shop id; reads false until setOpenTeamRecord runs.
        return mPreference.get(getPassport_id() + team_id, false);
    }

    public void setOpenTeamRecord(String team_id) {
        mPreference.put(getPassport_id() + team_id, true);
    }

    public void closeOpenTeamRecord(String team_id){
        // Stores false instead of removing the key, so later reads give false either way.
        mPreference.put(getPassport_id() + team_id, false);
    }

    public void setHelpUrl(String account) {
        mPreference.put(HELP_URL, account);
    }

    public String getHelpUrl() {
        return mPreference.get(HELP_URL, "http://www.store.example/help/");
    }

    public String getStarUrl() {
        // STAR_URL is declared further down; as a static constant it is usable here regardless of
        // position. Returns the sandbox address when unset.
        return  mPreference.get(STAR_URL, "http://www.sandbox.store.example");
    }

    public void setYLDomainUrl(String yl_domain) {
        mPreference.put(YL_DOMAIN, yl_domain);
    }

    public String getYLDomainUrl() {
       String yldoMain= mPreference.get(YL_DOMAIN, "");
        // An empty stored value falls back to the h5_domain of JalvaDorConstant.getMode().
        if(TextUtils.isEmpty(yldoMain)){
            yldoMain=JalvaDorConstant.getMode().h5_domain;
        }
        return yldoMain;
    }

    public String getSTATISTICS_URL() {
        return mPreference.get(STATISTICS_URL, "http://store.example/stats/statistics");
    }

    private static final String STAR_URL = "star_url";

    /**
     * Static and reads mPreference directly, so getInstance must have run before it.
     */
    public static String getStartUrl() {
        return mPreference.get(KEY_START_URL, "");
    }

    public void setStartUrl(String start_url) {
        mPreference.put(KEY_START_URL, start_url);
    }

    public void setFindURl(String findURl) {
        mPreference.put(KEY_FIND, findURl);
    }

    public String getFindURL() {
       return mPreference.get(KEY_FIND, "");
    }

    public void setIMToken(String imToken) {
       mPreference.put(IM_TOKEN, imToken);
    }

    public String getIMToken() {
        return mPreference.get(IM_TOKEN, "");
    }

    public void setAuth(String authenticated) {
        // Default "0" is returned when nothing has been stored under the "0" key.
        mPreference.put(AUTHENTICATED, authenticated);
    }

    public String getAuth() {
        return mPreference.get(AUTHENTICATED, "0");
    }

    public void setUrl(String url) {
        mPreference.put(URL_ITEM, url);
    }

    public String getUrl() {
        return mPreference.get(URL_ITEM, "");
    }

    public void setMobilePhone(String mobilePhone) {
        mPreference.put(MOBILE_PHONE, mobilePhone);
    }

    public String getMobilePhone() {
        return mPreference.get(MOBILE_PHONE, "");
    }

    public void setUserId(String userId) {
        mPreference.put(USER_ID, userId);
    }

    public String getUserId() {
        return mPreference.get(USER_ID, "");
    }

    public void setPassword(String password) {
        mPreference.put(LOGIN_PASSWORD, password);
    }

    private static final String LOGIN_PHONE = "login_phone";

    public void setLoginPhone(String loginPhone) {
        mPreference.put(LOGIN_PHONE, loginPhone);
    }

    public String getLoginPhone() {
        return mPreference.get(LOGIN_PHONE, "");
    }

    public String getPassword() {
        return  mPreference.get(LOGIN_PASSWORD, "");
    }


    public void setAccessToken(String accessToken) {
        // Stores the token with a "Bearer " prefix, e.g. "abc" is stored as "Bearer abc";
        // getAccessToken returns it already prefixed, so callers must not add the prefix again.
        String s = "Bearer " + accessToken;
        mPreference.put(LOGIN_ACCESS_TOKEN, s);
    }

    public String getAccessToken() {
      return mPreference.get(LOGIN_ACCESS_TOKEN, "");
    }

    private static final String ACCESS_TOKEN_TIME="accesstoken_time";//access_token的获取时间

    public void setAccessTokenSaveTime(long accessTokenTime){

        // Stored as given, with no scaling.
        mPreference.put(ACCESS_TOKEN_TIME, accessTokenTime);
    }

    public long getAccessTokenSaveTime(){
      return mPreference.get(ACCESS_TOKEN_TIME, 0L);
    }


    public String getSearchkey() {
       return mPreference.get("search_p_key", "");
    }

    public void setSearchkey(String key) {
        mPreference.put("search_p_key", key);
    }

    public String getProductSearchKey()
    {
        return mPreference.get("prodSearchKey", "");
    }

    public void  setProductSearchKey(String key) {
        mPreference.put("prodSearchKey", key);
    }

    /**
     * 移动端获取移动端数据
     *
     * @param isEscHome
     */
    public void setEscHome(boolean isEscHome) {
        mPreference.put("is_esc_home", isEscHome);
    }

    /**
     * @return 是否是移动商店 默认值true
     */
    public boolean isESCHome() {
        // Reads true until setEscHome stores otherwise.
        return mPreference.get("is_esc_home", true);
    }

    public String getShopId() {
        // Prefix for most per-shop keys; when it is "", those keys fall back to their bare base
        // names.
        return mPreference.get("shop_id", "");
    }
    public String getPassport_id() {
      return  mPreference.get("passport_id", "");
    }
    public String getOpenid() {
       return mPreference.get("openid", "");
    }

    public String getNickName() {
      return  mPreference.get("nick_name", "");
    }

    public boolean getHasBind() {   //1有帐号绑定 2是微信登陆
        // has_bind is stored as an int: only 1 gives true, and any other value, including the
        // default 2, gives false.
        return mPreference.get("has_bind", 2) == 1;
    }

    public String getAccountType() {
      // Defaults to "shop" when no account type is stored.
      return  mPreference.get("account_type", "shop");
    }

    public String getAvatar() {
      return mPreference.get("avatar", "");
    }

    public String getSignature() {
     return  mPreference.get("signature", "");
    }


    public void setShopId(String shop_id) {
        mPreference.put("shop_id", shop_id);
    }

    public void setInitInfoStr(String home) {
        mPreference.put("ent_homepage", home);
    }

    public String getInitInfoStr()  {
        return mPreference.get("ent_homepage", "");
    }

    public void setShopUrlRule(String url) {
        mPreference.put("shop_url_rule", url);
    }

    public String getShopUrlRule() {
        return mPreference.get("shop_url_rule", "");
    }

    public void setProductUrlRule(String url) {
        mPreference.put("product_url_rule", url);
    }

    public String getProductUrlRule() {
       return mPreference.get("product_url_rule", "");
    }

    public void setUserProtected(int protect) {
        mPreference.put("user_protected", protect);
    }

    public int getUserProtected() {
       // Reads 1 when unset.
       return mPreference.get("user_protected", 1);
    }

    public void setPassportId(String passport_id) {
        // Also pushes the id into MemoryData, so the in-memory copy follows every stored change,
        // including the "" written by cleanLoginInfo.
        mPreference.put("passport_id", passport_id);
        MemoryData.setPassportId(passport_id);
    }


    public void setOpenid(String openid) {
        mPreference.put("openid", openid);
    }

    public void setNickName(String nick_name) {
        mPreference.put("nick_name", nick_name);
    }


    public void setUnionid(String unionid) {
        mPreference.put("unionid", unionid);
    }

    public void setBind(int has_bind) {
        mPreference.put("has_bind", has_bind);
    }

    public void setAvatar(String avatar) {
        mPreference.put("avatar", avatar);
    }

    public void setSignature(String signature) {
        mPreference.put("signature", signature);
    }

    public void setPhone(String phone) {
        mPreference.put("phone", phone);
    }

    public String getPhone() {
       return mPreference.get("phone", "");
    }


    public String getLastAgentToken(Context ctx, String client_id) {
        // Loads the whole map from the private file agentTokenFile and looks up client_id. Returns
        // null if the file is missing, unreadable or holds null, or if it has no entry for that
        // id. The file is assumed to hold a Map<String,String>.
        Map<String, String> agentTokenMap = null;
        Serializable s = readObject(ctx, "agentTokenFile");
        String s1 = null;
        if (s != null) {
            agentTokenMap = (Map<String, String>) s;
            s1 = agentTokenMap.get(client_id);
        }
        return s1;
    }

    public void setLastAgentToken(Context ctx, String client_id, String agentToken) {
        Map<String, String> agentTokenMap = null;
        // Read-modify-write: loads the existing map or starts a new HashMap, replaces any entry
        // for client_id, then rewrites the whole file through saveObject.
        Serializable s = readObject(ctx, "agentTokenFile");
        if (s != null) {
            agentTokenMap = (Map<String, String>) s;
        } else {
            agentTokenMap = new HashMap<String, String>();
        }
        agentTokenMap.put(client_id,agentToken);
        saveObject(ctx, (Serializable) agentTokenMap, "agentTokenFile");
    }

    private void clearAgentToken() {
        // Writes a serialized null instead of deleting the file, so later readObject calls return
        // null and getLastAgentToken gives null for every id.
        saveObject(mContext, null, "agentTokenFile");
    }

    public void setAgentTokenExpire(long expire) {
        // Scales by 1000 before storing, e.g. 7200 becomes 7200000; getAgentTokenExpire returns
        // the scaled value, not the argument.
        mPreference.put("agentTokenExpire", expire * 1000);
    }

    public long getAgentTokenExpire() {
        return mPreference.get("agentTokenExpire", 0L);
    }

    public boolean isLogin() {
        // True only when the shop id is non-empty, has_bind equals 1 and the IM token is
        // non-empty; cleanLoginInfo clears all three.
        return !TextUtils.isEmpty(getShopId()) && getHasBind() && !TextUtils.isEmpty(getIMToken());
    }



    public void cleanLoginInfo() {
        // Storing 2 makes getHasBind false, which on its own makes isLogin false.
        setBind(2);
        setShopId("");
        setIMToken("");
        setStartUrl("");
        setPassportId("");
        setShopId("");
        setNickName("");
        setAvatar("");
        setPassword("");
        setOpenid("");
        setUnionid("");
        setAccessToken("");
        setPassword("");
        setMobilePhone("");
        setAuthId("");
        // An expiry of 0 stays 0 after scaling; the agent token file and the WebView cookies and
        // caches are cleared last, both through mContext.
        setAgentTokenExpire(0);
        clearAgentToken();
        clearCookiesAndCache();
    }


    public void clearCookiesAndCache() {
        // The cookie sync manager is created for mContext before CookieManager is used;
        // removeAllCookie drops every cookie in the WebView cookie store.
        CookieSyncManager.createInstance(mContext);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        clearWebViewCache(mContext);
    }

    public void clearWebViewCache(Context context) {
        try {
            // Failures from deleteDatabase are printed and ignored, so the directory cleanup below
            // still runs.
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Paths are built by plain string appends, giving <filesDir>/webcache and
        // <cacheDir>/webviewCache; each is deleted only if it exists.
        File appCacheDir = new File(context.getFilesDir()
                .getAbsolutePath() + APP_CACHE_DIRNAME);
        File webviewCacheDir = new File(context.getCacheDir()
                .getAbsolutePath() + "/webviewCache");

        if (webviewCacheDir.exists()) {
            FileUtils.deleteFile(webviewCacheDir);
        }
        if (appCacheDir.exists()) {
            FileUtils.deleteFile(appCacheDir);
        }
    }

    /**
     * The leading slash is needed because the name is appended directly to an absolute path
     * string.
     */
    private static final String APP_CACHE_DIRNAME = "/webcache";

    public String getUnionid() {
      return  mPreference.get("unionid", "");
    }

    public boolean saveObject(Context ctx, Serializable ser, String file) {
        // Returns true only if opening, writing and flushing all succeed. MODE_PRIVATE replaces
        // any earlier contents of the file, and a null ser is written as a serialized null.
        boolean isSuccess = false;
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            fos = ctx.openFileOutput(file, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(ser);
            oos.flush();
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // If opening failed, oos or fos is still null and close throws; the empty catches
            // absorb that case as well as real close errors.
            try {
                oos.close();
            } catch (Exception e) {
            }
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
        return isSuccess;
    }

    /**
     * 判断缓存的Data是否存在
     *
     * @param cachefile
     */
    private boolean isExistDataCache(Context ctx, String cachefile) {
        boolean exist = false;
        // getFileStreamPath resolves the name inside the app's private files directory, where
        // openFileOutput writes.
        File data = ctx.getFileStreamPath(cachefile);
        if (data.exists())
            exist = true;
        return exist;
    }

    /**
     * 获取缓存的Serializable
     *
     * @param file
     */
    public Serializable readObject(Context ctx, String file) {
        // Returns null without opening any stream when the file does not exist.
        if (!isExistDataCache(ctx, file))
            return null;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = ctx.openFileInput(file);
            ois = new ObjectInputStream(fis);
            return (Serializable) ois.readObject();
        } catch (FileNotFoundException e) {
        } catch (Exception e) {
            e.printStackTrace();
            // An InvalidClassException means the stored bytes no longer match the class, so the
            // file is deleted; later reads then return null until something is saved again.
            if (e instanceof InvalidClassException) {
                File data = ctx.getFileStreamPath(file);
                data.delete();
            }
        } finally {
            // The streams may still be null here, so close can throw; those errors are ignored.
            try {
                ois.close();
            } catch (Exception e) {
            }
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        // Reached after any caught exception; a successful read returns from inside the try.
        return null;
    }

    /**
     * 当前保存环境标识， 用于标识当前的环境是正式环境还是沙箱或者内网环境
     */
    private static final String CURR_ENVIRONMENTAL = "current_environmental";

    /**
     * 获取当前环境标识
     */
    public String getEnvironmental() {
    // Returns "" when no environment tag has been stored.
    return mPreference.get(CURR_ENVIRONMENTAL, "");
    }

    public void setEnvironmental(String environmental) {
        mPreference.put(CURR_ENVIRONMENTAL, environmental);
    }

    public static String[] getHistoryKey() {
        String[] key = null;
        // Splits the stored history on ';' and returns null, not an empty array, when nothing is
        // stored.
        if (!TextUtils.isEmpty(getInstance().getSearchkey())) {
            key = getInstance().getSearchkey().split(";");
        }
        return key;
    }

    public static void saveKey(String search_key) {
        // New keys go to the front. With "b;a" stored, saveKey("c") stores "c;b;a", while
        // saveKey("a") leaves it unchanged. No length limit is applied, and a key containing ';'
        // comes back from getHistoryKey as several entries.
        if (!TextUtils.isEmpty(getInstance().getSearchkey())) {
            String[] key = getInstance().getSearchkey().split(";");
            List<String> key_list = new ArrayList<>();
            Collections.addAll(key_list, key);
            if (!key_list.contains(search_key)) {
                getInstance().setSearchkey(search_key + ";" + getInstance().getSearchkey());
            }
        } else {
            getInstance().setSearchkey(search_key);
        }
    }

    public void setMaiFouDomain(String key) {
        mPreference.put(KEY_MAIFOU_DOMAIN, key);
    }

    public String getMaiFouDomain() {
        return mPreference.get(KEY_MAIFOU_DOMAIN, "");
    }

    public void setShopLogo(String shop_logo) {
        mPreference.put("shop_logo", shop_logo);
    }

    public String getShopLogo() {
        return mPreference.get("shop_logo", "");
    }

    public void setShowShareShopPop() {
        // Stores false; isShowedShareShopPop returns true until this has been called and false
        // afterwards.
        mPreference.put("isShowedShopPop", false);
    }

    public boolean isShowedShareShopPop() {
        return mPreference.get("isShowedShopPop", true);
    }

    public void setShopQQ(String shopQQ) {
        mPreference.put("shop_qq", shopQQ);
    }

    public void setShopDesc(String shopDesc) {
        mPreference.put("shop_desc", shopDesc);
    }

    public void setShopTitle(String shopTitle) {
        mPreference.put("shop_title", shopTitle);
    }

    public void setShopBanner(String shopBanner) {
        mPreference.put("shop_banner", shopBanner);
    }

    public String getShopTitle() {
        return mPreference.get("shop_title", "");
    }

    public String getShopQQ() {
        return mPreference.get("shop_qq", "");
    }

    public String getShopBanner() {
        return mPreference.get("shop_banner", "");
    }

    public String getShopDesc() {
        return mPreference.get("shop_desc", "");
    }

    public void setSupplierTitle(String supplier_title) {
        mPreference.put("supplier_title", supplier_title);
    }

    public String getSupplierTitle() {
        return mPreference.get("supplier_title", "");
    }

    public static String getShopItem() {
        // The receiver mPreference is evaluated before the getInstance() call in the argument, so
        // each static helper below uses the store bound by an earlier getInstance call. Keys are
        // shop id + base name.
        return mPreference.get(getInstance().getShopId() + "shopInfo", "");
    }

    public static void saveShopInfo(String response) {
        mPreference.put(getInstance().getShopId() + "shopInfo", response);
    }

    public static void saveListCovers(String response) {
        mPreference.put(getInstance().getShopId() + "listCovers", response);
    }

    public static String getListCovers() {
        return mPreference.get(getInstance().getShopId() + "listCovers", "");
    }

    public static long getAppTabLastUpdateTime() {
        // The material timestamps default to 1 rather than 0 when unset.
        return mPreference.get(getInstance().getShopId() + "materialTabUpdateTime", 1L);
    }

    public static void saveAppTabLastUpdateTime(long appTabLastUpdateTime) {
        mPreference.put(getInstance().getShopId() + "materialTabUpdateTime", appTabLastUpdateTime);
    }


    public static void saveMaterialProductTime(long productUpdateTime) {
        mPreference.put(getInstance().getShopId() + "materialProductTime", productUpdateTime);
    }

    public static long getMaterialProductTime() {
        return mPreference.get(getInstance().getShopId() + "materialProductTime", 1L);
    }

    public static long getMaterialBannerUpdateTime() {
        return mPreference.get(getInstance().getShopId() + "materialBannerUpdateTime", 1L);
    }

    public static void saveMaterialBannerUpdateTime(long appTabLastUpdateTime) {
        mPreference.put(getInstance().getShopId() + "materialBannerUpdateTime", appTabLastUpdateTime);
    }

    public static void saveApptabList(String appTabList) {
        // Per-shop text stores; each getter returns "" until its matching save call runs for the
        // current shop id.
        mPreference.put(getInstance().getShopId() + "appTabList", appTabList);
    }

    public static String getApptabList() {
        return mPreference.get(getInstance().getShopId() + "appTabList", "");
    }

    public static void saveMaterialBanner(String appTabList) {
        mPreference.put(getInstance().getShopId() + "materialBanner", appTabList);
    }

    public static String getMaterialBanner() {
        return mPreference.get(getInstance().getShopId() + "materialBanner", "");
    }

    public static void saveMaterialProject(String appTabList) {
        mPreference.put(getInstance().getShopId() + "materialProject", appTabList);
    }

    public static String getMaterialProject() {
        return mPreference.get(getInstance().getShopId() + "materialProject", "");
    }
}

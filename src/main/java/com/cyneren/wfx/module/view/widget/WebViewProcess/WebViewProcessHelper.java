/*
 * Routes bridge calls and links from an embedded WebView to native screens. startProcessJS takes a
 * bridge function name and a JSON payload, and parses the payload into a JSDataBean with fastjson.
 * It then hands the result to the IWebViewProcess, to the right-button or share-menu listeners, or
 * to processInnerUrl. processInnerUrl is static, so push handling in processUrl reuses it without
 * a WebView; it strips the "ylwfx:" or "service:" prefix, tests the rest against fixed route names
 * in a set order, and calls one process callback with the unmodified URL. The other static helpers
 * build javascript: URLs for the page bridge, rewrite a Taobao pid query parameter, and fill
 * {PLACEHOLDER} tokens from stored preferences or a supplied value.
 */
package com.cyneren.wfx.module.view.widget.WebViewProcess;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.jalvador.comm.MLog;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.view.share.ShareInfo;

import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class WebViewProcessHelper {
    /**
     * Receives every bridge call and URL route; it stays null when the WebView was built in edit
     * mode, and setProcess can swap it after construction.
     */
    private IWebViewProcess mProcess;
    private WebView mWebView;
    /**
     * Passed to every process callback and to UiHelper when a new WebView page is opened.
     */
    private Activity mActivity;

    /**
     * Optional; while null, configRightBarButtonItems calls are dropped silently.
     */
    private HandleRightButtonListener mHandleRightButtonListener;

    /**
     * Optional; while null, showShareMenu, hideShareMenu and ylwfx:share calls do nothing.
     */
    private HandleShareMenuListener mListener;

    /**
     * Passed through unchanged to onNativeSelector, so that callback gets null if
     * setNativeSelector was never called.
     */
    private NativeSelectorMethod mNativeSelectorMethod;

    public void setHandleRightButtonListener(HandleRightButtonListener handleRightButtonListener) {
        mHandleRightButtonListener = handleRightButtonListener;
    }

    public void setShareMenuHandleListener(HandleShareMenuListener listener) {
        mListener = listener;
    }

    public void setNativeSelector(NativeSelectorMethod method) {
        mNativeSelectorMethod = method;
    }

    public WebViewProcessHelper(WebView webView, IWebViewProcess process) {
        // In edit mode (layout preview) no field is set, so any later call that reaches mProcess
        // or mActivity would meet null; the helper is only usable at run time.
        if (!webView.isInEditMode()) {
            mProcess = process;
            mWebView = webView;
            // The cast throws ClassCastException if the WebView was created with a context that is
            // not an Activity.
            mActivity = (Activity) mWebView.getContext();
        }
    }

    public void setProcess(IWebViewProcess process) {
        mProcess = process;
    }

    /**
     * js交互
     */

    /** 进入APP */
    public static final String ENTER_APP = "enterApp";
    /** 打开页面 */
    public static final String SHOW_PAGE = "showPage";
    /** 进入webview页面 */
    public static final String WEB_VIEW = "webView";

    /**
     * Bridge function name whose raw payload goes to onChooseImage.
     */
    public static final String SYSTEM_PHOTO = "systemPhoto";
    public static final String PHOTO_CHOOSE = "choose";
    public static final String PHOTO_PREVIEW = "preview";
    public static final String PHOTO_UPLOAD = "upload";

    public static final String CONFIG = "config";
    /** 配置右侧按钮 */
    public static final String CONFIG_RIGHTBAR_BUTTONITEMS = "configRightBarButtonItems";

    /**
     * Used both as a bridge function name in startProcessJS and, with a trailing colon, as the
     * "service:" URL scheme in processInnerUrl.
     */
    public static final String SERVICE = "service";
    public static final String NATIVE = "native";
    /**
     * processInnerUrl matches this with contains, not startsWith, so the token anywhere in a URL
     * selects the native-route branch.
     */
    public static final String YLWFX = "ylwfx";
    /**
     * Bridge function names with this prefix are exact switch labels; the prefix is not stripped
     * here as it is in processInnerUrl.
     */
    public static final String YLWFX_SHARE = "ylwfx:share";
    public static final String YLWFX_PRODUCT_SELECT = "ylwfx:productSelect";
    public static final String YLWFX_SHOP_PRODUCT_SELECT = "ylwfx:shopProductSelect";

    public static final String NATIVE_SELECTOR = "nativeSelector";
    public static final String PREVIEW_IMAGE = "previewImage";
    public static final String SHOW_SHAREMENU = "showShareMenu";
    public static final String HIDE_SHAREMENU = "hideShareMenu";
    /**
     * Same string as DEFAULT_SHARE_PAGE; as a bridge function it goes to onPageShare, and as a
     * route after "ylwfx:" it goes to onOpenSharePage.
     */
    public static final String JS_SHARE = "share";

    /**
     * JS 与原生交互 处理数据
     *
     * @param jsFunc jsfunc
     * @param data   data
     */
    public void startProcessJS(String jsFunc, String data) {

        // A null payload skips the whole switch, so even enterApp, which ignores the payload, does
        // nothing without one. When data is non-null, jsFunc must be non-null, because a switch on
        // a null String throws NullPointerException.
        if (data != null) {
            // Null when fastjson cannot map the payload to JSDataBean; cases that read the bean
            // check for null, and cases that pass the raw string do not need it.
            JSDataBean dataBean = parseData(data);
            switch (jsFunc) {
                // Routed like an in-page link: for example, data {"url":"ylwfx:teamlist"} reaches
                // processInnerUrl and ends in onTeamList.
                case SHOW_PAGE:
                    if (dataBean != null) {
                        processInnerUrl(mWebView, mActivity, dataBean.url, mProcess);
                    }
                    break;
                case ENTER_APP:
                    mProcess.onEnterApp(mActivity);
                    break;
                case WEB_VIEW:
                    if (dataBean != null) {
                        newWebViewActivity(dataBean.url);
                    }
                    break;
                // Unlike showPage, this routes the payload's action field instead of its url.
                case SERVICE:
                    if (dataBean != null) {
                        processInnerUrl(mWebView, mActivity, dataBean.action, mProcess);
                    }
                    break;
                case PREVIEW_IMAGE:
                    if (dataBean != null) {
                        mProcess.onImageShow(mActivity,dataBean);
                    }
                    break;
                case HIDE_SHAREMENU:
                    if(mListener != null) {
                        mListener.onHideShareMenu();
                    }
                    break;
                case SHOW_SHAREMENU:
                    if(mListener != null) {
                        mListener.onShowShareMenu();
                    }
                    break;

                // This case and the share, nativeSelector and product-select cases hand on the raw
                // JSON string, leaving parsing to the process implementation.
                case SYSTEM_PHOTO:
                    mProcess.onChooseImage(mActivity,data);
                    break;

                case CONFIG_RIGHTBAR_BUTTONITEMS:
                    if(mHandleRightButtonListener != null && dataBean != null) {
                        mHandleRightButtonListener.onRightButton(dataBean.buttons);
                    }
                    break;
                case JS_SHARE:
                    mProcess.onPageShare(mActivity,data);
                    break;
                // Parsed with org.json rather than fastjson; missing keys become "" for the text
                // fields and 0 for share_type, so a payload of {} still yields a ShareInfo with
                // empty fields.
                case YLWFX_SHARE:
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String image  = jsonObject.optString("share_image");
                        String share_title = jsonObject.optString("share_title");

                        String share_desc = jsonObject.optString("share_desc");

                        String share_url = jsonObject.optString("share_url");

                        int share_type = jsonObject.optInt("share_type");

                        ShareInfo shareInfo = new  ShareInfo();
                        shareInfo.setTitle(share_title);
                        shareInfo.setUrl(share_url);
                        shareInfo.setMessage(share_desc);
                        shareInfo.setImgPath(image);
                        shareInfo.share_type = share_type;
                        if(mListener != null) {
                            mListener.onShare(shareInfo);
                        }
                    } catch (Exception e) {
                        com.jalvador.comm.MLog.printStackTrace(e);
                    }
                    break;

                case NATIVE_SELECTOR:
                    mProcess.onNativeSelector(mWebView, mActivity, data, mNativeSelectorMethod);
                    break;
                //商品列表选择
                case YLWFX_PRODUCT_SELECT:
                    mProcess.onProductSelect(mActivity,data);
                    break;
                //第三方电商商品列表选择
                case YLWFX_SHOP_PRODUCT_SELECT:
                    mProcess.onShopProductSelect(mActivity,data);
                    break;
                // Any other function name with a non-empty url in its payload reaches
                // onJSOtherUrl; without a url the call is dropped.
                default:
                    if (dataBean != null && !TextUtils.isEmpty(dataBean.url)) {
                        mProcess.onJSOtherUrl(mWebView, mActivity, dataBean.url);
                    }
                    break;
            }
        }
    }

    /**
     * 服务商
     */
    public static final String TELPHONE = "telphone";

    /**
     * fx
     */
    public static final String QQ = "qq";
    /**
     * These route names are matched after processInnerUrl removes the "ylwfx:" or "service:"
     * prefix.
     */
    public static final String PASTE = "paste";
    public static final String ALLGOODS = "allgoods";
    public static final String PUBLISH_PRODUCT = "fxpublishproduct";// 发布商品
    public static final String SHOP_MANAGE = "fxshopindex";// 店铺管理
    public static final String FXEDIT_PRODUCT = "fxeditproduct"; // 编辑商品
    public static final String SHOPCART = "shopcart"; // 店铺购物车
    public static final String CHAT = "chat"; // 聊天
    public static final String ORDER_INFO = "orderinfo";// 订单详情
    public static final String CUSTOMERINFO = "customerinfo";// 客户信息
    public static final String MY_SHOP = "myshopindex";
    public static final String TEAMINFO = "teaminfo";
    public static final String TEAMMEMBER_INFO = "teammemberinfo";
    public static final String MEMBER = "member";
    /**
     * MEMBER_SOURCE_TEAM and TEAM both hold "team"; route matching in processInnerUrl uses the
     * literal "team", so changing either constant does not change routing.
     */
    public static final String MEMBER_SOURCE_TEAM = "team";
    public static final String TEAM = "team";
    public static final String PRESONINFO = "personinfo";
    public static final String DISCOVER = "discover";
    public static final String ORDER_LIST = "orderlist";
    public static final String CUSTOMER_LIST = "customerlist";
    public static final String GLOBAL_SEARCH = "globalsearch"; // 全局搜索
    public static final String MY_CAPITAL= "mycapital";
    public static final String REPOSITORY= "repository";
    public static final String RECENTSALE= "recentsale";
    public static final String ADD_PEOPLE = "addpeople";
    public static final String ACHIEVEMENT_INFO = "achieveinfo";
    public static final String SENDTOPIC = "sendtopic";
    public static final String MEMBER_SOURCE_TOPICINDEX = "topicindex";
    public static final String MEMBER_SOURCE_TOPICINFO = "topicinfo";
    public static final String DEFAULT_SHARE_PAGE="share";
    public static final String AGENTSUPPLY="agentsupply";
    public static final String REPORT="report";
    public static final String GOODS="goods";
    public static final String SUPPLIER="supplier";
    public static final String POSTS="posts";
    public static final String LINK="link";

    public static final String KEY_LOGOUT="ylwfx:logout";
    public static final String TAKEORDER="takeorder";//接单
    public static final String TEAMINDEX="teamindex";
    public static final String TEAM_LIST="teamlist";

    //商品推广相关
    public static final String TRANSMIT="transmit";//转发
    public static final String TAOBAO_COM="taobao.com";
    /**
     * Value written into the pid query parameter by getSpecialTaoBaoUrl.
     */
    public static final String TAOBAO_PID="TAOBAO_PID_PLACEHOLDER";
    //拼团插件
    public final static String GROUP_COMBINATION = "pintuanindex";//团购列表
    public final static String GROUP_COMBINATION_CREATE = "createpintuan";//拼团创建
    public final static String CREATE_ORDER = "createorder";//创建订单
    public static final String TEAM_GOODS_MANAGER = "teamgoodsmanager";//跳转团队货源广场

    /**
     * Matched with contains against URLs carrying neither prefix, so ordinary web links holding
     * these path segments go to onFindShopHomeUrl or onFindProductDetailUrl rather than
     * onOtherUrl.
     */
    public static final String FIND_SHOPHOMEURL = "supplier/sindex/";
    public static final String FIND_PRODUCTDETAILURL = "supplier/show/";

    /**
     * Builds a javascript: URL that runs the page's exec bridge function and passes its result to
     * invoke, both keyed by the quoted name; for example, "getUser" gives
     * javascript:android.__yl_bridge_invoke('getUser',android.__yl_bridge_exec('getUser')). Each
     * call also prints the URL to standard output.
     */
    public static String getJsLoadUrl(String jsFunc) {
        StringBuilder sb =new StringBuilder();
        sb.append("javascript:android.__yl_bridge_invoke('")
                .append(jsFunc)
                .append("',android.__yl_bridge_exec('")
                .append(jsFunc)
                .append("'))");
        System.out.println("js url========>"+sb.toString());
        return sb.toString();
    }

    /**
     * Same shape as getJsLoadUrl but without added quotes, so the argument is inserted as raw
     * JavaScript; passing "'getUser'" gives the same URL as getJsLoadUrl("getUser"), while a bare
     * name is read as a page variable.
     */
    public static String getJsLoadUrlByTotal(String jsFunc) {
        StringBuilder sb =new StringBuilder();
        sb.append("javascript:android.__yl_bridge_invoke(")
                .append(jsFunc)
                .append(",android.__yl_bridge_exec(")
                .append(jsFunc)
                .append("))");
        System.out.println("js url========>"+sb.toString());
        return sb.toString();
    }


    /**
     * 解析数据转换对象
     *
     * @param data data
     * @return JSDataBean
     */
    private JSDataBean parseData(String data) {

        // Starts null, so a parse failure returns null to startProcessJS instead of throwing.
        JSDataBean dataBean = null;
        try {
            dataBean = JSON.parseObject(data, JSDataBean.class);
        } catch (Exception e) {
            MLog.printStackTrace(e);
        }
        return dataBean;
    }

    /**
     * 进入 新的WebView
     *
     * @param newUrl newUrl
     * @return true
     */
    public boolean newWebViewActivity(String newUrl) {
        // Always returns true, after asking UiHelper to open the URL in a new WebView activity.
        UiHelper.startYLBaseWebViewActivity(mActivity, newUrl);
        return true;
    }

    /**
     * Returns true when the URL was taken by a native route, and false only for a null URL or when
     * onOtherUrl declines it.
     */
    public static boolean processInnerUrl(@Nullable WebView webView, Activity activity, final String url, IWebViewProcess process) {
        String urlContent = url;
        boolean isIntercept = true;
        MLog.e("processInnerUrl", "urlContent=====>" + url);
        if (urlContent == null) {
            return false;
        }
        // Tested before "service:", so a service URL that also contains the ylwfx token lands
        // here; replace then removes every "ylwfx:" occurrence, not just a leading one.
        if (urlContent.contains(YLWFX)) {
            urlContent = urlContent.replace("ylwfx:", "");
            // Each callback receives the original url, prefix included, not urlContent. Tests run
            // in this order and the first match wins; a route matching none calls nothing and
            // still returns true.
            if (urlContent.startsWith("transmit")) {
                process.onTransmit(activity, url);

            }else if (urlContent.startsWith("takeorder")) {
                process.onTakeOrder(activity, url);

            } else if (urlContent.startsWith("goods")) {
                process.onGoods(activity, url);

            }
            else if (urlContent.startsWith("supplier")) {
                process.onSupplier(activity, url);

            }
            else if (urlContent.startsWith("posts")) {
                process.onPosts(activity, url);

            }
            else if (urlContent.startsWith(TEAM_GOODS_MANAGER)) {
                process.onStartTeamGoodsManage(activity, url);
            }
            else if (urlContent.startsWith("team")) {
                // Inside this branch the tests use contains. For example, "ylwfx:teamlist" becomes
                // "teamlist" and calls onTeamList, which gets no URL, and
                // "ylwfx:team?from=teamlist" goes there too. Anything else starting with team
                // falls through to onTeam.
                if (urlContent.contains("teamlist"))
                    process.onTeamList(activity);
                else  if (urlContent.contains("teamindex"))
                    process.onTeamIndex(activity, url);
                else if (urlContent.contains("teaminfo"))
                    process.onTeamInfo(activity, url);
                else if (urlContent.contains("teammemberinfo")) {
                    process.onTeamMemberInfo(activity, url);
                }
                else
                    process.onTeam(activity, url);

            }else if (urlContent.startsWith("agentsupply")) {
                process.onAgentSupply(activity, url);
            } else if (urlContent.startsWith("report")) {// 上报
                process.onReport(activity, url);
            } else if (urlContent.startsWith("personinfo")) {
                process.onPersonInfo(activity, url);
            } else if (urlContent.startsWith("member")) {
                process.onMember(activity, url);
            } else if (urlContent.startsWith("sendtopic")) {
                process.onSendtopic(activity, url);
            } else if (urlContent.startsWith("orderinfo")) {// 订单详情
                process.onOrderInfo(activity, url);
            } else if (urlContent.startsWith("customerinfo")) {// 客户信息
                process.onCustomerInfo(activity, url);
            } else if (urlContent.startsWith("chat")) {// 聊天
                process.onChat(activity, url);
            } else if (urlContent.startsWith("shopcart")) {// 店铺购物车
                process.onShopCart(activity,url);
            } else if (urlContent.startsWith("discover")) {// 发现
                process.onDiscover(activity, url);
            } else if (urlContent.startsWith(ALLGOODS)) {// 全部商品
                process.onAllGoods(activity, url);
            } else if (urlContent.startsWith(ORDER_LIST)) {// 订单列表
                process.onOrderList(activity, url);
            } else if (urlContent.equals(MY_CAPITAL)) {// 我的资金
                process.onMyCapital(activity);
            } else if (urlContent.equals(CUSTOMER_LIST)) {// 客户列表
                process.onCustomerList(activity);
            } else if (urlContent.startsWith(REPOSITORY)) {// 库存
                // Repository routes only show a toast and call no process method.
                ToastUtil.showMessage(activity, "功能开发中!");
            } else if (urlContent.startsWith(RECENTSALE)) {// 最近销售
                process.onRecentSale(activity, url);
            } else if (urlContent.startsWith(GLOBAL_SEARCH)) { // 全局搜索
                process.onGlobalSearch(activity);
            } else if (urlContent.startsWith(ADD_PEOPLE)) { // 添加成员
                process.onAddPeople(activity, url);
            } else if (urlContent.startsWith(SHOP_MANAGE)) { // 店铺管理
                process.onShop(activity, url);
            } else if (urlContent.startsWith(MY_SHOP)) { // 我的店铺
                process.onMyShop(activity, url);
            } else if (urlContent.startsWith(PUBLISH_PRODUCT)) { // 发布商品
                process.onPublishProduct(activity,url);
            } else if (urlContent.startsWith(FXEDIT_PRODUCT)) { // 编辑商品
                process.onEditProduct(activity, url);
            } else if (urlContent.startsWith(JS_SHARE)) {
                process.onOpenSharePage(activity, url);
            } else if (urlContent.startsWith(ACHIEVEMENT_INFO)) {
                process.onOpenAchievement(activity, url);
            } else if (urlContent.startsWith(GROUP_COMBINATION)) {
                    process.onGroupCombination(activity, url);
            } else if (urlContent.startsWith(GROUP_COMBINATION_CREATE)) {
                process.onCreateGroupCombination(activity, url);
            }else if (urlContent.startsWith(CREATE_ORDER)) {
                process.onCreateOrder(activity, url);
            }
        }  else if (urlContent.startsWith(SERVICE + ":")) {
            // For example, "service:telphone..." goes to onTel. An unknown service name calls
            // nothing but still returns true.
            urlContent = urlContent.replace("service:", "");
            if (urlContent.startsWith(TELPHONE)) { // 打电话
                process.onTel(activity, url);
            } else if (urlContent.startsWith(QQ)) { // 跳到qq
                process.onQQ(activity, url);
            } else if (urlContent.startsWith(PASTE)) {// 复制
                process.onPaste(activity, url);
            }
        }  else if (urlContent.contains(FIND_PRODUCTDETAILURL)) {
            process.onFindProductDetailUrl(activity, url);

        } else if (urlContent.contains(FIND_SHOPHOMEURL)) {
            process.onFindShopHomeUrl(activity, url);

        }else if (urlContent.contains("/oauth/authorize")) {
            // Without a WebView, as in push handling, an OAuth URL calls nothing yet still returns
            // true.
            if(webView!=null){
                process.onOauth(webView,activity, url);
            }
        } else {
            // Only this branch lets the process decide the return value.
            isIntercept = process.onOtherUrl(webView, activity, url);
        }
        return isIntercept;
    }

    /**
     * 替换淘宝pid
     *
     * @param uri uri
     * @return 替换后的url
     */
    public static String getSpecialTaoBaoUrl(Uri uri) {
        // Rebuilds the query from scratch: each parameter name is added once with its first value,
        // and pid, if present, is replaced by TAOBAO_PID. For example, "?id=5&pid=abc" keeps id=5
        // and gets TAOBAO_PID as pid. Values are decoded and re-encoded, so their encoding can
        // differ from the input. An opaque URI throws UnsupportedOperationException from
        // getQueryParameterNames.
        Set<String> keys = uri.getQueryParameterNames();
        Uri.Builder builder = uri.buildUpon().clearQuery();
        String key;
        for (String parameter:keys) {
            key = uri.getQueryParameter(parameter);
            if(parameter.equals("pid"))
                key=TAOBAO_PID;
            builder.appendQueryParameter(parameter,key);
        }

        return builder.build().toString();
    }

    /**
     * 推送 跳转 到相应页面
     * @param action_type  native / service / link / menu
     */
    public static void processUrl(Context activity, String action_type, String action){
        // For native and service, processInnerUrl runs with no WebView and a fresh
        // BaseWebViewProcess, so the context must be an Activity. Link opens the URL in a new
        // WebView activity; menu and any other type, null included, do nothing.
        if("native".equals(action_type) || "service".equals(action_type)){
            processInnerUrl(null, (Activity) activity, action, new BaseWebViewProcess());
        }else if("menu".equals(action_type)){
            // menu 类型不跳转
        }else if("link".equals(action_type)){
            UiHelper.startYLBaseWebViewActivity(activity, action);
        }
    }

    /**
     * Receives the buttons list of a configRightBarButtonItems payload.
     */
    public interface HandleRightButtonListener {
        void onRightButton(List<JSDataBean.Buttons> bean);
    }

    /**
     * Share events from the page: onShare carries the fields of a ylwfx:share payload, and the
     * other two are called for hideShareMenu and showShareMenu.
     */
    public interface HandleShareMenuListener {
        void onShare(ShareInfo shareInfo);
        void onHideShareMenu();
        void onShowShareMenu();
    }


    // 替换url中的占位符
    public static String replaceSpecialUrl(String sourceUrl) {
        // The one-argument form does only the global replacement.
        return replaceSpecialUrl(sourceUrl, null);
    }

    public static String replaceSpecialUrl(String sourceUrl, String re) {
        // With re null or empty, {DOMAIN}, {SUPPLIER_ID}, {SHOP_ID}, {PASSPORT_ID},
        // {MAIFOU_DOMAIN} and {SUPPLIER_TITLE} are filled from PreferenceUtil; for example,
        // "{DOMAIN}/shop/{SHOP_ID}" gets the stored domain and shop id. A non-empty re fills every
        // item placeholder with that same value and leaves the global tokens untouched.
        if (TextUtils.isEmpty(re)) {
            //全局替换
            return replaceRegexToKey(replaceRegexToKey(replaceRegexToKey(replaceRegexToKey(replaceRegexToKey(replaceRegexToKey(sourceUrl, "{DOMAIN}", PreferenceUtil.getInstance().getYLDomainUrl()), "{SUPPLIER_ID}", PreferenceUtil.getInstance().getSupplierId()), "{SHOP_ID}", PreferenceUtil.getInstance().getShopId()), "{PASSPORT_ID}", PreferenceUtil.getInstance().getPassport_id()), "{MAIFOU_DOMAIN}", PreferenceUtil.getInstance().getMaiFouDomain()),"{SUPPLIER_TITLE}", PreferenceUtil.getInstance().getSupplierTitle());

        } else {
            //特殊替换
            return replaceRegexToKey(replaceRegexToKey(replaceRegexToKey(replaceRegexToKey(replaceRegexToKey(replaceRegexToKey(replaceRegexToKey(replaceRegexToKey(sourceUrl, "{GOODS}", re), "{GOODS_URL}", re), "{GOODS_ID}", re), "{SUPPLIER}", re), "{SUPPLIER_URL}", re), "{TEAM_ID}", re), "{B_PRODUCT_ID}", re),"{V_SHOP_ID}", re);
        }
    }

    /**
     * Literal replacement: String.replace treats subRegex as plain text and replaces every
     * occurrence. sourceUrl must be non-null, and a null key throws NullPointerException when its
     * token is present.
     */
    private static String replaceRegexToKey(String sourceUrl, String subRegex, String key) {

        if (sourceUrl.contains(subRegex)) {

            String disUrl = sourceUrl;

            disUrl = disUrl.replace(subRegex, key);

            return disUrl;

        } else {
            return sourceUrl;
        }

    }

}

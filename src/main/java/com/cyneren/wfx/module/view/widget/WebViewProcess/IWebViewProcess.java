/*
 * Declares the native actions a web page can trigger, one method per action, and passes each the
 * hosting Activity so an implementation can navigate from it, set its result or finish it. Most
 * actions get their payload as a raw String that the implementation decodes itself. onImageShow
 * instead gets an already parsed JSDataBean. onNativeSelector also gets a NativeSelectorMethod,
 * whose methods act on that activity. Only onJSOtherUrl and onOtherUrl return a value, a boolean
 * result for the URL they are given.
 */
package com.cyneren.wfx.module.view.widget.WebViewProcess;

import android.app.Activity;
import android.webkit.WebView;

public interface IWebViewProcess {
    /**
     * The payload arrives undecoded in a String named value, so any parsing or validation belongs
     * to the implementation.
     */
    void onAddPeople(Activity activity, String value);

    /**
     * Like onTeamList, onEnterApp, onGlobalSearch and onMyCapital, this carries no payload, only
     * the activity.
     */
    void onCustomerList(Activity activity);

    void onCustomerInfo(Activity activity, String value);

    void onTeamList(Activity activity);

    void onTeamInfo(Activity activity, String data);

    void onTeamMemberInfo(Activity activity, String data);

    void onOpenAchievement(Activity activity, String data);

    void onPersonInfo(Activity activity, String data);

    void onEnterApp(Activity activity);

    void onTeamIndex(Activity activity, String data);

    void onTeam(Activity activity, String data);

    void onPosts(Activity activity, String data);

    void onSendtopic(Activity activity, String data);

    void onEditProduct(Activity activity, String data);

    void onTransmit(Activity activity, String data);

    void onPaste(Activity activity, String data);

    void onCreateGroupCombination(Activity activity, String data);

    void onGroupCombination(Activity activity, String data);

    void onSupplier(Activity activity, String data);

    void onAgentSupply(Activity activity, String data);

    void onRecentSale(Activity activity, String data);

    void onChat(Activity activity, String data);

    void onQQ(Activity activity, String data);

    void onTel(Activity activity, String data);

    void onProductSelect(Activity activity, String data);

    void onShopProductSelect(Activity activity, String data);

    void onGlobalSearch(Activity activity);

    void onOrderList(Activity activity, String data);

    void onMember(Activity activity, String data);

    void onShopCart(Activity activity, String data);

    void onGoods(Activity activity, String data);

    /**
     * 跳转到分享时弹出的页面
     */
    void onOpenSharePage(Activity activity, String data);

    void onTakeOrder(Activity activity, String data);

    void onReport(Activity activity, String data);

    void onStartTeamGoodsManage(Activity activity, String data);

    /**
     * h5提供的选择图片界面
     */
    void onChooseImage(Activity activity, String value);

    /**
     * Besides the activity, it receives the WebView that raised the request, so an implementation
     * can act on the page itself.
     */
    void onConfig(WebView webView, Activity activity, String value);

    /**
     * 处理js返回后的自定义url跳转协议
     */
    boolean onJSOtherUrl(WebView view, Activity activity, String url);

    /**
     * 自定义的一些url跳转协议
     */
    boolean onOtherUrl(WebView view, Activity activity, String url);

    void onPublishProduct(Activity activity, String data);

    void onFindShopHomeUrl(Activity activity, String type);

    void onDiscover(Activity activity, String data);

    void onCreateOrder(Activity activity, String data);

    void onFindProductDetailUrl(Activity activity, String type);

    void onOrderInfo(Activity activity, String data);

    /**
     * This is the only action that takes a parsed JSDataBean rather than a String, so the caller
     * must decode the page's payload before calling it.
     */
    void onImageShow(Activity activity, JSDataBean jsBean);

    void onShop(Activity activity, String data);

    void onMyShop(Activity activity, String data);

    void onMyCapital(Activity activity);

    /**
     * native代替webview提供对外方法
     *
     * @param data     data字典
     * @param delegate 用于webview回调js
     */
    void onNativeSelector(WebView mWebView, Activity activity, String data, NativeSelectorMethod delegate);

    /**
     * It receives a url rather than a data payload, together with the WebView it came from.
     */
    void onOauth(WebView mWebView, Activity activity, String url);

    void onAllGoods(Activity activity, String data);

    void onPageShare(Activity activity, String data);
}

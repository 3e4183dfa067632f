/*
 * Turns links and script messages from an embedded web page into native app actions, as the
 * default implementation of IWebViewProcess. Most handlers pull values out of the link text with
 * getParamByKey, getSingleParam or getProductId, then open a screen through UiHelper or an
 * explicit Intent. Others parse a JSON payload from the page and then post an EventBus event, run
 * a share, show a dialog or call a NativeSelectorMethod. onOauth loads the page into the WebView
 * with a signed X-OAuth-Agent header, built from a cached or freshly fetched agent token. The
 * class declares no fields; the state it reads or changes lives in PreferenceUtil and ShareUtil.
 */
package com.cyneren.wfx.module.view.widget.WebViewProcess;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSON;
import com.jalvador.comm.ComponentActivity;
import com.jalvador.comm.ComponentLifeStateListener;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.JalvaDorConstant;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.bean.AchievementBean;
import com.cyneren.wfx.bean.JS_ShareBean;
import com.cyneren.wfx.bean.ProductSelectJsData;
import com.cyneren.wfx.bean.dynamic.Feed_Img;
import com.cyneren.wfx.comm.MD5Util;
import com.cyneren.wfx.comm.ShareUtil;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.comm.WebViewUtil;
import com.cyneren.wfx.comm.event.ProductSelectEvent;
import com.cyneren.wfx.comm.event.ShopProductStateEvent;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.achievement.AchievementFragment;
import com.cyneren.wfx.module.dynamic.PicturesActivity;
import com.cyneren.wfx.module.find.FindMainSearchActivity;
import com.cyneren.wfx.module.mine.MyCustomerActivity2;
import com.cyneren.wfx.module.mine.MyIncomeOrWithdrawActivity;
import com.cyneren.wfx.module.mine.MyOrder.MyOrdersListActivity;
import com.cyneren.wfx.module.product.ProductDetailActivity;
import com.cyneren.wfx.module.team.teamlist.TeamListActivity;
import com.cyneren.wfx.module.view.share.ShareInfo;
import com.cyneren.wfx.module.view.widget.dialog.share.ShareDialog;
import com.cyneren.wfx.module.view.widget.dialog.share.config.SimpleShareConfig;

import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every handler is a public instance method and the parsing helpers are public static, so a
 * subclass can override one action and still reuse the same parsers.
 */
public class BaseWebViewProcess implements IWebViewProcess {

    @Override
    public void onTransmit(Activity activity, String url) {
        // Both ids come from a plain text search of the link; a missing key yields an empty
        // string, never null, so the forward screen always gets non-null ids.
        String good_id = getParamByKey("good_id", url);
        String team_id = getParamByKey("team_id", url);
        UiHelper.startCreateForwardActivity(activity, good_id, team_id);
    }

    @Override
    public void onTakeOrder(Activity activity, String url) {
        String good_id = getParamByKey("good_id", url);
        String team_id = getParamByKey("team_id", url);
        String takeordertype = getParamByKey("takeordertype", url);
        // Only a takeordertype of exactly "2" turns on the boolean passed to the order screen; a
        // missing or different value passes false.
        UiHelper.startOrderMainActivity(activity, "2".equals(takeordertype), good_id, team_id);
    }

    @Override
    public void onGoods(Activity activity, String url) {
        String product_id = getParamByKey("good_id", url);
        // The id may arrive as a good_id query value or as the third colon-separated segment, e.g.
        // "a:b:123" gives "123" from getSingleParam(url, 2).
        if(TextUtils.isEmpty(product_id)) {
            product_id = getSingleParam(url, 2);
        }
        String team_id = getParamByKey("team_id", url);
        String support_type = getParamByKey("support_type", url);
        // An empty support_type counts as 0 and only 1 sets the flag; a non-numeric value makes
        // Integer.valueOf throw NumberFormatException.
        int supportTypeInt = TextUtils.isEmpty(support_type) ? 0 : Integer.valueOf(support_type);
        UiHelper.startProductDetail(activity, team_id, supportTypeInt == 1, product_id);
    }

    @Override
    public void onSupplier(Activity activity, String url) {
        String supplierId = getParamByKey("supplier_id", url);

        // Same fallback as goods links: with no supplier_id the third colon segment is used, or an
        // empty string if there is none.
        if(TextUtils.isEmpty(supplierId)) {
            supplierId = getSingleParam(url, 2);
        }

        UiHelper.startSupplierTeamHostActivityBySupplierId(activity, supplierId);
    }

    @Override
    public void onPosts(Activity activity, String url) {
        String post_id = getParamByKey("posts_id", url);
        // The query key is "posts_id"; the colon form is the fallback when it is absent.
        if(TextUtils.isEmpty(post_id)) {
            post_id = getSingleParam(url, 2);
        }

        UiHelper.startIndexDetailActivity(activity, post_id);
    }

    @Override
    public void onTeam(Activity activity, String url) {
        String teamid = getParamByKey("team_id", url);

        // The two empty strings are passed unchanged, so only the team id identifies the page.
        if(TextUtils.isEmpty(teamid)) {
            teamid = getSingleParam(url, 2);
        }

        UiHelper.startTeamBusinessPage(activity, "", "", teamid);
    }

    @Override
    public void onReport(Activity activity, String url) {
        String report_id = getParamByKey("report_id", url);
        String report_type = getParamByKey("report_type", url);
        // With a query report_id, the codes "1", "2" and "3" become "posts", "group_chat" and
        // "single_chat", and any other code, empty included, passes through unchanged; the colon
        // form, e.g. "a:b:42", always reports a post.
        if(TextUtils.isEmpty(report_id)) {
            report_id = getSingleParam(url, 2);
            report_type = "posts";
        } else {
            if(report_type.equals("1")) {
                report_type = "posts";
            } else if(report_type.equals("2")) {
                report_type = "group_chat";
            }  else if(report_type.equals("3")) {
                report_type = "single_chat";
            }
        }

        UiHelper.goReport(activity, report_type, report_id);
    }

    @Override
    public void onPersonInfo(Activity activity, String url) {
        String shop_id = getParamByKey("shop_id", url);
        // Opens the profile page for the linked shop without checking whether it belongs to the
        // current user, unlike onMember.
        UiHelper.startProfileWebView(activity, shop_id);
    }

    @Override
    public void onMember(Activity activity, String url) {
        // Read by position: the prefix is stripped and the rest split on commas, so
        // "ylwfx:member:p1,s9" gives passport "p1" and shop "s9"; text without a comma makes
        // param[1] throw ArrayIndexOutOfBoundsException.
        String[] param = url.replace("ylwfx:member:", "").split(",");
        String passport_id = param[0];
        String shop_id = param[1];

        // 如果是自己进入信息修改页面
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
        // A match on either stored id is enough, and the own-info screen is then opened with the
        // stored ids rather than the ones from the link.
        if(preferenceUtil.getShopId().equals(shop_id) || preferenceUtil.getPassport_id().equals(passport_id)) {
            UiHelper.startMyBasicInfo(activity, preferenceUtil.getPassport_id(), preferenceUtil.getShopId());
        } else {
            UiHelper.startProfileWebView(activity, shop_id);
        }
    }

    @Override
    public void onSendtopic(Activity activity, String url) {
        String team_id = getParamByKey("team_id", url);
        // The empty second argument is passed as is; only the team id comes from the link.
        UiHelper.startPostIndex(activity, team_id, "");
    }

    @Override
    public void onOrderInfo(Activity activity, String url) {
        String order_id = getParamByKey("order_id", url);
        UiHelper.startOrderDetail(activity, order_id);
    }

    @Override
    public void onCustomerInfo(Activity activity, String url) {
        String custominfo_id = getParamByKey("custominfo_id", url);
        UiHelper.startCustomerDetail(activity, custominfo_id);
    }

    @Override
    public void onChat(Activity activity, String url) {
        // Both ids are taken from the link as raw text; no lookup is done here.
        String chatType = getParamByKey("conversationType", url);//1-离散(没有群id), 2-组团
        String sourceTargetID = getParamByKey("sourceTargetID", url);//比如组团ID
        String chatName = getParamByKey("chatName", url);

        // GROUP is the default, so an absent conversationType (an empty string) still opens a
        // group chat with sourceTargetID as the target.
        Conversation.ConversationType conversationType = Conversation.ConversationType.GROUP;
        if(chatType.equals("1")) {
            conversationType = Conversation.ConversationType.PRIVATE;
        }

        UiHelper.goChat(activity, "", sourceTargetID, chatName, "", conversationType);
    }

    @Override
    public void onShopCart(Activity activity, String url) {
        UiHelper.startShopCart(activity);
    }

    @Override
    public void onDiscover(Activity activity, String url) {
        UiHelper.startFoundPage(activity);
    }

    @Override
    public void onImageShow(Activity activity, JSDataBean dataBean) {
        // The array is sized from the list and filled in iteration order, so selectIndex points at
        // the same image in the viewer as in the page's list; every entry gets "-1" for h and w
        // because only URLs are supplied.
        Feed_Img[] feed_imgs = new Feed_Img[dataBean.imageUrls.size()];

        int position = 0;
        for(String imageUrl : dataBean.imageUrls) {
            Feed_Img feed_img = new Feed_Img();
            feed_img.url = imageUrl;
            feed_img.h = "-1";
            feed_img.w = "-1";
            feed_imgs[position++] = feed_img;
        }

        PicturesActivity.launch(activity, feed_imgs, dataBean.selectIndex);
    }

    @Override
    public boolean onOtherUrl(WebView view, Activity activity, String url) {

        // Returns true after loading the URL itself and false otherwise. A view whose hit test
        // result is null has the URL loaded through WebViewUtil; a null view skips this check and
        // goes on to the logout test.
        if (view != null) {
            WebView.HitTestResult hit = view.getHitTestResult();
            if(hit == null) {
                WebViewUtil.loadDefaultUrl(url, view, activity);
                return true;
            }
        }

        // A logout link is recognised by the stored domain followed by "/apps/logout?" anywhere in
        // the URL, and is loaded here even when view is null.
        if(url.contains(PreferenceUtil.getInstance().getYLDomainUrl() + "/apps/logout?")) {
            WebViewUtil.loadDefaultUrl(url, view, activity);
            return true;
        }

        return false;
    }

    @Override
    public boolean onJSOtherUrl(WebView view, Activity activity, String url) {
        // Script-issued URLs are not handled by this default; it always returns false.
        return false;
    }

    @Override
    public void onTel(Activity activity, String url) {
        // The number is passed on as found; an absent key passes an empty string.
        String tel = getParamByKey("telphone", url);
        UiHelper.callPhone(activity, tel);
    }

    @Override
    public void onQQ(Activity activity, String url) {
        String qq = getParamByKey("qq", url);
        UiHelper.startQQ(activity, qq);
    }

    @Override
    public void onAllGoods(Activity activity, String url) {
        String supplierId = getParamByKey("supplier_id", url);
        String team_id = getParamByKey("team_id", url);
        String support_type = getParamByKey("support_type", url);

        //如果字段中含有support_type=2，那么点击全部商品的时候传主体id进去，跳转到【供货商已选商品页】，
        // 如果不含support_type=2,跳转到【自选商品页】并传供货商id。
        if ("2".equals(support_type)) {
            UiHelper.startSupplierSelectProduct(activity, supplierId, team_id);
        } else {
            UiHelper.startProductAll(activity, supplierId);
        }
    }

    @Override
    public void onFindShopHomeUrl(Activity activity, String url) {
        // The supplier id is the text between "sindex/" and "/source", e.g.
        // ".../sindex/77/source/1" gives "77"; only when "/source" is present is the supplier page
        // started and the current activity finished.
        int index = url.indexOf("sindex/");
        index += "sindex/".length();
        final int source = url.indexOf("/source");
        if (source > -1) {
            String supplierId = url.substring(index, source);
            UiHelper.startSupplierTeamHostActivityBySupplierId(activity, supplierId);
            activity.finish();
        }
    }

    @Override
    public void onFindProductDetailUrl(Activity activity, String url) {
        // The product id comes from getProductId, i.e. the text after the last slash, while the
        // team id is read from the query.
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        intent.putExtra("key_product_id", getProductId(url));
        intent.putExtra("key_team_id", getParamByKey("team_id", url));
        activity.startActivity(intent);
    }

    //ylwfx://invite/team/{teamId}/source/{choose_link_type}
    public void onInvite(Activity activity, String url) {
        int index01 = url.indexOf("/team/");
        int index02 = url.indexOf("/source/");
        String teamId = url.substring(index01 + "/team/".length(), index02);
        String source = url.substring(index02 + "/source/".length(), url.length()).replace("/", "");
        UiHelper.startTeamBusinessActivityForResult(activity, teamId, true, 1, "", source, 200);
    }

    @Override
    public void onOauth(final WebView view, final Activity activity, final String url) {
        // The cached token for this client_id is reused only while its stored expiry is greater
        // than System.currentTimeMillis() and the token is non-empty; otherwise a new token is
        // requested before anything is loaded.
        final String clientId = getParamByKey("client_id", url);
        long expire = PreferenceUtil.getInstance().getAgentTokenExpire();
        String agent_token = PreferenceUtil.getInstance().getLastAgentToken(activity, clientId);
        if(expire > System.currentTimeMillis() && !TextUtils.isEmpty(agent_token)) {
            Map<String, String> header = new HashMap<>();
            // The header value joins the token, the current Unix seconds and the signature with
            // dashes, as "tok-<seconds>-<md5>"; getSign reads the clock again for the seconds it
            // hashes.
            String data = agent_token + "-" + System.currentTimeMillis() / 1000 + "-" + getSign(agent_token, clientId);
            header.put("X-OAuth-Agent", data);
            view.loadUrl(url, header);
        } else {
            OAuthNetWorkController controller = new OAuthNetWorkController(new IDataResponse() {
                @Override
                public void onResponseSuccess(int connectionId, String response) {
                    switch (connectionId) {
                        case 3210: {
                            // Only connection id 3210 is acted on; a null view ends the callback
                            // without loading anything.
                            if(view == null) {
                                return;
                            }
                            try {
                                JSONObject jObj = new JSONObject(response);
                                // getString throws when "error" is missing, which lands in the
                                // catch below; a non-empty error other than the text "null" blanks
                                // the page.
                                String error = jObj.getString("error");

                                if(!TextUtils.isEmpty(error) && !error.equals("null")) {
                                    view.loadUrl("about:blank");
                                } else {
                                    JSONObject result = jObj.getJSONObject("result");
                                    String agent_token = result.getString("agent_token");
                                    long expires_in = result.getLong("expires_in");

                                    Map<String, String> header = new HashMap<>();
                                    String data = agent_token + "-" + System.currentTimeMillis() / 1000 + "-" + getSign(agent_token, clientId);
                                    header.put("X-OAuth-Agent", data);
                                    // The token is stored per client id before loading. The stored
                                    // expiry is expires_in less 300, so expires_in 7200 is stored
                                    // as 6900.
                                    PreferenceUtil.getInstance().setLastAgentToken(activity, clientId, agent_token);
                                    PreferenceUtil.getInstance().setAgentTokenExpire(expires_in - 5 * 60);
                                    view.loadUrl(url, header);
                                }
                            } catch (Exception e) {
                                // Any parse failure, such as a missing result or agent_token,
                                // loads a blank page instead of the target URL.
                                view.loadUrl("about:blank");
                            }
                            break; 
                        }
                    }
                }

                @Override
                public void onResponseFail(String errorCode, int connectionId, String msg) {
                    // A failed request also blanks the page, but only when a view exists.
                    if(view != null) {
                        view.loadUrl("about:blank");
                    }
                }
            });
            // The controller gets the activity as its context before the OAuth request is issued;
            // the reply arrives through the callback above.
            controller.setContext(activity);
            controller.requestOauth();
        }
    }

    @Override
    public void onConfig(final WebView view, final Activity activity, String passport_id) {
    }

    @Override
    public void onEnterApp(Activity activity) {
        // No data is read from a link; the main page is simply started.
        UiHelper.startMainPage(activity);
    }

    @Override
    public void onTeamMemberInfo(Activity activity, String url) {
        String teamId = getParamByKey("team_id", url);
        String shop_id = getParamByKey("shop_id", url);
        String source = getParamByKey("source", url);

        // All three values are passed on as raw strings, and empty when absent.
        UiHelper.startMemberInfoWebViewActivity(activity, teamId, shop_id, source);
    }

    @Override
    public void onNativeSelector(WebView view, Activity activity, String data, NativeSelectorMethod nativeSelectorMethod) {
        // A type is acted on only when it is non-empty and nativeSelectorMethod is non-null, so
        // even "popViewController" needs a handler object. Unknown types are ignored, each handler
        // gets the whole JSON string, and malformed JSON is only printed.
        try {
            JSONObject jsonObject = new JSONObject(data);
            String type = jsonObject.optString("type");
            if(!TextUtils.isEmpty(type) && nativeSelectorMethod != null) {
                switch (type) {
                    case "orderRefundApplySuccess": {
                        nativeSelectorMethod.orderRefundApplySuccess(activity);
                        break;
                    }
                    case "teamCreateFinish": {
                        nativeSelectorMethod.teamCreateFinish(activity, data);
                        break;
                    }
                    case "popViewController": {
                        activity.finish();
                        break;
                    }
                    case "removeTeamMember": {
                        nativeSelectorMethod.removeTeamMember(activity, data);
                        break;
                    }
                    case "setTeamManager": {
                        nativeSelectorMethod.setTeamManager(activity, data);
                        break;
                    }
                    case "nativeMethod_vShopOpen": {
                        nativeSelectorMethod.vShopOpen(activity, data);
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onOrderList(Activity activity, String url) {
        // The query key is read as "seletedtab"; the tab index extra is set only when a value is
        // present, and a non-numeric value makes Integer.valueOf throw.
        String selectedtab = getParamByKey("seletedtab", url);
        Intent intent = new Intent(activity, MyOrdersListActivity.class);
        if(!TextUtils.isEmpty(selectedtab)) {
            intent.putExtra("key_myorder_index", Integer.valueOf(selectedtab));
        }
        activity.startActivity(intent);
    }

    @Override
    public void onTeamList(Activity activity) {
        Intent intent = new Intent(activity, TeamListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCustomerList(Activity activity) {
        Intent intent = new Intent(activity, MyCustomerActivity2.class);
        activity.startActivity(intent);
    }

    @Override
    public void onMyCapital(Activity activity) {
        Intent intent = new Intent(activity, MyIncomeOrWithdrawActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onRecentSale(Activity activity, String url) {
        String key = getParamByKey("supportSearchBar", url);
        // An empty supportSearchBar counts as 0; only 1 turns the search bar flag on.
        int isNeedSearch = TextUtils.isEmpty(key) ? 0 : (Integer.valueOf(key));
        UiHelper.startRecentSaleActivity(activity, isNeedSearch == 1);
    }

    @Override
    public void onPageShare(Activity activity, String data) {
        // fastjson maps the page's JSON onto JS_ShareBean, and ShareSDK is initialised before any
        // ShareUtil call.
        JS_ShareBean shareBean = JSON.parseObject(data, JS_ShareBean.class);
        ShareSDK.initSDK(activity);

        // share_type picks the channel, and share_content_type picks a link share (1) or an
        // image-only share (2); other values in either field share nothing.
        switch (shareBean.share_type) {
            case 1 : {//QQ
                if(shareBean.share_content_type == 1) {
                    ShareUtil.tencentQQAppShare(activity, shareBean.share_title, shareBean.share_url, shareBean.share_content, shareBean.share_image, null);
                } else if(shareBean.share_content_type == 2) {
                    ShareUtil.qqPictureShare(shareBean.share_image, null);
                }
                break;
            }
            case 2 : {//QQ空间
                ShareUtil.qqZoneShare(activity, shareBean.share_title, shareBean.share_url, shareBean.share_content, shareBean.share_image, "", "", null);
                break;
            }
            case 3 : {//微信
                // share_source 1 or 2 switches ShareUtil's share mode before the WeChat call; any
                // other value keeps whichever mode was set last, because the setter methods take
                // no arguments and the mode is not part of the share call.
                if(shareBean.share_source == 1) {
                    ShareUtil.setAsYLShare();
                } else if(shareBean.share_source == 2) {
                    ShareUtil.setAsMAIFOUShare();
                }
                if(shareBean.share_content_type == 1) {
                    ShareUtil.wechatAppShare(activity, shareBean.share_title, shareBean.share_content, shareBean.share_image, shareBean.share_url, null);
                } else if(shareBean.share_content_type == 2) {
                    ShareUtil.wechatPictureShare(shareBean.share_image, null);
                }
                break;
            }
            case 4 : {//朋友圈
                if(shareBean.share_source == 1) {
                    ShareUtil.setAsYLShare();
                } else if(shareBean.share_source == 2) {
                    ShareUtil.setAsMAIFOUShare();
                }
                if(shareBean.share_content_type == 1) {
                    ShareUtil.wechatMomentShare(activity, shareBean.share_title, shareBean.share_content, shareBean.share_image, shareBean.share_url, null);
                } else if(shareBean.share_content_type == 2) {
                    ShareUtil.wechatMomentPictureShare(shareBean.share_image, null);
                }
                break;
            }
            case 5 : {//新浪微博
                // Weibo takes a single text, so the link is appended to the content with no
                // separator; this also changes the parsed bean.
                shareBean.share_content += shareBean.share_url;
                ShareUtil.sinaAppShare(activity, shareBean.share_content, shareBean.share_image, null);
                break;
            }
        }
    }

    @Override
    public void onChooseImage(Activity activity, String data) {

    }

    @Override
    public void onTeamIndex(Activity activity, String url) {
        // Only an is_create of exactly "1" marks the team as newly created.
        boolean isFirstCreate = "1".equals(getParamByKey("is_create", url));
        UiHelper.startTeamBusinessPage(activity,
                "",
                "",
                getParamByKey("team_id", url),
                isFirstCreate);
    }

    @Override
    public void onAgentSupply(Activity activity, String url) {
        UiHelper.startSupplierListActivity(activity,
                getParamByKey("team_id", url));
    }

    @Override
    public void onGlobalSearch(Activity activity) {
        Intent intent = new Intent(activity, FindMainSearchActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onPaste(Activity activity, String url) {

        String param = getParamByKey("string", url);

        // The value after "string" in the link is copied as is; an absent key copies an empty
        // string.
        Utils.copyContent(activity, param);
    }

    @Override
    public void onTeamInfo(Activity activity, String url) {
        UiHelper.startTeamBusinessPage(activity, "", "", getParamByKey("team_id", url));
    }

    @Override
    public void onProductSelect(Activity mActivity, String data) {
        // The payload is parsed and broadcast on the default EventBus; screens subscribed to
        // ProductSelectEvent act on it, and nothing is opened here.
        ProductSelectJsData productSelectJsData =
                JSON.parseObject(data, ProductSelectJsData.class);
        EventBus.getDefault().post(new ProductSelectEvent(productSelectJsData));
    }

    @Override
    public void onAddPeople(Activity activity, String url) {
        // Only the team id comes from the link; the other arguments are passed as fixed values.
        UiHelper.goAddMembersActivity(activity, "", "", false, getParamByKey("team_id", url));
    }

    @Override
    public void onShop(Activity activity, String url) {
        UiHelper.startShopProductActivity(activity);
    }

    @Override
    public void onPublishProduct(Activity activity, String url) {
        String team_id = getParamByKey("team_id", url);
        String product_id = getParamByKey("product_id", url);
        // Publishing and editing open the same screen; a new product passes false with request
        // code 202, an edit passes true with 200.
        UiHelper.startPublishProduct(activity, product_id, team_id, false, 202);
    }
    @Override
    public void onEditProduct(Activity activity, String url) {
        String team_id = getParamByKey("team_id", url);
        String product_id = getParamByKey("product_id", url);
        UiHelper.startPublishProduct(activity, product_id, team_id, true, 200);
    }

    @Override
    public void onShopProductSelect(Activity mActivity, String data) {
        // result starts empty, so malformed JSON still posts a ShopProductStateEvent whose state
        // is "".
        String result = "";
        try {
            result = new JSONObject(data).optString("state");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EventBus.getDefault().post(new ShopProductStateEvent(result));
    }

    @Override
    public void onOpenSharePage(Activity activity, String url) {
        String share_title = getParamByKey("share_title", url);
        String share_infourl = getParamByKey("share_infourl", url);
        String share_imageurl = getParamByKey("share_imageurl", url);
        String share_content = getParamByKey("share_content", url);
        String share_type = getParamByKey("share_type", url);

        ShareInfo shareInfo = new ShareInfo();
        // share_type is set only when the value is all digits; otherwise ShareInfo keeps its own
        // default.
        if(!TextUtils.isEmpty(share_type) && TextUtils.isDigitsOnly(share_type)) {
            shareInfo.share_type = Integer.valueOf(share_type);
        }
        shareInfo.setTitle(share_title);
        shareInfo.setUrl(share_infourl);
        // The same info URL is used as both the full and the short link.
        shareInfo.setShort_url(share_infourl);
        shareInfo.setImgPath(share_imageurl);
        shareInfo.setMessage(share_content);

        ShareDialog shareDialog = new ShareDialog(activity, new SimpleShareConfig(shareInfo));
        shareDialog.show();
        // The listener replaces whatever was in the activity's field and destroys the dialog when
        // the activity reports onDestroy; other activity types get no such cleanup.
        if(activity instanceof ComponentActivity) {
            ((ComponentActivity) activity).componentLifeStateListener = new ComponentLifeStateListener() {
                @Override
                public void onStart(String tag) {

                }

                @Override
                public void onDestroy(String tag) {
                    if(shareDialog != null) {
                        shareDialog.onDestroy();
                    }
                }
            };
        }
    }

    @Override
    public void onMyShop(Activity activity, String url) {
        UiHelper.startMyShop(activity);
    }

    @Override
    public void onOpenAchievement(Activity activity, String url) {
        String type = getParamByKey("type", url);
        // content is read with ignoreSignal true, so everything from after "content=" to the end
        // of the URL is kept, including any '&' inside the JSON; the parameter must therefore come
        // last.
        String content = getParamByKey("content", url, true);

        AchievementBean achievementBean = JSON.parseObject(content, AchievementBean.class);
        AchievementFragment achievementFragment = AchievementFragment.getInstance(achievementBean);
        // The fragment is shown through the platform fragment manager with an empty tag.
        achievementFragment.show(activity.getFragmentManager(), "");
    }

    @Override
    public void onGroupCombination(Activity activity, String url) {
        UiHelper.startGroupCombinationActivity(activity);
    }

    @Override
    public void onCreateGroupCombination(Activity activity, String url) {
        String bproduct_id = getParamByKey("bproduct_id", url);
        String team_id = getParamByKey("team_id", url);
        String pintuan_type = getParamByKey("pintuan_type", url);
        // The defaults type 2 and pt_product_type 3 apply for "0", an empty value or any unlisted
        // value; only "1" switches to 3 and 2. Request code 10 is passed along.
        int type = 2;
        int pt_product_type = 3;
        switch (pintuan_type) {
            case "0" :
                break;
            case "1" :
                type = 3;
                pt_product_type = 2;
                break;
        }

        UiHelper.startEditGroupProductByActivity(activity, bproduct_id, team_id, type, pt_product_type, 10);
    }

    @Override
    public void onCreateOrder(Activity activity, String url) {
        // The temporary order id comes from tempOrderID, and the confirm screen is opened with the
        // flag false.
        String order_id = getParamByKey("tempOrderID", url);
        UiHelper.startOrderConfirmActivity(activity, order_id, false);
    }

    @Override
    public void onStartTeamGoodsManage(Activity activity, String url) {
        // The team id is read from the link; an absent key passes an empty string.
        UiHelper.startTeamProductManageActivity(activity, getParamByKey("team_id", url));
    }

    /**
     * MD5 of the token, client id, client secret and current Unix seconds joined with no
     * separators; the secret comes from the current mode in JalvaDorConstant.
     */
    private String getSign(String agent_token, String clientId) {
        String secret = JalvaDorConstant.getMode().getClient_secret();
        String value = agent_token + clientId + secret + (System.currentTimeMillis() / 1000);
        return MD5Util.string2MD5(value);
    }

    public static String getProductId(String url) {
        int lastPoint = url.lastIndexOf("/") + 1;
        int endPoint = url.indexOf("&") == -1 ? url.length() : url.indexOf("&");
        return url.substring(lastPoint, endPoint);
    }

    public static String getParamByKey(String key, String url) {
        // Passing false makes the value stop at the next '&' instead of running to the end of the
        // URL.
        return getParamByKey(key, url, false);
    }

    public static String getParamByKey(String key, String url, boolean ignoreSignal) {
        // The key is matched as plain text wherever it first occurs, not only at a parameter
        // boundary. For "a?good_id=5&team_id=12" and key "good_id", the key ends at the '=' at
        // index 9 and the value is "5".
        if(TextUtils.isEmpty(url)) return "";
        int firstindex = url.indexOf(key);
        if (firstindex == -1)
            return "";
        firstindex += key.length();
        int lastIndex = -1;
        if(!ignoreSignal) {
            // The scan for '&' begins two characters past the key, after the separator and the
            // first value character.
            for (int i = firstindex + 2; i < url.length(); i++) {
                if (url.charAt(i) == '&') {
                    lastIndex = i;
                    break;
                }
            }
        }

        if (lastIndex == -1)
            lastIndex = url.length();

        // One character after the key (normally '=') is skipped, and any further "key=" text
        // inside the value is removed.
        String s1 = url.substring(firstindex + 1, lastIndex);
        s1 = s1.replace(key + "=", "");
        return s1;
    }

    public static String getSingleParam(String url, int position) {
        String[] split = url.split(":");
        return position < split.length ? split[position] : "";
    }
}

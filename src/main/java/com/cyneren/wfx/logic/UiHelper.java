/*
 * Static helpers that launch the app's screens and background jobs, plus a few that style badge
 * and divider views. Most launch methods build an Intent or Bundle, fill it with string-keyed
 * extras and start it from the Activity, Fragment, Context or application instance they are given.
 * Overloads usually fill in defaults and delegate to a fuller variant. Chat launches share
 * buildChatBundle, web pages share startYLBaseWebViewActivity, and BackGroundService jobs are told
 * apart only by their "action" extra. Shared state lives outside the class in DataSource and
 * PreferenceUtil, which some methods write or read just before launching.
 */
package com.cyneren.wfx.logic;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.JalvaDorConstant;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.bean.MyShopDataBean;
import com.cyneren.wfx.bean.PostBean;
import com.cyneren.wfx.bean.ShopProductArr;
import com.cyneren.wfx.bean.TeamInfo.TeamInfo;
import com.cyneren.wfx.bean.TeamMember.MemberVerify;
import com.cyneren.wfx.bean.chat.ChatUserInfo;
import com.cyneren.wfx.bean.invoice.InvoiceDetail;
import com.cyneren.wfx.bean.product.ProductCategoryBean;
import com.cyneren.wfx.bean.shop.HttpCreateGroupBuyBean;
import com.cyneren.wfx.comm.Constants;
import com.cyneren.wfx.comm.DataSource;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.http.ServerUrl;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.EnterpriseMainActivity;
import com.cyneren.wfx.module.MainActivity;
import com.cyneren.wfx.module.PlatformMainActivity;
import com.cyneren.wfx.module.enterprise.RecentSaleActivity;
import com.cyneren.wfx.module.find.FindMainSearchActivity;
import com.cyneren.wfx.module.groupCombination.GroupCombinationActivity;
import com.cyneren.wfx.module.groupCombination.GroupCombinationSelectProductActivity;
import com.cyneren.wfx.module.message.YLHelperActivity;
import com.cyneren.wfx.module.message.im.chat.ChatActivity;
import com.cyneren.wfx.module.message.im.chat.ChatDetailActivity;
import com.cyneren.wfx.module.message.im.chat.ReportActivity;
import com.cyneren.wfx.module.message.im.contacts.ContactsActivity;
import com.cyneren.wfx.module.message.im.contacts.MyFriendApplyListActivity;
import com.cyneren.wfx.module.message.im.contacts.OfficialAccountListActivity;
import com.cyneren.wfx.module.message.im.service.BackGroundService;
import com.cyneren.wfx.module.message.im.service.ImService;
import com.cyneren.wfx.module.mine.MyBasicInfoActivity;
import com.cyneren.wfx.module.mine.MyCustomerDetailActivity;
import com.cyneren.wfx.module.mine.MyOrder.MyOrdersListActivity;
import com.cyneren.wfx.module.mine.MySettingFeedBackActivity;
import com.cyneren.wfx.module.mine.login.CompleteProfileActivity;
import com.cyneren.wfx.module.mine.login.MobileLoginActivity;
import com.cyneren.wfx.module.mine.orderDetail.OrderDetailActivity;
import com.cyneren.wfx.module.order.MultiReceiverOrderActivity;
import com.cyneren.wfx.module.order.OrderMainActivity;
import com.cyneren.wfx.module.order.OrdersConfirmActivity;
import com.cyneren.wfx.module.order.PayResultActivity;
import com.cyneren.wfx.module.order.address.ActivityMemberAddress;
import com.cyneren.wfx.module.order.invoice.InvoiceSettingActivity;
import com.cyneren.wfx.module.post.IndexAddActivity;
import com.cyneren.wfx.module.post.IndexDetailActivity;
import com.cyneren.wfx.module.product.CreateForwardActivity;
import com.cyneren.wfx.module.product.ProductAllActivity;
import com.cyneren.wfx.module.product.ProductDetailActivity;
import com.cyneren.wfx.module.product.category.CategoryDetailsActivity;
import com.cyneren.wfx.module.product.category.EditProductTagActivity;
import com.cyneren.wfx.module.product.category.EditTeamProductTagActivity;
import com.cyneren.wfx.module.product.category.ProductTagListActivity;
import com.cyneren.wfx.module.product.category.TeamCategoryDetailsActivity;
import com.cyneren.wfx.module.product.category.TeamProductTagListListActivity;
import com.cyneren.wfx.module.search.ProductSelectionSearchResultActivity;
import com.cyneren.wfx.module.search.RecentSaleSearchActivity;
import com.cyneren.wfx.module.search.RecentSaleSearchResultActivity;
import com.cyneren.wfx.module.search.SearchTagActivity;
import com.cyneren.wfx.module.search.TeamMessageProductSearchResultActivity;
import com.cyneren.wfx.module.search.TeamProductSearchResultActivity;
import com.cyneren.wfx.module.shop.MyShop.MyShopActivity;
import com.cyneren.wfx.module.shop.SearchPActivity;
import com.cyneren.wfx.module.shop.ShopProduct.ShopProductActivity;
import com.cyneren.wfx.module.shop.ShopQRSaveActivity;
import com.cyneren.wfx.module.shop.combinationgroup.CreateGroupBuySuccessActivity;
import com.cyneren.wfx.module.shop.combinationgroup.GroupBuyDetailActivity;
import com.cyneren.wfx.module.shop.publish.PublishProductActivity;
import com.cyneren.wfx.module.shop.setting.BaseShopTextActivity;
import com.cyneren.wfx.module.shop.setting.ShopCoverSettingActivity;
import com.cyneren.wfx.module.shop.setting.ShopDecoratorActivity;
import com.cyneren.wfx.module.shop.setting.ShopSettingActivity;
import com.cyneren.wfx.module.shop.setting.ShopWexinQrcodeActivity;
import com.cyneren.wfx.module.shop.setting.shopBackground.SetShopBackgroundActivity;
import com.cyneren.wfx.module.shop.setting.shopProductStyle.ShopProductListStyleActivity;
import com.cyneren.wfx.module.shopcart.ShoppingCartActivity;
import com.cyneren.wfx.module.team.AddMembersActivity;
import com.cyneren.wfx.module.team.ApplyingInfoActivity;
import com.cyneren.wfx.module.team.ModifyInfo.ApplyToJoinTeamActivity;
import com.cyneren.wfx.module.team.ModifyInfo.ApplyToJoinTeamByKeyActivity;
import com.cyneren.wfx.module.team.ModifyInfo.ModifyEnterKeyActivity;
import com.cyneren.wfx.module.team.ModifyInfo.TeamInfoModifyActivity;
import com.cyneren.wfx.module.team.NoticeDetailActivity;
import com.cyneren.wfx.module.team.Supplier.SupplierListActivity;
import com.cyneren.wfx.module.team.SupplierChatActivity;
import com.cyneren.wfx.module.team.SupplierTeamHostActivity;
import com.cyneren.wfx.module.team.TeamBusinessActivity;
import com.cyneren.wfx.module.team.TeamMessageProductActivity;
import com.cyneren.wfx.module.team.TeamSettingActivity;
import com.cyneren.wfx.module.team.VerifyEnterTeamActivity;
import com.cyneren.wfx.module.team.memberManager.MemberLevelSettingActivity;
import com.cyneren.wfx.module.team.memberManager.MemberManageActivity;
import com.cyneren.wfx.module.team.memberManager.MentionMemberListActivity;
import com.cyneren.wfx.module.team.teamInfo.TeamInfoActivity;
import com.cyneren.wfx.module.team.teamProductManage.TeamShopProductManageActivity;
import com.cyneren.wfx.module.view.share.LocalSharePicturesActivity;
import com.cyneren.wfx.module.view.splash.SplashActivity;
import com.cyneren.wfx.module.ylbaseWebView.YLBaseWebViewActivity;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static members and no instance state, so any screen can call it. The extra keys
 * differ between destinations, for example "teamid", "key_team_id" and "team_id", and each must
 * match what its target screen reads.
 */
public class UiHelper {
    /**
     * Key under which several launches store a team id. Some methods below write the same "teamid"
     * literal directly instead of using this constant, so the two spellings must stay equal.
     */
    public static final String TEAM_ID_TAG = "teamid";
    public static final int REQUEST_TEAM_HOST = 203;

    /**
     * Opens the supplier team host by team id. The BySupplierId overloads open the same screen
     * keyed by "supplier_id" instead, so the host sees only one of the two keys per launch.
     */
    public static void startSupplierTeamHostActivity(Context context, String teamid) {
        Intent intent = new Intent(context, SupplierTeamHostActivity.class);
        intent.putExtra(TEAM_ID_TAG, teamid);
        context.startActivity(intent);
    }

    public static void startSupplierTeamHostActivityBySupplierId(Context context, String supplierId) {
        Intent intent = new Intent(context, SupplierTeamHostActivity.class);
        intent.putExtra("supplier_id", supplierId);
        context.startActivity(intent);
    }

    /**
     * Adds "key_team_id" next to the supplier id, so the host screen receives both identifiers in
     * one launch.
     */
    public static void startSupplierTeamHostActivityBySupplierId(Context context, String supplierId, String keyTeamId) {
        Intent intent = new Intent(context, SupplierTeamHostActivity.class);
        intent.putExtra("supplier_id", supplierId);
        intent.putExtra("key_team_id", keyTeamId);
        context.startActivity(intent);
    }

    /**
     * Builds the member-info URL from team, shop and source via ServerUrl. The page opens in the
     * shared web view with pull-to-refresh on, because the two-argument web launcher defaults that
     * flag to true.
     */
    public static void startMemberInfoWebViewActivity(Context activity, String teamId, String shopId, String source) {
        String url = ServerUrl.GetMemberInfoUrl(teamId, shopId, source);
        startYLBaseWebViewActivity(activity, url);
    }

    /**
     * Uses the same URL as the plain variant, but starts it for a result with pull-to-refresh off.
     * The result returns to activity under requestCode.
     */
    public static void startMemberInfoWebViewActivityForResult(Activity activity, String teamId, String shopId, String source, int requestCode) {
        String url = ServerUrl.GetMemberInfoUrl(teamId, shopId, source);
        startYLBaseWebViewActivityForResult(activity, url, false, requestCode);
    }

    /**
     * Passes team and member ids to the join-verification screen and waits for its result under
     * the caller's requestCode.
     */
    public static void startVerifyActivity(Activity context, String team_id, String member_id, int requestCode) {
        Intent intent = new Intent(context, VerifyEnterTeamActivity.class);
        intent.putExtra(TEAM_ID_TAG, team_id);
        intent.putExtra("memberid", member_id);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Always uses request code 100, so the caller's onActivityResult must check for 100 to receive
     * this result.
     */
    public static void startApplyingInfoActivity(Activity context, MemberVerify memberVerify, String memberId) {
        Intent intent = new Intent(context, ApplyingInfoActivity.class);
        intent.putExtra("memberverify", memberVerify);
        intent.putExtra("memberid", memberId);
        context.startActivityForResult(intent, 100);
    }

    /**
     * Opens the private chat detail screen. The conversation type is turned into a JSON string
     * with Fastjson, the same encoding buildChatBundle uses, so the receiver must parse
     * "key_conversation_type" back from a string.
     */
    public static void startPrivateChatDetail(Context context, String userId) {
        Intent intent = new Intent(context, ChatDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("key_sender_user_id", userId);
        bundle.putString("key_conversation_type", JSON.toJSONString(Conversation.ConversationType.PRIVATE));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Accepts either a support Fragment or an Activity typed as Object. With a fragment, the
     * request goes through Fragment.startActivityForResult, so onActivityResult is delivered to
     * that fragment rather than to its host activity.
     */
    public static void startEditGroupProductByActivity(Object context, String productId, String teamId, int type, int pt_status, int request_code) {
        Activity activity = null;
        boolean useFragment = false;

        // The fragment case is tested first because a fragment reaches its host activity only
        // through getActivity(), which is needed to build the intent.
        if (context instanceof Fragment) {
            activity = ((Fragment) context).getActivity();
            useFragment = true;
        } else if (context instanceof Activity) {
            activity = (Activity) context;
        }

        if (context != null) {
            Intent intent = new Intent(activity, GroupBuyDetailActivity.class);
            intent.putExtra("key_product_id", productId);
            intent.putExtra("key_team_id", teamId);
            intent.putExtra("pt_status", pt_status);
            intent.putExtra("edit_type", type);
            if (useFragment) {
                ((Fragment) context).startActivityForResult(intent, request_code);
            } else {
                activity.startActivityForResult(intent, request_code);
            }
        }
    }

    /**
     * Fragment twin of the activity variant above: same extras and the same fixed request code
     * 100, but the result goes to the fragment.
     */
    public static void startApplyingInfoActivity(Fragment activity, MemberVerify memberVerify, String memberId) {
        Intent intent = new Intent(activity.getActivity(), ApplyingInfoActivity.class);
        intent.putExtra("memberverify", memberVerify);
        intent.putExtra("memberid", memberId);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * Opens team info with a shared-element transition. view is the element to animate, and
     * "team_banner" is the transition name the destination must give its matching view for the
     * pairing to work.
     */
    public static void startNewTeamInfoActivity(Activity context, View view, String background, String teamId, int request_code) {
        Intent intent = new Intent(context, TeamInfoActivity.class);
        intent.putExtra("teamid", teamId);
        intent.putExtra("key_team_background", background);
        ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(context,
                view, "team_banner");
        // The options bundle is passed only on API 16 and above. Older devices get a plain launch
        // without the animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            context.startActivityForResult(intent, request_code, activityOptions.toBundle());
        } else {
            context.startActivityForResult(intent, request_code);
        }
    }

    /**
     * Turns the boolean into the int stored under "isfromManager": true becomes 2 and false
     * becomes 3. For example, a call with isFromManager false puts 3 in the extra and then
     * delegates to the int overload.
     */
    public static void startTeamBusinessActivityForResult(Activity context, String teamId, boolean isFromMsg, boolean isFromManager, String agree_id, String source, int request_code) {
        startTeamBusinessActivityForResult(context, teamId, isFromMsg, isFromManager ? 2 : 3, agree_id, source, request_code);
    }

    /**
     * Adds team and origin extras, then merges in the chat bundle from buildChatBundle with empty
     * sender fields and GROUP type. The team business screen therefore receives the same keys as a
     * chat launch.
     */
    public static void startTeamBusinessActivityForResult(Activity context, String teamId, boolean isFromMsg, int fromWhere, String agree_id, String source, int request_code) {
        Intent intent = new Intent(context, TeamBusinessActivity.class);
        intent.putExtra("teamid", teamId);
        intent.putExtra("agreeid", agree_id);
        intent.putExtra("sourceId", source);
        intent.putExtra("isfromManager", fromWhere);
        intent.putExtra("isfrommsg", isFromMsg);
        Bundle bundle = buildChatBundle("", "", "", teamId, Conversation.ConversationType.GROUP);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, request_code);
    }

    /**
     * The whole TeamInfo object travels as an extra next to the team id, and the result comes back
     * under request_code.
     */
    public static void startTeamSettingActivity(Activity context, String teamId, TeamInfo teamInfo, int request_code) {
        Intent intent = new Intent(context, TeamSettingActivity.class);
        intent.putExtra("teamid", teamId);
        intent.putExtra("teaminfo", teamInfo);
        context.startActivityForResult(intent, request_code);
    }

    /**
     * Forwards the title, the edit flag under "canmodify" and the json text under "content" to the
     * modify screen. The result comes back under request_code.
     */
    public static void startInfoModifyActivity(Activity atv, String title, String teamId, int request_code, boolean canModify, String json) {
        Intent intent = new Intent(atv, TeamInfoModifyActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("teamid", teamId);
        intent.putExtra("canmodify", canModify);
        intent.putExtra("content", json);
        atv.startActivityForResult(intent, request_code);
    }

    /**
     * Bundles team id, admin flag, name and avatar for the add-members screen. The avatar key
     * "teamavatar" has no "key_" prefix, unlike the other keys here.
     */
    public static void goAddMembersActivity(Context context, String teamName, String teamAvatar, boolean isAdmin, String teamId) {
        Intent intent = new Intent(context, AddMembersActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("key_team_id", teamId);
        bundle.putBoolean("key_is_admin", isAdmin);
        bundle.putString("key_team_name", teamName);
        bundle.putString("teamavatar", teamAvatar);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Plain launch keyed only by "id". The for-result overloads below also send "flag" for
     * isComment and the full PostBean under "key_post".
     */
    public static void startIndexDetailActivity(Context context, String indexId) {
        Intent intent = new Intent(context, IndexDetailActivity.class);
        intent.putExtra("id", indexId);
        context.startActivity(intent);
    }

    public static void startIndexDetailActivityForResult(Activity context, String indexId, boolean isComment, PostBean postBean, int request_code) {
        Intent intent = new Intent(context, IndexDetailActivity.class);
        intent.putExtra("id", indexId);
        intent.putExtra("flag", isComment);
        intent.putExtra("key_post", postBean);
        context.startActivityForResult(intent, request_code);
    }

    /**
     * Fragment form of the for-result launch, with identical extras. The result goes to the
     * fragment's onActivityResult.
     */
    public static void startIndexDetailActivityForResult(Fragment context, String indexId, boolean isComment, PostBean postBean, int request_code) {
        Intent intent = new Intent(context.getActivity(), IndexDetailActivity.class);
        intent.putExtra("id", indexId);
        intent.putExtra("flag", isComment);
        intent.putExtra("key_post", postBean);
        context.startActivityForResult(intent, request_code);
    }

    /**
     * Reuses getMemberMangerActivityIntent, which takes an Activity, by casting context. Callers
     * must therefore pass an Activity here, even though the parameter type is Context.
     */
    public static void startMemberManagerActivity(Context context, String teamAvatar, String teamId, String teamName, String teamGroup) {
        Intent intent = getMemberMangerActivityIntent((Activity) context, teamAvatar, teamId, teamName, teamGroup);
        context.startActivity(intent);
    }


    /**
     * For-result form of the member manager launch. The result arrives under request.
     */
    public static void startMemberManagerActivityForResult(Activity context, String teamAvatar, String teamId, String teamName, String teamGroup, int request) {
        Intent intent = getMemberMangerActivityIntent(context, teamAvatar, teamId, teamName, teamGroup);
        context.startActivityForResult(intent, request);
    }

    public static void startMentionMemberListActivity(Activity context, @Nullable String teamAvatar, String teamId, @Nullable String teamName, @Nullable String teamGroup) {
        Intent intent = new Intent(context, MentionMemberListActivity.class);
        intent.putExtra("teamid", teamId);
        intent.putExtra("key_team_name", teamName);
        intent.putExtra("teamavatar", teamAvatar);
        intent.putExtra("key_team_group_id", teamGroup);
        context.startActivity(intent);
    }

    /**
     * Exposes the member manager intent so callers can add flags or start it themselves. Both
     * member manager starters above build it here, which keeps their extras identical.
     */
    public static Intent getMemberMangerActivityIntent(Activity context, String teamAvatar, String teamId, String teamName, String teamGroup) {
        Intent intent = new Intent(context, MemberManageActivity.class);
        intent.putExtra("teamid", teamId);
        intent.putExtra("key_team_name", teamName);
        intent.putExtra("teamavatar", teamAvatar);
        intent.putExtra("key_team_group_id", teamGroup);
        return intent;
    }

    /**
     * Picks the target from conversation type and sender id, then attaches the shared chat bundle.
     * A GROUP type goes to TeamBusinessActivity whatever the sender. A PRIVATE call with senderId
     * "SA_42" goes to SupplierChatActivity. Any other private sender opens ChatActivity.
     */
    public static void goChat(Context context, String teamId, String senderId, String senderName, String senderIcon, Conversation.ConversationType conversationType) {
        Intent intent = new Intent(context, ChatActivity.class);
        if (conversationType == Conversation.ConversationType.GROUP) {
            intent = new Intent(context, TeamBusinessActivity.class);
        } else {
            // For any type other than GROUP, senderId must be non-null, because startsWith is
            // called on it.
            if (senderId.startsWith("SA_")) {
                intent = new Intent(context, SupplierChatActivity.class);
            }
        }
        Bundle bundle = buildChatBundle(senderId, senderName, senderIcon, teamId, conversationType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens a supplier as a private chat with an empty team id. goChat's "SA_" prefix check
     * decides whether the supplier screen or the ordinary chat opens.
     */
    public static void startSupplierPage(Context context, String sid, String senderName, String uri) {
        goChat(context, "", sid, senderName, uri, Conversation.ConversationType.PRIVATE);
    }

    /**
     * Identical to startSupplierPage. Which screen opens depends only on whether senderId starts
     * with "SA_".
     */
    public static void startPrivateChat(Context context, String senderId, String senderName, String uri) {
        goChat(context, "", senderId, senderName, uri, Conversation.ConversationType.PRIVATE);
    }

    /**
     * Builds the extras the chat-style screens here read: a Serializable ChatUserInfo under
     * "key_sender", the team id under "team_id" and a Fastjson string under
     * "key_conversation_type". For example, startTeamBusinessActivityForResult passes empty sender
     * fields and GROUP.
     */
    public static Bundle buildChatBundle(String senderId, String senderName, String uri, String teamId, Conversation.ConversationType conversationType) {
        ChatUserInfo chatFriendInfo = new ChatUserInfo(senderId, senderName, uri);
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_sender", chatFriendInfo);
        bundle.putString("team_id", teamId);
        bundle.putString("key_conversation_type", JSON.toJSONString(conversationType));
        return bundle;
    }

    /**
     * 跳转举报页面
     */
    public static void goReport(Context context, String rel_type, String rel_id) {
        // rel_id is stored under "key_sender_user_id", the same key the chat screens use, while
        // rel_type keeps its own key.
        Intent intent = new Intent(context, ReportActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("rel_type", rel_type);
        bundle.putString("key_sender_user_id", rel_id);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startBasicInfo(BaseActivity activity) {
        Intent intent = new Intent(activity, MyBasicInfoActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Maps an auth type string to a rounded badge drawable. Matching is exact and case-sensitive,
     * and any other value returns 0. auth_type must be non-null because equals is called on it.
     * For example, "haitao" gives the green badge, while "Brand" gives 0.
     */
    public static int getAuthBGRes(String auth_type) {
        int bg_res = 0;
        if (auth_type.equals("brand")) {
            bg_res = R.drawable.bg_auth_red_conner;
        } else if (auth_type.equals("production")) {
            bg_res = R.drawable.bg_auth_blue_conner;
        } else if (auth_type.equals("haitao")) {
            bg_res = R.drawable.bg_auth_green_conner;
        } else if (auth_type.equals("ylofficial")) {
            bg_res = R.drawable.bg_auth_ylofficial_conner;
        } else if (auth_type.equals("other")) {
            bg_res = R.drawable.bg_auth_yellow_conner;
        } else if (auth_type.equals("testsp")) {
            bg_res = R.drawable.bg_auth_test_conner;
        }
        return bg_res;
    }

    /**
     * Sets the shared DataSource address edit type to 1002 before launching.
     * startAddressListNotOrder sets 1003 instead, so the stored value reflects whichever of the
     * two ran last.
     */
    public static void startAddressManager(BaseActivity context) {
        Intent intent = new Intent(context, ActivityMemberAddress.class);
        intent.putExtra("key_address_manager", true);
        DataSource.setAddressEditType(1002);
        context.intentToActivity(intent, false, true);
    }

    /**
     * The shorter overloads pass a null team id and isSelect false. The full version then leaves
     * both out of the intent entirely.
     */
    public static void startProductDetail(Context context, String productId) {
        startProductDetail(context, null, false, productId);
    }

    public static void startProductDetail(Context context, String teamId, String productId) {
        startProductDetail(context, teamId, false, productId);
    }

    /**
     * Adds extras only when they carry information: "key_pselect" only when isSelect is true, and
     * "key_team_id" only for a non-empty team id. The detail screen therefore sees missing keys
     * rather than false or empty values.
     */
    public static void startProductDetail(Context context, String teamId, boolean isSelect, String productId) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("key_product_id", productId);
        if (isSelect)
            intent.putExtra("key_pselect", isSelect);
        if (!TextUtils.isEmpty(teamId))
            intent.putExtra("key_team_id", teamId);
        context.startActivity(intent);
    }

    /**
     * Starts from a fragment for a result. When isDataSourceSelect is true, the selection flag and
     * the ShopProductArr are attached. Otherwise only the product id and any non-empty team id are
     * sent.
     */
    public static void startProductDetailForShop(Fragment context, String teamId, int request_code, boolean isDataSourceSelect, String productId, ShopProductArr product) {
        Intent intent = new Intent(context.getActivity(), ProductDetailActivity.class);
        intent.putExtra("key_product_id", productId);
        if (isDataSourceSelect) {
            intent.putExtra("product_b_select", isDataSourceSelect);
            intent.putExtra("key_b_product_id", product);
        }
        if (!TextUtils.isEmpty(teamId))
            intent.putExtra("key_team_id", teamId);
        context.startActivityForResult(intent, request_code);
    }

    /**
     * Copies id, join count and title from the creation response and pairs them with the caller's
     * price and image URL. Uses the fixed request code 3001.
     */
    public static void startCreatePTProductSuccessPage(Activity activity, HttpCreateGroupBuyBean ptProductDetailBean, String maxPrice, String img_url) {
        Intent intent = new Intent(activity, CreateGroupBuySuccessActivity.class);
        intent.putExtra("pt_product_id", ptProductDetailBean.getPt_product_id());
        intent.putExtra("join_num", ptProductDetailBean.getJoin_num());
        intent.putExtra("price", maxPrice);
        intent.putExtra("img_url", img_url);
        intent.putExtra("title", ptProductDetailBean.getTitle());
        activity.startActivityForResult(intent, 3001);
    }

    /**
     * The Fragment and Activity for-result forms share the conditional extras of
     * startProductDetail. They differ only in which object receives the result.
     */
    public static void startProductDetailForResult(Fragment context, String teamId, boolean isSelect, String productId, int request_code) {
        Intent intent = new Intent(context.getActivity(), ProductDetailActivity.class);
        intent.putExtra("key_product_id", productId);
        if (isSelect)
            intent.putExtra("key_pselect", isSelect);
        if (!TextUtils.isEmpty(teamId))
            intent.putExtra("key_team_id", teamId);
        context.startActivityForResult(intent, request_code);
    }

    public static void startProductDetailForResult(Activity context, String teamId, boolean isSelect, String productId, int request_code) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("key_product_id", productId);
        if (isSelect)
            intent.putExtra("key_pselect", isSelect);
        if (!TextUtils.isEmpty(teamId))
            intent.putExtra("key_team_id", teamId);
        context.startActivityForResult(intent, request_code);
    }

    /**
     * Opens the address list for one customer, first setting the shared address edit type to 1003.
     */
    public static void startAddressListNotOrder(Activity targetActivity, String customer_id) {
        Intent intent = new Intent(targetActivity, ActivityMemberAddress.class);
        DataSource.setAddressEditType(1003);
        intent.putExtra("key_customer_id", customer_id);
        targetActivity.startActivity(intent);
    }

    /**
     * Opens a chat only if a process named by qqlPkg is running. It walks getRunningAppProcesses
     * and stops at the first process whose name equals that package. If none matches, a toast asks
     * the user to open the app first and nothing is launched.
     */
    public static void startQQ(Context ctx, String qq) {
        String qqlPkg = "com.tencent.mobileqq";
        boolean isQQ_RUN = false;
        String uri = "";
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo rapi : list) {
            if (rapi.processName.equals(qqlPkg)) {
                isQQ_RUN = true;
                break;
            }
        }
        if (isQQ_RUN) {
            // qq is concatenated as it is onto the query of the view URI, which ACTION_VIEW then
            // resolves.
            uri = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
            ctx.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(uri)));
        } else {
            ToastUtil.showMessage(ctx, "请先打开qq");
        }
    }

    /**
     * Starts a direct call only when Utils.checkPermission reports CALL_PHONE as granted.
     * Otherwise nothing is started and the caller gets no signal.
     */
    public static void callPhone(Context ctx, String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        if (Utils.checkPermission(ctx, Manifest.permission.CALL_PHONE))
            ctx.startActivity(intent);
    }

    /**
     * Opens product detail by the forward id under "f_id" instead of a product id, and launches
     * through BaseActivity.intentToActivity.
     */
    public static void startProductDetailFromFroward(BaseActivity activity, String f_id) {
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        intent.putExtra("f_id", f_id);
        activity.intentToActivity(intent, false, true);
    }

    /**
     * Sends the index id together with the team id under "team_id", the key that buildChatBundle
     * also uses.
     */
    public static void startIndexDetail(BaseActivity activity, String id, String teamId) {
        Intent intent = new Intent(activity, IndexDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("team_id", teamId);
        activity.startActivity(intent);
    }

    /**
     * SINGLE_TOP together with CLEAR_TOP reuses an existing profile screen in the task and closes
     * everything above it, instead of stacking a second copy.
     */
    public static void startProfileCompleteActivity(BaseActivity context) {
        Intent intent = new Intent(context, CompleteProfileActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * A null context is ignored, so calling this before a context exists does not throw.
     */
    public static void startImService(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, ImService.class);
            context.startService(intent);
        }
    }

    public static void startShopCart(Activity activity) {
        Intent intent = new Intent(activity, ShoppingCartActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Returns to the main screen chosen by getMainIntent and closes the activities above it. The
     * DataSource go-to-found flag is set before the launch so the main screen can read it when it
     * arrives. The calling activity is then finished.
     */
    public static void startFoundPage(Activity activity) {
        Intent intent = getMainIntent(activity);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        DataSource.setGoToFound(true);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Same as startFoundPage, but the found flag is not set.
     */
    public static void startMainPage(Activity activity) {
        Intent intent = getMainIntent(activity);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Both product-list entries target ProductAllActivity and are told apart by the "mode" extra:
     * 1 here, and 2 in startSupplierSelectProduct, which also sends a team id.
     */
    public static void startProductAll(Activity context, String supplier_id) {
        Intent i = new Intent(context, ProductAllActivity.class);
        i.putExtra("supplier_id", supplier_id);
        i.putExtra("mode", 1);
        context.startActivity(i);
    }

    public static void startSupplierSelectProduct(Activity context, String supplier_id, String teamId) {
        Intent i = new Intent(context, ProductAllActivity.class);
        i.putExtra("supplier_id", supplier_id);
        i.putExtra("key_team_id", teamId);
        i.putExtra("mode", 2);
        context.startActivity(i);
    }

    /**
     * Default web entry, with pull-to-refresh on.
     */
    public static void startYLBaseWebViewActivity(Context context, String url) {
        startYLBaseWebViewActivity(context, url, true);
    }

    /**
     * Web pages here use the "KEY_URL" and "ispullTorefresh" extras. startRefundPage builds its
     * own intent and sets only the URL.
     */
    public static void startYLBaseWebViewActivity(Context context, String url, boolean isPullToRefresh) {
        Intent intent = new Intent(context, YLBaseWebViewActivity.class);
        intent.putExtra("KEY_URL", url);
        intent.putExtra("ispullTorefresh", isPullToRefresh);
        context.startActivity(intent);
    }

    public static void startYLBaseWebViewActivityForResult(Activity context, String url, boolean isPullToRefresh, int request_code) {
        Intent intent = new Intent(context, YLBaseWebViewActivity.class);
        intent.putExtra("KEY_URL", url);
        intent.putExtra("ispullTorefresh", isPullToRefresh);
        context.startActivityForResult(intent, request_code);
    }

    /**
     * Picks the about URL with JalvaDorConstant.isYLPlatform(): the URL stored in PreferenceUtil
     * when it is true, otherwise Constants' enterprise URL. The page opens without
     * pull-to-refresh.
     */
    public static void startAboutPage(Context context) {
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
        String about = JalvaDorConstant.isYLPlatform() ? preferenceUtil.getAboutUrl() : Constants.getAboutEnterpriseUrl();
        startYLBaseWebViewActivity(context, about, false);
    }

    /**
     * Passes team and group ids with camel-case keys "teamId" and "groupId", unlike the
     * underscored keys used elsewhere.
     */
    public static void startPostIndex(Activity activity, String teamId, String groupId) {
        Intent intent = new Intent(activity, IndexAddActivity.class);
        intent.putExtra("teamId", teamId);
        intent.putExtra("groupId", groupId);
        activity.startActivity(intent);
    }

    /**
     * passport_id and shop_id may be null. They are put anyway and read back as null.
     */
    public static void startMyBasicInfo(Activity activity, @Nullable String passport_id, @Nullable String shop_id) {
        Intent intent = new Intent(activity, MyBasicInfoActivity.class);
        intent.putExtra("passport_id", passport_id);
        intent.putExtra("shop_id", shop_id);
        activity.startActivity(intent);
    }

    public static void startOrderDetail(Activity activity, String trade_id) {
        // Thin wrapper that starts the intent built by getOrderDetailIntent.
        Intent i = getOrderDetailIntent(activity, trade_id);
        activity.startActivity(i);
    }

    /**
     * Returns the order detail intent so callers holding only a Context, or needing extra flags,
     * can start it themselves.
     */
    public static Intent getOrderDetailIntent(Context activity, String trade_id) {
        Intent i = new Intent(activity, OrderDetailActivity.class);
        i.putExtra("trade_id", trade_id);
        return i;
    }

    public static void startCustomerDetail(Activity activity, String customer_id) {
        Intent intent = new Intent(activity, MyCustomerDetailActivity.class);
        intent.putExtra("customer_id", customer_id);
        activity.startActivity(intent);
    }

    /**
     * index is forwarded to the orders list under "key_myorder_index".
     */
    public static void startMyOrder(Activity activity, int index) {
        Intent intent = new Intent(activity, MyOrdersListActivity.class);
        intent.putExtra("key_myorder_index", index);
        activity.startActivity(intent);
    }

    /**
     * Builds the stats page URL over plain http from the domain stored in PreferenceUtil, followed
     * by a fixed path.
     */
    public static void startStatPage(Activity activity) {
        startYLBaseWebViewActivity(activity, "http://" + PreferenceUtil.getInstance().getYLDomainUrl() + "/apps/stat/index");
    }

    /**
     * Shows the team badge layout, clears the name text and sets the tag text. Both branches use
     * the blue background and differ only in the icon: "indep_team" gets the team icon, while any
     * other or empty type gets the company icon.
     */
    public static void setAuthType(String teamType, String teamTag, View layout, TextView nameView, TextView titleView) {
        layout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(teamType) && "indep_team".equals(teamType)) {
            nameView.setText("");
            nameView.setBackgroundResource(R.drawable.authenticate_team_icon);
            layout.setBackgroundResource(R.drawable.bg_auth_blue_conner);
            titleView.setText(teamTag);
        } else {
            nameView.setText("");
            nameView.setBackgroundResource(R.drawable.company_auth);
            layout.setBackgroundResource(R.drawable.bg_auth_blue_conner);
            titleView.setText(teamTag);
        }
    }

    /**
     * Styles a supplier badge from the value of individual. Each known value sets an icon, a
     * background and a fixed Chinese label; for example, "gold_enterprise" gets the gold icon on
     * the yellow background. Any unmatched value, null included, hides the layout. Matching is
     * case-sensitive, so "TESTSP" and "YLOFFICIAL" must be upper case while the other values are
     * lower case.
     */
    public static void setAuthType(String individual, View linear_bg_auth, SimpleDraweeView supplierMarkTv, TextView txt_supplierauth) {
        linear_bg_auth.setVisibility(View.VISIBLE);
        if ("individual".equals(individual)) {
            // Fresco loads app drawables through a "res:/" URI built from the resource id.
            supplierMarkTv.setImageURI(Uri.parse("res:/" + R.drawable.company_auth));
            linear_bg_auth.setBackgroundResource(R.drawable.bg_auth_blue_conner);
            txt_supplierauth.setText("实名认证");
        } else if ("enterprise".equals(individual)) {
            supplierMarkTv.setImageURI(Uri.parse("res:/" + R.drawable.company_auth));
            linear_bg_auth.setBackgroundResource(R.drawable.bg_auth_blue_conner);
            txt_supplierauth.setText("企业认证");
        } else if ("gold_enterprise".equals(individual)) {
            supplierMarkTv.setImageURI(Uri.parse("res:/" + R.drawable.gold_supplier_auth));
            linear_bg_auth.setBackgroundResource(R.drawable.bg_auth_yellow_conner);
            txt_supplierauth.setText("金牌供应商");
        } else if ("TESTSP".equals(individual)) {
            supplierMarkTv.setImageURI(Uri.parse("res:/" + 0));
            linear_bg_auth.setBackgroundResource(R.drawable.bg_auth_agreen_conner);
            txt_supplierauth.setText("测试供应商");
        } else if ("YLOFFICIAL".equals(individual)) {
            supplierMarkTv.setImageURI(Uri.parse("res:/" + 0));
            linear_bg_auth.setBackgroundResource(R.drawable.bg_auth_ayellow_conner);
            txt_supplierauth.setText("有量官方");
        }else {
            linear_bg_auth.setVisibility(View.GONE);
        }
    }

    /**
     * Badge driven by server data. An empty or null auth_name hides it. Otherwise the name is
     * shown, the background is replaced only when a color is given, and the icon is loaded only
     * when a URL is given. Any part left out keeps whatever the view already showed.
     */
    public static void setAuthInfo(Context mContext, String auth_name, String auth_bgcolor, String auth_iconurl, View linear_bg_auth, SimpleDraweeView imageview, TextView txt_suppliername) {

        if (!TextUtils.isEmpty(auth_name)) {
            // 13dp converted to pixels, used only as the width argument to Utils.qiniuUrlProcess
            // for the icon URL.
            int width = Utils.dp2px(mContext, 13);
            linear_bg_auth.setVisibility(View.VISIBLE);
            txt_suppliername.setText(auth_name);

            // auth_bgcolor must be in a form Color.parseColor accepts, such as "#RRGGBB", or
            // parseColor throws IllegalArgumentException. The new drawable gets 3dp rounded
            // corners.
            if (!TextUtils.isEmpty(auth_bgcolor))
            {
                GradientDrawable gd = new GradientDrawable();
                gd.setColor(Color.parseColor(auth_bgcolor));
                gd.setCornerRadius(Utils.dp2pxFloat(mContext, 3f));
                linear_bg_auth.setBackgroundDrawable(gd);
            }

            if (!TextUtils.isEmpty(auth_iconurl)) {
                imageview.setImageURI(Uri.parse(Utils.qiniuUrlProcess(auth_iconurl, width)));
            }
        } else {
            linear_bg_auth.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds level icons from a rating and always clears the layout first. A rating of 1 to 5
     * shows that many stars, 6 to 10 shows rating minus 5 diamonds, and 11 to 15 shows rating
     * minus 10 crowns. For example, 7 gives two diamonds and 13 gives three crowns. Zero, negative
     * values and anything above 15 leave the layout empty.
     */
    public static void addViewToLevelLayout(int authRates, LinearLayout linearLayout) {
        linearLayout.removeAllViews();
        if (authRates == 0) {
            return;
        }
        int authBgRes = -1;
        int count = 0;
        if (authRates > 0 && authRates <= 5) {
            authBgRes = R.drawable.star_level;
            count = authRates;

        } else if (authRates > 5 && authRates <= 10) {
            authBgRes = R.drawable.diamond_level;
            count = authRates - 5;
        } else if (authRates > 10 && authRates <= 15) {
            authBgRes = R.drawable.crown;
            count = authRates - 10;
        } else {
            return;
        }
        // Each icon is an authSize by authSize square, centered in the row.
        int authSize = linearLayout.getContext().getResources().getDimensionPixelSize(R.dimen.authSize);
        if (count == 0) {
            linearLayout.removeAllViews();
        } else {
            for (int i = 0; i < count; i++) {
                ImageView imageView = new ImageView(linearLayout.getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(authSize, authSize);
                params.gravity = Gravity.CENTER;
                imageView.setLayoutParams(params);
                imageView.setImageResource(authBgRes);
                linearLayout.addView(imageView);
            }
        }


    }

    /**
     * The BackGroundService starters use the application instance, so they do not need a screen.
     * They differ only in the "action" string and the extra fields they add.
     */
    public static void startUpdateZoneService() {
        Intent intent = new Intent(JalvadorApplication.getInstance(), BackGroundService.class);
        intent.putExtra("action", "background_service_update_zone");
        JalvadorApplication.getInstance().startService(intent);
    }

    public static void startParseDomainService() {
        Intent intent = new Intent(JalvadorApplication.getInstance(), BackGroundService.class);
        intent.putExtra("action", "background_service_parse_domain");
        JalvadorApplication.getInstance().startService(intent);
    }

    /**
     * Sends the target id and the Fastjson-encoded conversation type along with the smart-switch
     * action.
     */
    public static void startSmartSwitchService(String targetId, Conversation.ConversationType conversationType) {
        Intent intent = new Intent(JalvadorApplication.getInstance(), BackGroundService.class);
        intent.putExtra("action", "background_service_smart_switch_service");
        intent.putExtra("targetId", targetId);
        intent.putExtra("chat_type", JSON.toJSONString(conversationType));
        JalvadorApplication.getInstance().startService(intent);
    }

    /**
     * Starts from the application instance, which requires FLAG_ACTIVITY_NEW_TASK. CLEAR_TASK
     * removes every activity in that task, leaving login as the only screen.
     */
    public static void startLoginPage() {
        Intent intent = new Intent(JalvadorApplication.instance, MobileLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        JalvadorApplication.getInstance().startActivity(intent);
    }

    /**
     * Same task reset as startLoginPage, but lands on SplashActivity.
     */
    public static void startAutoLogin() {
        Intent intent = new Intent(JalvadorApplication.instance, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        JalvadorApplication.getInstance().startActivity(intent);
    }

    /**
     * Opens the system contact picker with ACTION_PICK on the Contacts content URI. The picked
     * contact returns under the fixed request code 2060.
     */
    public static void startToContacts(Activity context) {
        Intent it = new Intent();
        it.setAction(Intent.ACTION_PICK);
        it.setData(ContactsContract.Contacts.CONTENT_URI);
        context.startActivityForResult(it, 2060);
    }

    /**
     * onlyContact is forwarded with the cache action for the service to read.
     */
    public static void startPreRefresh(boolean onlyContact) {
        Intent intent = new Intent(JalvadorApplication.getInstance(), BackGroundService.class);
        intent.putExtra("action", "background_cache_people_info");
        intent.putExtra("onlyContact", onlyContact);
        JalvadorApplication.getInstance().startService(intent);
    }

    public static void startUpdateTime() {
        Intent intent = new Intent(JalvadorApplication.getInstance(), BackGroundService.class);
        intent.putExtra("action", "background_get_server_time");
        JalvadorApplication.getInstance().startService(intent);
    }

    /**
     * Team and shop ids travel with the team-member action under "team_id" and "shop_id".
     */
    public static void startRequestTeamMember(String teamId, String shopId) {
        Intent intent = new Intent(JalvadorApplication.getInstance(), BackGroundService.class);
        intent.putExtra("action", "background_request_team_member");
        intent.putExtra("team_id", teamId);
        intent.putExtra("shop_id", shopId);
        JalvadorApplication.getInstance().startService(intent);
    }

    /**
     * Picks the main screen. When isYLPlatform() is true, it is MainActivity, or
     * PlatformMainActivity if PreferenceUtil reports isSeed(). Otherwise it is always
     * EnterpriseMainActivity.
     */
    public static Intent getMainIntent(Context context) {
        Intent intent;
        if (JalvaDorConstant.isYLPlatform()) {
            if (!PreferenceUtil.getInstance().isSeed()) {
                intent = new Intent(context, MainActivity.class);
            } else {
                intent = new Intent(context, PlatformMainActivity.class);
            }
        } else {
            intent = new Intent(context, EnterpriseMainActivity.class);
        }
        return intent;
    }

    public static void startShopQRSaveActivity(Activity activity, MyShopDataBean.Vshop vshop) {
        Intent intent = new Intent(activity, ShopQRSaveActivity.class);
        intent.putExtra("vshop", vshop);
        activity.startActivity(intent);
    }

    /**
     * allowTypes is stored as an ArrayList<String> extra. Uses the fixed request code 1003.
     */
    public static void startInvoiceSettingActivity(Activity activity, InvoiceDetail invoiceDetail, ArrayList<String> allowTypes) {
        Intent intent = new Intent(activity, InvoiceSettingActivity.class);
        intent.putExtra("invoiceDetail", invoiceDetail);
        intent.putExtra("key_allow_type", allowTypes);
        activity.startActivityForResult(intent, 1003);
    }

    public static void startRefundPage(Activity activity, String order_id) {
        Intent intent = new Intent(activity, YLBaseWebViewActivity.class);
        // Fills only the ${order_id} placeholder of the refund URL template taken from
        // ServerUrl.MY.
        String refund_url = ServerUrl.MY.my_order_refund_money_detail.replace("${order_id}", order_id);
        intent.putExtra("KEY_URL", refund_url);
        activity.startActivity(intent);
    }

    public static void startRefundPage1(Activity activity, String order_id, String itemId, String skuId, int request_code) {
        Intent intent = new Intent(activity, YLBaseWebViewActivity.class);
        // Fills ${order_id}, ${item_id} and ${sku_id} in turn. Each argument must be non-null,
        // because String.replace throws on a null replacement.
        String refund_url = ServerUrl.MY.my_order_refund_money_detail1.replace("${order_id}", order_id).replace("${item_id}", itemId).replace("${sku_id}", skuId);
        intent.putExtra("KEY_URL", refund_url);
        activity.startActivityForResult(intent, request_code);
    }

    /**
     * The intent is built with activity as its context but is started through the application
     * instance.
     */
    public static void startRequestOfficialAccountInBackGround(Activity activity) {
        Intent intent = new Intent(activity, BackGroundService.class);
        intent.putExtra("action", "background_request_official_account");
        JalvadorApplication.getInstance().startService(intent);
    }

    /**
     * The conversation type is Fastjson-encoded under "conversationType", a different key from the
     * "key_conversation_type" the chat screens use.
     */
    public static void startYLFriendPage(BaseActivity activity, String friendId, Conversation.ConversationType conversationType) {
        Intent intent = new Intent(activity, MyFriendApplyListActivity.class);
        intent.putExtra("targetId", friendId);
        intent.putExtra("conversationType", JSON.toJSONString(conversationType));
        activity.intentToActivity(intent, false, true);
    }

    public static void startServerAccountPage(BaseActivity activity) {
        Intent intent = new Intent(activity, OfficialAccountListActivity.class);
        activity.intentToActivity(intent, false, true);
    }

    /**
     * Uses the same two chat keys as startPrivateChatDetail, with the conversation type chosen by
     * the caller.
     */
    public static void startYlHelperPage(Context activity, Conversation.ConversationType conversationType, String targetId) {
        Intent intent = new Intent(activity, YLHelperActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("key_conversation_type", JSON.toJSONString(conversationType));
        bundle.putString("key_sender_user_id", targetId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * The order of steps matters. The order screen held in DataSource is finished first, then the
     * result page starts, then the caller finishes. Neither the stored order screen nor the caller
     * then remains beneath the result page.
     */
    public static void startPayResultPage(Activity context, boolean result, String order_id) {
        Intent intent = new Intent(context, PayResultActivity.class);
        intent.putExtra("pay_result", result);
        intent.putExtra(Constants.ORDER_ID, order_id);
        if (DataSource.getOrderMainActivity() != null) {
            DataSource.getOrderMainActivity().finish();
        }
        context.startActivity(intent);
        context.finish();
    }

    /**
     * These overloads fix position to 0, and createTeam to false unless it is given.
     */
    public static void startTeamBusinessPage(Activity activity, String teamName, String teamAvatar, String teamId) {
        startTeamBusinessPage(activity, teamName, 0, teamAvatar, teamId, false);
    }

    public static void startTeamBusinessPage(Activity activity, String teamName, String teamAvatar, String teamId, boolean createTeam) {
        startTeamBusinessPage(activity, teamName, 0, teamAvatar, teamId, createTeam);
    }


    /**
     * With a null activity the intent is started from the application context in a new task,
     * aimed at TeamBusinessActivity since no activity declares the action. Otherwise the given
     * activity starts the explicit intent.
     */
    public static void startTeamBusinessPage(Activity activity, String teamName, int position, String teamAvatar, String teamId, boolean createTeam) {
        Intent intent;
        if (activity == null)
            intent = new Intent("module.message.TeamBusinessActivity");
        else {
            intent = new Intent(activity, TeamBusinessActivity.class);
        }
        // SINGLE_TOP together with CLEAR_TOP reuses an existing team screen in the task and closes
        // the screens above it. The null-activity path adds NEW_TASK on top of these flags.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Team name and avatar fill the sender slot of ChatUserInfo under "key_sender", alongside
        // "requite_position", "create_team" and the GROUP type.
        ChatUserInfo chatFriendInfo = new ChatUserInfo(teamName, teamAvatar);
        Bundle bundle = new Bundle();
        bundle.putInt("requite_position", position);
        bundle.putSerializable("key_sender", chatFriendInfo);
        bundle.putString("team_id", teamId);
        bundle.putBoolean("create_team", createTeam);
        bundle.putString("key_conversation_type", JSON.toJSONString(Conversation.ConversationType.GROUP));
        intent.putExtras(bundle);
        if (activity == null) {
            intent.setClass(JalvadorApplication.getInstance(), TeamBusinessActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            JalvadorApplication.getInstance().startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * "key_add_member" is stored as the String "true", not a boolean, so the contacts screen must
     * read it with getString.
     */
    public static void startInvitationMemberPage(BaseActivity activity, boolean isAdmin, String teamId) {
        Intent intent = new Intent(activity, ContactsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("key_add_member", "true");
        bundle.putString("key_team_id", teamId);
        bundle.putBoolean("key_is_admin", isAdmin);
        intent.putExtras(bundle);
        activity.intentToActivity(intent, false, true);
    }

    /**
     * Sends the title, the content and the "canmodify" flag, and the result comes back under
     * request_code.
     */
    public static void startModifyEnterKeyActivity(Activity activity, String title, String content, boolean canModify, String teamId, int request_code) {
        Intent intent = new Intent(activity, ModifyEnterKeyActivity.class);
        intent.putExtra("canmodify", canModify);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("teamid", teamId);
        activity.startActivityForResult(intent, request_code);
    }

    public static void startSupplierListActivity(Activity activity, String teamId) {
        Intent intent = new Intent(activity, SupplierListActivity.class);
        intent.putExtra("team_id", teamId);
        activity.startActivity(intent);
    }

    /**
     * A request_code of -1 means a plain launch with no result; any other value starts the screen
     * for a result. The announcement text goes under "key_is_purchase".
     */
    public static void startSendNoticePage(Activity activity, String teamId, String announcement, int request_code) {
        Intent intent = new Intent(activity, MySettingFeedBackActivity.class);
        intent.putExtra("team_id", teamId);
        intent.putExtra("key_is_purchase", announcement);
        if (request_code == -1) {
            activity.startActivity(intent);
        } else
            activity.startActivityForResult(intent, request_code);
    }

    public static void startTextDetail(BaseActivity activity, String teamId, String content) {
        Intent intent = new Intent(activity, NoticeDetailActivity.class);
        intent.putExtra("key_notice_content", content);
        intent.putExtra("key_team_id", teamId);
        activity.intentToActivity(intent, false, true);
    }

    public static void startSearchPActivity(Activity activity) {
        Intent intent = new Intent(activity, SearchPActivity.class);
        activity.startActivity(intent);
    }

    public static void startProductSearchActivity(Activity activity, String teamId) {
        Intent intent = new Intent(activity, SearchTagActivity.class);
        intent.putExtra("key_team_id", teamId);
        activity.startActivity(intent);

    }

    /**
     * originTag prefills "search_key", the same key startGlobalSearch uses.
     */
    public static void startRecentSaleSearchActivity(Activity activity, String teamId, String originTag) {
        Intent intent = new Intent(activity, RecentSaleSearchActivity.class);
        intent.putExtra("key_team_id", teamId);
        intent.putExtra("search_key", originTag);
        activity.startActivity(intent);
    }

    /**
     * The ids are put as Serializable strings in a bundle, and the team id only when non-empty.
     * overridePendingTransition must follow startActivity directly to apply to this transition.
     */
    public static void startCreateForwardActivity(Activity activity, String productId, String teamId) {
        Intent intent = new Intent(activity, CreateForwardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_product_id", productId);
        if (!TextUtils.isEmpty(teamId))
            bundle.putSerializable("key_team_id", teamId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.pop_bottom_in_and_fade_in, R.anim.pop_bottom_in_and_fade_out);
    }

    /**
     * Defaults isPurchase to false.
     */
    public static void startOrderMainActivity(Activity activity, String productId, String teamId) {
        startOrderMainActivity(activity, false, productId, teamId);
    }

    /**
     * Uses the same slide-up animation pair as startCreateForwardActivity. Both ids are always
     * put, even when teamId is null or empty.
     */
    public static void startOrderMainActivity(Activity activity, boolean isPurchase, String productId, String teamId) {
        Intent intent = new Intent(activity, OrderMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("key_product_id", productId);
        bundle.putString("key_team_id", teamId);
        bundle.putBoolean("key_is_purchase", isPurchase);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.pop_bottom_in_and_fade_in, R.anim.pop_bottom_in_and_fade_out);
    }

    public static void startLocalSharePicturesForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, LocalSharePicturesActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * teamId is an optional vararg and only its first value is used. With no value, "key_team_id"
     * is still set, to an empty string. For example, startGlobalSearch(a, "shoes") sends "", while
     * passing "t1", "t2" sends "t1".
     */
    public static void startGlobalSearch(Activity activity, String originTag, String... teamId) {
        Intent intent = new Intent(activity, FindMainSearchActivity.class);
        String tId = "";
        if (teamId != null && teamId.length > 0) {
            tId = teamId[0];
        }
        intent.putExtra("key_team_id", tId);
        intent.putExtra("search_key", originTag);
        activity.startActivity(intent);
    }

    /**
     * Takes any Context, since it only needs startActivity. search_type is sent as an int.
     */
    public static void startRecentSaleSearchResult(Context context, String title_key, int search_type) {
        Intent intent = new Intent(context, RecentSaleSearchResultActivity.class);
        intent.putExtra("title", title_key);
        intent.putExtra("search_type", search_type);
        context.startActivity(intent);
    }

    public static void startProductSelectionSearchResult(Activity activity, String teamId, String supplierId, String title_key) {
        Intent intent = new Intent(activity, ProductSelectionSearchResultActivity.class);
        intent.putExtra("supplier_id", supplierId);
        intent.putExtra("key_team_id", teamId);
        intent.putExtra("title", title_key);
        activity.startActivity(intent);
    }

    /**
     * Both join-team pages use the fixed request code 15 and always send "canmodify" as true.
     */
    public static void startApplyToJonTeamByKeyPage(Activity activity, String teamId) {
        Intent intent = new Intent(activity, ApplyToJoinTeamByKeyActivity.class);
        intent.putExtra("key_team_id", teamId);
        intent.putExtra("canmodify", true);
        activity.startActivityForResult(intent, 15);
    }

    public static void startApplyToJoinTeamPage(Activity activity, String teamId) {
        Intent intent = new Intent(activity, ApplyToJoinTeamActivity.class);
        intent.putExtra("key_team_id", teamId);
        intent.putExtra("canmodify", true);
        activity.startActivityForResult(intent, 15);
    }

    /**
     * The profile URL comes from ServerUrl.GetPersonInfo, and the page opens with pull-to-refresh
     * on.
     */
    public static void startProfileWebView(Context activity, String shopId) {
        String url = ServerUrl.GetPersonInfo(shopId);
        startYLBaseWebViewActivity(activity, url);
    }

    public static void startRecentSaleActivity(Activity activity, boolean isShowSearch) {
        Intent intent = new Intent(activity, RecentSaleActivity.class);
        intent.putExtra("key_is_need_search", isShowSearch);
        activity.startActivity(intent);
    }

    public static void startShopProductActivity(Activity activity, String shopId) {
        Intent intent = new Intent(activity, ShopProductActivity.class);
        intent.putExtra("key_shop_id", shopId);
        activity.startActivity(intent);
    }

    /**
     * Uses the current shop id stored in PreferenceUtil when the caller gives none.
     */
    public static void startShopProductActivity(Activity activity) {
        Intent intent = new Intent(activity, ShopProductActivity.class);
        intent.putExtra("key_shop_id", PreferenceUtil.getInstance().getShopId());
        activity.startActivity(intent);
    }

    /**
     * shop_is_select is forwarded under "key_shop_is_edit". The Fragment overload below sends the
     * same extras but routes the result to the fragment.
     */
    public static void startPublishProduct(Activity activity, String productId, String teamId, boolean shop_is_select, int request_code) {
        Intent intent = new Intent(activity, PublishProductActivity.class);
        intent.putExtra("product_id", productId);
        intent.putExtra("team_id", teamId);
        intent.putExtra("key_shop_is_edit", shop_is_select);
        activity.startActivityForResult(intent, request_code);
    }

    public static void startPublishProduct(Fragment fragment, String productId, String teamId, boolean shop_is_select, int request_code) {
        Intent intent = new Intent(fragment.getActivity(), PublishProductActivity.class);
        intent.putExtra("product_id", productId);
        intent.putExtra("team_id", teamId);
        intent.putExtra("key_shop_is_edit", shop_is_select);
        fragment.startActivityForResult(intent, request_code);
    }

    /**
     * Categories are sent as one Fastjson string, and only for a non-empty list, so a null or
     * empty list leaves the extra absent. Uses the fixed request code 22.
     */
    public static void startProductCategoryList(Activity activity, List<ProductCategoryBean> productCategoryBeen) {
        Intent intent = new Intent(activity, ProductTagListActivity.class);
        if (Utils.isListNotEmpty(productCategoryBeen))
            intent.putExtra("product_category_list", JSON.toJSONString(productCategoryBeen));
        activity.startActivityForResult(intent, 22);
    }

    /**
     * The productId vararg arrives as a String[] under "product_ids", which is empty when no ids
     * are given. The category list follows the same non-empty rule as startProductCategoryList.
     */
    public static void startTeamProductCategoryListByActivity(Activity activity, String teamId, String supplierId, List<ProductCategoryBean> productCategoryBeen, int request_code,boolean update, String... productId) {
        Intent intent = new Intent(activity, TeamProductTagListListActivity.class);
        intent.putExtra("team_id", teamId);
        intent.putExtra("supplier_id", supplierId);
        intent.putExtra("product_ids", productId);
        intent.putExtra("update",update);
        if (Utils.isListNotEmpty(productCategoryBeen))
            intent.putExtra("product_category_list", JSON.toJSONString(productCategoryBeen));
        activity.startActivityForResult(intent, request_code);
    }

    /**
     * Fragment twin of the method above, with identical extras.
     */
    public static  void startTeamProductCategoryListByFragment(Fragment fragment, String teamId, String supplierId, List<ProductCategoryBean> productCategoryBeen, int request_code,boolean update, String... productId) {
        Intent intent = new Intent(fragment.getActivity(), TeamProductTagListListActivity.class);
        intent.putExtra("team_id", teamId);
        intent.putExtra("supplier_id", supplierId);
        intent.putExtra("product_ids", productId);
        intent.putExtra("update",update);
        if (Utils.isListNotEmpty(productCategoryBeen))
            intent.putExtra("product_category_list", JSON.toJSONString(productCategoryBeen));
        fragment.startActivityForResult(intent, request_code);
    }

    /**
     * An empty or null tagId means a new category, so the title becomes "添加分类" (add category)
     * instead of "编辑分类" (edit category). The tag id is sent even when it is empty.
     */
    public static void startEditProductTag(Activity activity, String content, String tagId, String teamId, int request_code) {
        Intent intent = new Intent(activity, EditProductTagActivity.class);
        intent.putExtra("shop_tag_id", tagId);
        intent.putExtra("team_id", teamId);
        String title = "编辑分类";
        if (TextUtils.isEmpty(tagId))
            title = "添加分类";
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("canmodify", true);
        activity.startActivityForResult(intent, request_code);
    }

    /**
     * Team version of the tag editor. It uses the same title rule but opens
     * EditTeamProductTagActivity.
     */
    public static void startEditTeamProductCategory(Activity activity, String content, String tagId, String teamId, int request_code) {
        Intent intent = new Intent(activity, EditTeamProductTagActivity.class);
        intent.putExtra("shop_tag_id", tagId);
        intent.putExtra("team_id", teamId);
        String title = "编辑分类";
        if (TextUtils.isEmpty(tagId))
            title = "添加分类";
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("canmodify", true);
        activity.startActivityForResult(intent, request_code);
    }

    /**
     * Delegates with a null team id.
     */
    public static void startEditProductTag(Activity activity, String content, String tagId, int request_code) {
        startEditProductTag(activity, content, tagId, null, request_code);
    }

    /**
     * requestCode is used both as the result code and as an extra, so the shared text screen
     * receives it too. textNum travels under "text_number".
     */
    public static void startModifyInfoBaseActivity(Activity activity, String title, String content, int textNum, MyShopDataBean myShopDataBean, int requestCode) {
        Intent intent = new Intent(activity, BaseShopTextActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("canmodify", true);
        intent.putExtra("content", content);
        intent.putExtra("text_number", textNum);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("MyShopDataBean", myShopDataBean);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startCategoryDetailsActivity(Activity activity, ProductCategoryBean categorybean, int request_code) {
        Intent intent = new Intent(activity, CategoryDetailsActivity.class);
        intent.putExtra("category_bean", categorybean);
        activity.startActivityForResult(intent, request_code);
    }

    /**
     * Fragment form of the category details launch; the result returns to the fragment.
     */
    public static void startCategoryDetailsActivity(Fragment fragment, ProductCategoryBean categorybean, int request_code) {
        Intent intent = new Intent(fragment.getActivity(), CategoryDetailsActivity.class);
        intent.putExtra("category_bean", categorybean);
        fragment.startActivityForResult(intent, request_code);
    }


    public static void startTeamCategoryDetailsActivity(Fragment fragment, ProductCategoryBean categorybean, int request_code) {
        Intent intent = new Intent(fragment.getActivity(), TeamCategoryDetailsActivity.class);
        intent.putExtra("category_bean", categorybean);
        fragment.startActivityForResult(intent, request_code);
    }

    public static void startTeamCategoryDetailsActivity(Activity activity, ProductCategoryBean categorybean, int request_code) {
        Intent intent = new Intent(activity, TeamCategoryDetailsActivity.class);
        intent.putExtra("category_bean", categorybean);
        activity.startActivityForResult(intent, request_code);
    }

    public static void startShopSettingActivity(Activity activity, String shopId) {
        Intent intent = new Intent(activity, ShopSettingActivity.class);
        intent.putExtra("shop_id", shopId);
        activity.startActivity(intent);
    }

    /**
     * Shop settings has two entry points: by shop id as a plain launch, or with the full
     * MyShopDataBean for a result.
     */
    public static void startShopSettingActivity(Activity activity, MyShopDataBean myShopDataBean, int request_code) {
        Intent intent = new Intent(activity, ShopSettingActivity.class);
        intent.putExtra("MyShopDataBean", myShopDataBean);
        activity.startActivityForResult(intent, request_code);
    }

    public static void startShopPreviewActivity(Activity activity) {
        // The preview URL comes from ServerUrl.SHOP.getShopShareUrl() and opens with
        // pull-to-refresh on.
        String url = ServerUrl.SHOP.getShopShareUrl();
        startYLBaseWebViewActivity(activity, url);
    }

    public static void startMyShop(Activity activity) {
        Intent intent = new Intent(activity, MyShopActivity.class);
        activity.startActivity(intent);
    }

    public static void startSetShopBackgroundActivity(Activity activity, MyShopDataBean myShopDataBean, int requestCode) {
        Intent intent = new Intent(activity, SetShopBackgroundActivity.class);
        intent.putExtra("MyShopDataBean", myShopDataBean);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startShopProductStyleActivity(Activity activity, MyShopDataBean myShopDataBean, int requestCode) {
        Intent intent = new Intent(activity, ShopProductListStyleActivity.class);
        intent.putExtra("MyShopDataBean", myShopDataBean);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startShopCoverSettingActivity(Activity activity, MyShopDataBean myShopDataBean, int requestCode) {
        Intent intent = new Intent(activity, ShopCoverSettingActivity.class);
        intent.putExtra("MyShopDataBean", myShopDataBean);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Fixed request codes apply here: 4 for the decorator, and 5 for the single-argument QR code
     * screen below.
     */
    public static void startShopDecoratorActivity(Activity activity, MyShopDataBean myShopDataBean) {
        Intent intent = new Intent(activity, ShopDecoratorActivity.class);
        intent.putExtra("MyShopDataBean", myShopDataBean);
        activity.startActivityForResult(intent, 4);
    }

    public static void startShopQRcodeActivity(Activity activity, MyShopDataBean myShopDataBean) {
        Intent intent = new Intent(activity, ShopWexinQrcodeActivity.class);
        intent.putExtra("MyShopDataBean", myShopDataBean);
        activity.startActivityForResult(intent, 5);
    }

    /**
     * Second entry to the QR screen. It marks "isPT" true and passes reminder, QR value and edit
     * flag instead of a shop bean, with the caller's request code.
     */
    public static void startShopQRcodeActivity(Activity activity, String reminder, String weixin_qrcode, boolean can_edit, int requestCode) {
        Intent intent = new Intent(activity, ShopWexinQrcodeActivity.class);
        intent.putExtra("isPT", true);
        intent.putExtra("reminder", reminder);
        intent.putExtra("weixin_qrcode", weixin_qrcode);
        intent.putExtra("can_edit", can_edit);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns null for a null activity. Otherwise it returns a full-width view whose height is the
     * defaultMarginPadding dimension and whose color is color_f6, for the caller to add between
     * sections.
     */
    public static View getDividerView(Activity activity) {
        if (activity == null) {
            return null;
        }
        View view = new View(activity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, activity.getResources().getDimensionPixelSize(R.dimen.defaultMarginPadding));
        view.setBackgroundColor(activity.getResources().getColor(R.color.color_f6));
        view.setLayoutParams(layoutParams);
        return view;
    }

    /**
     * The Fragment and Activity forms send the same team id, name and group id. Only the receiver
     * of the result differs.
     */
    public static void startTeamMessageProductActivity(Fragment fragment, String teamId, String teamName, String groupId, int request_code) {
        Intent intent = new Intent(fragment.getActivity(), TeamMessageProductActivity.class);
        intent.putExtra("key_team_id", teamId);
        intent.putExtra("key_team_name", teamName);
        intent.putExtra("key_team_group_id", groupId);
        fragment.startActivityForResult(intent, request_code);
    }

    public static void startTeamMessageProductActivity(Activity activity, String teamId, String teamName, String groupId, int request_code) {
        Intent intent = new Intent(activity, TeamMessageProductActivity.class);
        intent.putExtra("key_team_id", teamId);
        intent.putExtra("key_team_name", teamName);
        intent.putExtra("key_team_group_id", groupId);
        activity.startActivityForResult(intent, request_code);
    }

    /**
     * Search-result counterpart of the team message product screen, with the same three extras.
     */
    public static void startTeamMessageProductSearchResultActivity(Activity activity, String teamId, String teamName, String groupId, int request_code) {
        Intent intent = new Intent(activity, TeamMessageProductSearchResultActivity.class);
        intent.putExtra("key_team_name", teamName);
        intent.putExtra("key_team_id", teamId);
        intent.putExtra("key_team_group_id", groupId);
        activity.startActivityForResult(intent, request_code);
    }

    public static void startGroupCombinationSelectActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, GroupCombinationSelectProductActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startGroupCombinationActivity(Activity activity) {
        Intent intent = new Intent(activity, GroupCombinationActivity.class);
        activity.startActivity(intent);
    }

    /**
     * number travels as a long under "key_quantity", so the reader must use getLongExtra. The SKU
     * key is the upper-case "KEY_SELECTED_SKU_ID".
     */
    public static void startMultiReceiverOrderActivity(Activity activity, String productId, String teamId, String sku_id, long number, boolean isFromShopCart) {
        Intent intent = new Intent(activity, MultiReceiverOrderActivity.class);
        intent.putExtra("key_product_id", productId);
        intent.putExtra("key_team_id", teamId);
        intent.putExtra("KEY_SELECTED_SKU_ID", sku_id);
        intent.putExtra("key_quantity", number);
        intent.putExtra("isFromShopcart", isFromShopCart);
        activity.startActivity(intent);
    }

    public static void startMemberLevelSettingActivity(Activity activity, String teamId, String member_rank_ids) {
        Intent intent = new Intent(activity, MemberLevelSettingActivity.class);
        intent.putExtra("key_team_id", teamId);
        intent.putExtra("key_team_member_ids", member_rank_ids);
        activity.startActivity(intent);
    }

    /**
     * Unlike startFoundPage, this sets only CLEAR_TOP, without SINGLE_TOP, and does not finish the
     * caller. Under the standard launch mode, an existing main activity is therefore finished and
     * recreated rather than reused.
     */
    public static void startMainOfFound(Activity activity) {
        Intent intent = getMainIntent(activity);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        DataSource.setGoToFound(true);
        activity.startActivity(intent);
    }

    /**
     * "isFromShopcart" uses the same key as startMultiReceiverOrderActivity.
     */
    public static void startOrderConfirmActivity(Activity activity, String orderId, boolean isFromShopCart) {
        Intent intent = new Intent(activity, OrdersConfirmActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("isFromShopcart", isFromShopCart);
        activity.startActivity(intent);
    }

    public static void startTeamProductManageActivity(Activity activity, String teamId) {
        Intent intent = new Intent(activity, TeamShopProductManageActivity.class);
        intent.putExtra("key_team_id", teamId);
        activity.startActivity(intent);
    }

    /**
     * Opens the same SearchTagActivity as startProductSearchActivity, but also sends the supplier
     * id.
     */
    public static void startSearchTagActivity(Activity activity, String supplierId, String teamId) {
        Intent intent = new Intent(activity, SearchTagActivity.class);
        intent.putExtra("supplier_id", supplierId);
        intent.putExtra("key_team_id", teamId);
        activity.startActivity(intent);
    }

    /**
     * Sends the same supplier and team keys as startSearchTagActivity.
     */
    public static void startTeamProductSearchResultActivity(Activity activity, String supplierId, String teamId) {
        Intent intent = new Intent(activity, TeamProductSearchResultActivity.class);
        intent.putExtra("supplier_id", supplierId);
        intent.putExtra("key_team_id", teamId);
        activity.startActivity(intent);
    }
}

/*
 * Collects the URLs and path templates that the app's HTTP and web-view code requests, grouped
 * into nested static classes by feature area such as version, feed posts, shop, personal pages,
 * trade and teams. Base hosts are chosen at call time from the run environment, and the version
 * host can be overridden by a value held in memory. A few absolute page URLs instead build in the
 * domain from PreferenceUtil once, when their class is first initialized. Most entries are
 * relative paths with placeholders in several styles: the helper methods here fill %s templates
 * with String.format, while ${name}, {id} and similar markers are left for other code, and
 * {DOMAIN} templates go through WebViewProcessHelper.replaceSpecialUrl. Fields not marked final
 * are public and any caller can reassign them.
 */
package com.cyneren.wfx.http;

import android.content.Context;
import android.text.TextUtils;

import com.jalvador.comm.MemoryData;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.JalvaDorConstant;
import com.cyneren.wfx.module.view.widget.WebViewProcess.WebViewProcessHelper;

public class ServerUrl {


	/**
	 * Shared by all instances because it is static, so each call of the constructor replaces the
	 * context stored by the previous one.
	 */
	private static Context mContext;

	/**
	 * Constructing an instance only records the context; every other member is static and can be
	 * used without an instance.
	 */
	public ServerUrl(Context context) {
		mContext = context;
	}

	public static String getHost2() {

		// Returns the same fixed host on every call, with a trailing slash and no scheme. It does
		// not consult the environment switch that the methods below use.
		String host = "shopapp.example/";

		return host;
	}


	/**
	 * Resolves the scheme-qualified API host for version requests. It is evaluated again on each
	 * call, so a new override or environment takes effect on the next call.
	 */
	public static String getDomainVersionUrl() {
		String url = "https://openapi.shopapp.example";
		// A host stored in MemoryData wins over the environment. TextUtils.isEmpty treats both
		// null and an empty string as no override.
		String ipUrl = MemoryData.getIp_version_url();
		if (!TextUtils.isEmpty(ipUrl)) {
			url = "https://"+ipUrl;
		}else {
			// Any environment other than DEBUG or STAGE keeps the production default set above.
			if (JalvaDorConstant.getEnvironmental() == JalvaDorConstant.DEV_ENVIRONMENTAL.DEBUG) {
				url = "https://openapi.sandbox.shopapp.example";
			} else 	if (JalvaDorConstant.getEnvironmental() == JalvaDorConstant.DEV_ENVIRONMENTAL.STAGE) {
				url = "https://openapi.stage.shopapp.example";
			}
		}
		return url;
	}

	/**
	 * Chooses the mobile web host by environment on every call. Unlike getDomainVersionUrl it has
	 * no override, uses http and ends with a slash, so callers append a path that has no leading
	 * slash.
	 */
	public static String getIndexDetailUrl() {
		String url = "http://m.shopapp.example/";
		if (JalvaDorConstant.getEnvironmental() == JalvaDorConstant.DEV_ENVIRONMENTAL.DEBUG) {
			url = "http://m.sandbox.shopapp.example/";
		}else if(JalvaDorConstant.getEnvironmental() == JalvaDorConstant.DEV_ENVIRONMENTAL.STAGE){
			url = "http://m.stage.shopapp.example/";
		}
		return url;
	}

	/**
	 * Relative API paths that are not final. The %s slot of PRODUCT_SELECTION is not filled by any
	 * method in this class, so callers format it themselves.
	 */
	public static String PLATFORM_PRODUCT_ALL_LIST = "/api/supplier/supplier/product/list";
	public static String PRODUCT_SELECTION = "/api/supplier/supplier/product/selection/%s";
	//开店分享链接
	public static final String OPEN_SHOP_URL = PreferenceUtil.getInstance().getYLDomainUrl() + "/apps/vshop/apply/id/%s";
	public static final String ENTERPRISE_NOTICE = "/api/team_posts/club/team_posts/notice";
	/**
	 * Templates that start with {DOMAIN} are passed through WebViewProcessHelper.replaceSpecialUrl
	 * by their helper methods below, and String.format fills their %s slots.
	 */
	public static final String PERSON_INFO = "{DOMAIN}/apps/teams/account/b_id/%s";
	public static final String MEMBER_INFO = "{DOMAIN}/apps/teams/account/team_id/%s/b_id/%s/source/%s";
	public static final String GET_ENCOURAGE = "/api/manager/capital/encourage";
	/** 优惠券 */
	public static final String GET_VOUCHER = "/api/manager/capital/voucher";
	/** 获得电子券地址 */
	public static final String GET_ENCOURAGE_MONEY = "{DOMAIN}/apps/encourage/index?event_id=%s&trade_id=%s";

	/** 拼团列表地址 */
	public static final String GROUP_COMBINATION_LIST = "/api/wfx/wfx/pt-product/list";

	/** 拼团校验地址 */
	public static final String GROUP_COMBINATION_CHECK = "/api/wfx/wfx/vshop/check-pt";

	/**
	 * Formats the two ids in first and then passes the whole URL, ids included, to
	 * replaceSpecialUrl. GetPersonInfo and GetMemberInfoUrl do the same two steps in the opposite
	 * order. For event 7 and trade 9 the string before replacement is
	 * {DOMAIN}/apps/encourage/index?event_id=7&trade_id=9.
	 */
	public static String GetEncourageMoney(String event_id, String trade_id) {
		String urlTemp = String.format(GET_ENCOURAGE_MONEY, event_id, trade_id);
		return WebViewProcessHelper.replaceSpecialUrl(urlTemp);
	}

	/**
	 * 开通店铺
	 */
	public static String GetOpenShopUrl(String supplierId) {
		// OPEN_SHOP_URL is a static final built from PreferenceUtil's domain when ServerUrl is
		// first initialized. The result therefore holds the domain stored at that moment, not the
		// current one. Any exception from getInstance at that point surfaces as a class
		// initialization error.
		return String.format(OPEN_SHOP_URL, supplierId);
	}

	/**
	 * 个人信息
	 */
	public static String GetPersonInfo(String b_id) {
		// Replaces markers while the %s slot is still in the template, then formats b_id into it.
		// A null b_id becomes the text null, because String.format prints null for %s.
		String re = WebViewProcessHelper.replaceSpecialUrl(PERSON_INFO);
		return String.format(re, b_id);
	}


	/**
	 * 成员获绑定关系地址
	 */
	public static String GetMemberInfoUrl(String teamId, String memberShopId, String source) {

		// The arguments map in order to the team_id, b_id and source segments, so memberShopId
		// fills the b_id segment.
		String re = WebViewProcessHelper.replaceSpecialUrl(MEMBER_INFO);
		String url = String.format(re, teamId, memberShopId, source);

		return url;
	}

	/**
	 * 版本更新
	 */
	public static class VERSION {
		public static String getVersionUrl() {
			// The {$cli_type} segment is returned unfilled, so callers must substitute it before
			// sending the request.
			return "/api/app/app/{$cli_type}/version";
		}

		/**
		 * 是否是云雷业务,还是新商联
		 */
		public static String GetClientType() {
			// Evaluated on each call: yields wfx when isYLPlatform is true and wfx_ent otherwise.
			return JalvaDorConstant.isYLPlatform() ? "wfx" : "wfx_ent";
		}
	}

	//  2.我选好货
	public static class INDEX {

		/**
		 * These paths mix the ${id} and {id} placeholder styles, and none of them is filled in
		 * this class. Callers must replace each one using the exact marker text it contains.
		 */
		public static String team_posts_list = "/api/team_posts/club/team_posts/list";
		public static String team_posts_like = "/api/team_posts/club/team_posts/${id}/like";
		public static String team_posts_unlike = "/api/team_posts/club/team_posts/${id}/unlike";
		public static String team_posts_detail = "/api/team_posts/club/team_posts/{id}";
		public static String getTeamPostDetailContentUrl() {
			return ServerUrl.getIndexDetailUrl() + "forum/topic/id/";
		}

		public static String team_posts_detail_comment = "/api/team_posts/club/team_posts/comments";
		public static String team_posts_detail_comment_click = "/api/team_posts/club/team_posts/comments/${id}/delete";
		public static String team_posts_add = "/api/team_posts/club/team_posts";
		public static String team_recommend_click = "/club/team_posts/recommend/${id}/${action}";
		public static String serv_forwards = "/api/serv/serv/forwards";

	}


	/**
	 * 发现
	 */
	public static final class FINDMAIN {

		/**
		 * Fixed search and discovery paths with no placeholders.
		 */
		public static final String GLOBAL_SEARCH = "/api/serv/serv/global/search";
		public static final String PRODUCT_CATEGORY = "/api/manager/discovery/goodscat";
		public static final String GET_DISCOVERY_BANNERS = "/api/manager/discovery/banners";
		public static final String GET_DISCOVERY_PROJECTS_APP = "/api/manager/discovery/projects_app";
		public static final String GET_APP_TAB_LIST = "/api/manager/apptab/lists";
	}

	/**
	 * Shop店铺
	 */
	public static class SHOP {
		/**
		 * The ${id}, ${item} and ${v_shop_id} markers in these shop paths are replaced by callers.
		 * No method in this class fills them.
		 */
		public static final String SHOP_INFO = "/api/nova-shop/admin/shop/${id}";
		public static final String SHOP_INFO_ITEM = "/api/nova-shop/admin/shop/${id}/${item}";
		public static final String VSHOP_INFO = "/api/wfx/wfx/vshop/${v_shop_id}";
		public static final String MYSHOP_LIST = "/api/wfx/wfx/vshop/list";
		public static final String ADD_TAG = "/api/wfx/wfx/bproduct-tag";
		public static final String Edit_TEAM_TAG_NAME = "/api/wfx/wfx/tproduct/edit-tag";
		public static final String Edit_TEAM_PRODUCT_TAG_NAME = "/api/wfx/wfx/tproduct-tag/edit-name";
		public static final String B_PRODUCT = "/api/wfx/wfx/bproduct/list";
		public static final String B_PRODUCT_TOP = "/api/wfx/wfx/bproduct/top";

		//删除b商品
		public static final String B_PRODUCT_DEL = "/api/wfx/wfx/bproduct/%s";
		//发布
		public static final String B_PRODUCT_PUBLISH = "/api/wfx/wfx/bproduct/publish";
		public static final String EDIT_PRODUCT_TAG = "/api/wfx/wfx/bproduct/edit-tag";
		public static final String CREATE_B_PRODUCT = "/api/wfx/wfx/bproduct";
		public static final String DEFAULT_COVERS = "/api/nova-shop/admin/shop/default-covers";
		/**
		 * Not final, unlike most of its neighbours. GetSupplierProductDetailUrl reads it at call
		 * time, so reassigning it changes the detail URLs built afterwards.
		 */
		public static String SUPPLIER_PRODUCT = "/api/supplier/supplier/product";
		public static String SHOP_GOODS_SOURCE = "/api/wfx/wfx/goods-source";
		public static String TOP_GOODS_SOURCE = "/api/wfx/wfx/top-goods-source";
		//店铺的产品分类
		public static final String PRODUCT_TAG_LIST = "/api/wfx/wfx/bproduct-tag/list";
		//店铺的产品分类名字编辑
		public static final String Edit_NAME = "/api/wfx/wfx/bproduct-tag/edit-name";

		//编辑商品分类
		public static String SHOP_PRODUCT_TAG_EDIT = "/api/wfx/wfx/bproduct-tag/bulk-edit";
		//新加关注商家接口
		public static String TERM_SHOP = "/api/wfx/wfx/follow/term-shop";


		public static String PT_PRODUCT_URL = "/api/wfx/wfx/pt-product";
		/**
		 * %1s sets a minimum width of one; it does not select argument one. A non-empty id is
		 * therefore inserted unchanged, while an empty id becomes a single space.
		 */
		public static String STOP_PIN_TUAN_URL = "/api/wfx/wfx/pt-product/%1s/term";

		public static String getStopPinTuan(String pt_product_id) {
			// For id 5 the result is /api/wfx/wfx/pt-product/5/term.
			return String.format(STOP_PIN_TUAN_URL, pt_product_id);
		}

		/**
		 * 获得拼团分享链接
		 */
		public static String Get_PT_SHARE_URL(String pt_product_id) {
			// PT_SHARE_URL is declared further down, which Java allows inside a method body. For
			// id 5 the result is /api/wfx/wfx/pt-product/5/b-open.
			return String.format(PT_SHARE_URL, pt_product_id);
		}


		public static String GetSupplierProductDetailUrl(String pId) {
			// Joins with a plain slash instead of String.format, so a null pId yields a path that
			// ends in /null.
			return SUPPLIER_PRODUCT + "/" + pId;
		}

		public static String getPTProductDetailURL(String PT_PRODUCT_DETAIL) {
			// Builds the format string by concatenation on each call, giving
			// /api/wfx/wfx/pt-product/%1s. An empty id therefore gets the same width-one behaviour
			// as STOP_PIN_TUAN_URL.
			return String.format(PT_PRODUCT_URL + "/%1s", PT_PRODUCT_DETAIL);
		}

		public static final String PT_SHARE_URL = "/api/wfx/wfx/pt-product/%s/b-open";

		public static String GetBProductDelUrl(String productId) {
			// Fills the single %s of B_PRODUCT_DEL; for id 42 the result is
			// /api/wfx/wfx/bproduct/42.
			return String.format(B_PRODUCT_DEL, productId);
		}

		public static String shop_follow_goods_source = "/api/wfx/wfx/follow/goods-source";
		/**
		 * 搜索
		 */
		public static String shop_follow_search_like = "/api/wfx/wfx/follow/goods/search-like";
		public static String shop_follow_onsale = "/api/wfx/wfx/follow/onsale";

		public static String getShopShareUrl() {
			// Reads the shop share rule from preferences on each call, so the result reflects the
			// rule stored at that time. Unlike the overload below, no id is passed to
			// replaceSpecialUrl.
			String rawUrl = PreferenceUtil.getInstance().getShopUrlRule();
			String urlTemp = WebViewProcessHelper.replaceSpecialUrl(rawUrl);
			return urlTemp;
		}
		public static String getShopShareUrl(String url,String vShopId) {
			// Takes the rule from the caller instead of preferences. It first runs the
			// one-argument replacement, then the two-argument one that receives vShopId, in that
			// order.
			String urlTemp = WebViewProcessHelper.replaceSpecialUrl(url);
			urlTemp = WebViewProcessHelper.replaceSpecialUrl(urlTemp,vShopId);
			return urlTemp;
		}

		/**
		 * 用商品id生成商品分享链接
		 */
		public static String getShopProductShareUrl(String bProductId) {
			// Applies the same two passes as getShopShareUrl(String, String), but with the product
			// URL rule from preferences and the product id as the second argument.
			String rawUrl = PreferenceUtil.getInstance().getProductUrlRule();
			String urlTemp = WebViewProcessHelper.replaceSpecialUrl(rawUrl);
			urlTemp = WebViewProcessHelper.replaceSpecialUrl(urlTemp,bProductId);
			return urlTemp;
		}
	}

	public static class OFFICIAL_ACCOUNT {

		/**
		 * 公众号
		 */
		public static String official_account = "/api/o-account/club/official-account/my-follow";
	}


	/**
	 * 动态
	 */
	public static class DYNAMIC {
		/** 获取供应商商品分类列表 */
		public static String GET_ALL_P_LIST_TAG = "/api/supplier/supplier/${su_id}/product-tag";
		/**
		 * In this group only GET_ALL_P_LIST_TAG, BIG_B_shop_supplier_id and get_supplier_showcase
		 * carry a ${su_id} marker, which callers replace. The other feed and follow paths have no
		 * markers.
		 */
		public static String GET_ALL_P_LIST_BY_TAG = "/api/supplier/supplier/product/list-by-tags";
		public static String BIG_B_shop_feed = "/api/feed/feed/shop-feed";
		public static String BIG_B_shop_feed_info = "/api/feed/feed/shop-feed/info";
		public static String BIG_B_shop_feed_supplier = "/api/feed/feed/shop-feed/supplier";
		public static String BIG_B_shop_feed_like = "/api/feed/feed/like";
		public static String BIG_B_shop_feed_like_cancel = "/api/feed/feed/like-cancel";
		public static String BIG_B_shop_feed_comment_create = "/api/feed/feed/comment/create";
		/**
		 * Holds the same text as getP_Shop_Feed_comment_delete further down. They are separate
		 * fields, so reassigning one leaves the other unchanged.
		 */
		public static String BIG_B_shop_feed_comment_delete = "/api/feed/feed/comment/delete";
		public static String BIG_B_shop_feed_comment_replay = "/api/feed/feed/comment/reply";
		public static String BIG_B_shop_supplier_id = "/api/supplier/supplier/${su_id}";
		public static String BIG_B_shop_follow_info = "/api/wfx/wfx/follow/info";
		public static String BIG_B_wfx_follow = "/api/wfx/wfx/follow";
		public static String BIG_B_wfx_unfollow = "/api/wfx/wfx/unfollow";
		public static String BIG_B_product_search_like = "/api/supplier/supplier/product/search-like";
		/**
		 * 申请获得铺货权限
		 */
		public static String BIG_B_apply_shop = "/api/wfx/wfx/follow/apply-shop";
		/**
		 * 品牌入驻权限申请情况
		 */
		public static String get_security_by_type="/api/manager/supplierauth/get_security";
		/**
		 * 获得商号信息
		 */
		public static String get_supplier_showcase="/api/supplier/supplier/${su_id}/showcase";
		/**
		 * 获得商号评论
		 */
		public static String getP_Shop_Feed_comment="/api/feed/feed/comment/shop";
		/**
		 * 删除p服务商评论
		 */
		public static String getP_Shop_Feed_comment_delete="/api/feed/feed/comment/delete";
		/**
		 * 获得b查看p的授权品牌
		 */
		public static String BIG_B_shop_supplierauth_info="/api/manager/supplierauth/info";

	}

	/**
	 * 我的
	 */
	public static class MY {
		/**
		 * MY is initialized on its first use, separately from ServerUrl, and its
		 * PreferenceUtil-based fields are computed at that time.
		 */
		public static String AMOUNT = "/api/manager/capital/amount";
		/**
		 * Three %s slots that GetRefundApplyUrl and GetRefundProcessUrl fill in order with the
		 * trade, item and sku ids.
		 */
		public static final String REFUND_APPLY_URL = "/my/wfxrefund/apply/trade_id/%s/item_id/%s/sku_id/%s";
		public static final String REFUND_PROCESS_URL = "/my/wfxrefund/process/trade_id/%s/item_id/%s/sku_id/%s ";
		/**
		 * PASSPORT, passport_p_id and passport_user_change_info hold the same path text.
		 */
		public static String  PASSPORT = "/api/nova-passport/passport/${p_id}";

		public static String LIST_SUPPLIER = "/api/wfx/wfx/follow/supplier";
		public static String WEEK_ANALYSIS = "/api/manager/distribution/week_analysis";
		public static String LIST_SHOP_CUSTOMER = "/api/nova-shop-cus/admin/shop/${shop_id}/shop-customer";
		public static String DELETE_CUSTOMER = "/api/nova-shop-cus/admin/shop/${shop_id}/shop-customer/${customer_id}";
		public static String LIST_SHOP_TRADE_V1 = "/api/s-trade/s-trade/v1/shop-trade";
		/**
		 * The preference domain is prefixed once, when MY is initialized. GetExpressDetailUrl
		 * fills the id segment with the trade id and fulfill_id with the fulfilment id.
		 */
		public static final String EXPRESS_DETAIL_URL = PreferenceUtil.getInstance().getYLDomainUrl() +"/my/express/id/%s/fulfill_id/%s";
		public static String LIST_SHOP_TRADE = "/api/s-trade/s-trade/shop-trade";
		public static String TRADE_DETAIL = "/api/nova-trade/trade/${t_id}";
		public static String LIST_COMMEND = "/api/wfx/wfx/follow/broker";
		public static String FOLLOW_INFO = "/api/wfx/wfx/follow/info";
		public static String LIST_PRODUCT = "/api/wfx/wfx/tmp-product";
		public static String TEMP_PRODUCT = "/api/wfx/wfx/tmp-product/${t_id}";
		public static String S_TRADE_DETAIL = "/api/s-trade/s-trade/${t_id}";
		public static String S_TRADE_CANCEL = "/api/s-trade/s-trade/${t_id}/cancel";
		public static String S_TRADE_CANCEL_V1 = "/api/s-trade/s-trade/v1/cancel";
		public static String S_TRADE_REFUND_V1 = "/api/s-trade/s-trade/v1/refund-trade/list";
		public static String S_TRADE_REFUND_APPLY = "/api/s-trade/s-trade/${t_id}/refund-apply";
		public static String LIST_TRADE = "/api/nova-trade/trade/shop-trade";
		public static String unaccount_list = "/api/manager/capital/account_unstlist";
		public static String account_list = "/api/manager/capital/account_list";
		public static String Capitalwithdraw_List = "/api/manager/capitalwithdraw/lists";
		public static String shop_auth_info = "/api/manager/shop/auth_info";
		public static String shop_apply_auth = "/api/manager/shop/apply_auth";
		public static String create_cash_account = "/api/manager/capital/create_cash_account";
		public static String capitalwithdraw_create = "/api/manager/capitalwithdraw/create";
		public static String passport_set_pwd = "/api/nova-passport/passport/set-pwd";
		public static String passport_p_id = "/api/nova-passport/passport/${p_id}";
		public static String passport_user_change_info = "/api/nova-passport/passport/${p_id}";

		public static String notify_setting_get = "/api/nova-notify/notify/wfx-shop/setting";
		/**
		 * Holds the same path text as notify_setting_get.
		 */
		public static String notify_setting_save = "/api/nova-notify/notify/wfx-shop/setting";

		public static String customer_trade = "/api/nova-trade/trade/customer-trade";
		public static String customer_trade_V1 = "/api/nova-trade/trade/v1/customer-trade";
		public static String customer_search = "/api/supplier/supplier/search-like";
		public static String supplier_info_qrcode = "/api/wfx/wfx/follow/broker-url";
		public static String feedback_add = "/api/manager/feedback/add";
		public static String privacy_upload_img = "/api/privacy/upload-img";

		// 物流信息
		public static String logistic_path = "/api/express/express/logistic-path";
		public static String S_TRADE_FULLFILL = "/api/s-trade/s-trade/${t_id}/fulfill";
		public static String S_TRADE_FULLFILL_V1 = "/api/s-trade/s-trade/v1/finish";
		/**
		 * Like EXPRESS_DETAIL_URL, fixed when MY is initialized. GetExpressListUrl fills its one
		 * %s with the trade id.
		 */
		public static final String EXPRESS_LIST_URL = PreferenceUtil.getInstance().getYLDomainUrl() +"/my/wfxorder/express/trade_id/%s";
		//我的团队
		public static String my_teams = "/api/team/club/b/${b_id}/myteams";
		/**
		 * The ${b_id}, ${t_id} and ${shop_id} markers in these team and customer paths are left
		 * for callers to replace.
		 */
		public static String my_team = "/api/team/club/b/${b_id}/teams";
		public static String my_team_supplier = "/api/team/club/team/${t_id}";
		public static String my_team_change_level = "/api/team-group/club/team-group/batch-change-level";
		public static String my_team_applied = "/api/team/club/b/${b_id}/applied_teams";
		public static String my_relay = "/api/serv/serv/forwards";
		public static String my_team_search = "/api/team/club/team/search";
		public static String my_custom_search = "/api/nova-shop-cus/admin/shop/${shop_id}/shop-customer/search-like";
		public static String my_order_refund_policy = "/my/wfxrefund/policy";
		public static String my_order_analysis = "/api/manager/distribution/today_analysis";
		/**
		 * 退款详情
		 */
		public static String my_order_refund_money_detail = "http://" + PreferenceUtil.getInstance().getYLDomainUrl() + "/my/wfxrefund/process/trade_id/${order_id}";
		/**
		 * 退款详情
		 */
		public static String my_order_refund_money_detail1 = "http://" + PreferenceUtil.getInstance().getYLDomainUrl() + "/my/wfxrefund/process/trade_id/${order_id}/item_id/${item_id}/sku_id/${sku_id}";
		/**
		 * 退款申请地址
		 */
		public static String my_order_request_refund_money = "http://" + PreferenceUtil.getInstance().getYLDomainUrl() + "/my/wfxrefund/apply/trade_id/${order_id}";

		public static String GetRefundApplyUrl(String trade_id,String item_id,String sku_id ){
			return String.format(REFUND_APPLY_URL, trade_id,item_id,sku_id);
		}
		public static String GetRefundProcessUrl(String trade_id,String item_id,String sku_id ){
			// Uses the same three slots in the same order as GetRefundApplyUrl, but formats
			// REFUND_PROCESS_URL.
			return String.format(REFUND_PROCESS_URL, trade_id,item_id,sku_id);
		}

		public static String GetExpressDetailUrl(String trade_id,String fulFill_id ){
			// Fills two slots in order; for trade 3 and fulfilment 8 the result ends in
			// /my/express/id/3/fulfill_id/8.
			return String.format(EXPRESS_DETAIL_URL, trade_id,fulFill_id);
		}


		public static String GetExpressListUrl(String trade_id ){
			return String.format(EXPRESS_LIST_URL, trade_id);
		}
	}

	/**
	 * 监管
	 */
	public static class SUPPLIER_MANAGER {

		/**
		 * These two hold the same text as DYNAMIC.BIG_B_shop_supplierauth_info and
		 * DYNAMIC.get_security_by_type.
		 */
		public static String SUPPLIER_AUTH_INFO = "/api/manager/supplierauth/info";
		public static String SUPPLIER_SECURITY  = "/api/manager/supplierauth/get_security";
	}

	/**
	 * 交易
	 */
	public static class TRADE {

		/**
		 * Paths on both the s-trade and nova-trade services. TMP_TRADE_CAI and TMP_TRADE_DAI end
		 * in the same to-trade segment but sit under different services.
		 */
		public static final String BATCH_CREATE = "/api/s-trade/s-trade/v1/batch-create";
		public static String CREATE_S_TRADE = "/api/s-trade/s-trade/create";
		public static String CREATE_TRADE = "/api/s-trade/s-trade/v1/create";
		public static String CREATE_B_FOR_C = "/api/nova-trade/trade/create/b-for-c";
		public static String TMP_TRADE_CAI = "/api/s-trade/s-trade/tmp-trade/to-trade";
		public static String TMP_TRADE_DAI = "/api/nova-trade/trade/tmp-trade/to-trade";
		/**
		 * Shares its simple name with MY.TRADE_DETAIL but holds a different path, so references
		 * must name the nested class.
		 */
		public static String TRADE_DETAIL = "/api/s-trade/s-trade/v1/fullinfo/get";
		public static String TMP_TRADE_TO_TRADE = "/api/s-trade/s-trade/v1/tmp-trade/to-trade";
	}

	/**
	 * 购物车
	 */
	public static class SHOPCART {

		public static final String SHIPPING_PRICE = "/api/nova-cart/cart/share/shipping-price";
		public static String UPDATE_SHOP_CART_DETAIL = "/api/nova-cart/cart/b";
	}

	public static class PRODUCT {

		public static String CREATE_TMP_PRODUCT = "/api/wfx/wfx/tmp-product";
		public static String CREATE_FORWARD = "/api/serv/serv/forwards";
	}

	/**
	 * 客服
	 */
	public static class CustomerService {

		public static String customerService = "/api/c-serv/club/customer-service/smart-switch";
	}


	public static class PAY {

		public static String GET_WECHAT_PAY_RESULT = "/api/nova-cashier/checkout/pay/weixin/info";
		public static String GET_ALIPAY_PAY_INFO = "/api/nova-cashier/checkout/pay/alipay_mobile";
		public static String GET_WECHAT_PAY_INFO = "/api/nova-cashier/checkout/pay/weixin/app";
		public static String GET_PAY_DETAIL = "/api/s-trade/s-trade/v1/payment/get";
	}

	public static class OTHER {

		public static String OAUTH_NEW = "/api/platform/token/agent";
		/**
		 * Ends with a slash, unlike most paths in this class.
		 */
		public static String OAUTH = "/oauth/token/";
		public static String LOGIN = "/api/nova-passport/passport/init-info";
		public static String GET_VERIFY_CODE = "/api/nova-passport/passport/verify-code";
		public static String FORWARD = "/api/wfx/wfx/forward";
		public static String GET_TMP_PRODUCT_DETAIL = "/api/wfx/wfx/tmp-product/${tmp_product_id}";
		public static String QINIU_UPLOAD_TOKEN = "/api/nova-image/image/qiniu-uploadtoken";
		/**
		 * Absolute WeChat API URLs, so they do not depend on the environment switch above.
		 */
		public static String GET_WEICHAT_INFO = "https://api.weixin.qq.com/sns/userinfo";
		public static String GET_WEICHAT_ACCESS_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token";
		public static String IS_REGISTER = "/api/nova-passport/passport/is-register";
		public static String SHOP = "/api/nova-shop/admin/shop";
		public static String BIND_THIRD = "/api/nova-passport/passport/tp-bind-mobile";
		public static String ZONE = "/api/zone/zone";
		public static String ZONE_UPDATE_TIME = "/api/zone/zone/updated-at";
		/**
		 * Concatenated once, when OTHER is initialized, from ZONE just above, giving
		 * /api/zone/zone/list-down. It must stay below ZONE, because a forward reference by simple
		 * name in an initializer does not compile. Reassigning ZONE later does not change it.
		 */
		public static String LIST_DOWN = ZONE + "/list-down";
		public static String get_supplier_recommcat = "/api/manager/supplier/recommcat";
		public static String get_supplier_list = "/api/manager/supplier/supplier_list";
		/**
		 * Holds the same text as GET_VERIFY_CODE.
		 */
		public static String passport_verify_code = "/api/nova-passport/passport/verify-code";
		public static String passport_reset_pwd = "/api/nova-passport/passport/reset-pwd";
		//申请收款
		public static String passport_collect = "http://t.shopapp.example/collect";
		//注册并开店
		public static String REGISTER_PASSPORT = "/api/nova-passport/passport/${passport_id}/create-shop";
	}


	/**
	 * 企业推广
	 */
	public static class ENTERPRISE {

		public static final String COMPANY_ANALYSIS = "/api/manager/distribution/company_app_analysis"; //企业推广首页分析数据
	}

	/**
	 * 发票
	 */
	public static class INVOICE {

		public static final String GET_INVOICE_LIST = "/api/nova-passport/passport/%s/invoice";

		public static String GetInvoiceListURL(String passportid) {
			// For passport id 11 the result is /api/nova-passport/passport/11/invoice.
			return String.format(GET_INVOICE_LIST, passportid);
		}
	}

	/**
	 * 客户
	 */
	public static class CUSTOMER {

		/**
		 * The base that CREATE_ADDRESS and GET_ADDRESS_DETAIl extend at CUSTOMER initialization;
		 * its ${shop_id} stays unfilled.
		 */
		public static String  SHOP_CUSTOMER = "/api/nova-shop-cus/admin/shop/${shop_id}/shop-customer";
		public static String LIST_SHOP_CUSTOMER = "/api/nova-shop-cus/admin/shop/${shop_id}/list-shop-customer";
		//客户地址
		public static String  CREATE_ADDRESS = SHOP_CUSTOMER + "/${customer_id}/address";
		/**
		 * Built once from CREATE_ADDRESS, so it reads
		 * /api/nova-shop-cus/admin/shop/${shop_id}/shop-customer/${customer_id}/address/${addr_id}.
		 * All three markers are left for callers, and this field must stay after the fields it
		 * builds on.
		 */
		public static String  DELETE_ADDRESS = CREATE_ADDRESS + "/${addr_id}";
		public static String  GET_ADDRESS_DETAIl = SHOP_CUSTOMER + "/${customer_id}";


		//原来的地址
		public static String GET_ADDRESS_List = "/api/nova-passport/passport/${p_id}/address";
		/**
		 * The default, delete and update fields share one path text, and the create field shares
		 * the list path.
		 */
		public static String POST_ADDRESS_DEFAULT = "/api/nova-passport/passport/${p_id}/address/${addr_id}";
		public static String POST_DELETE_SHOP_ADDRESS = "/api/nova-passport/passport/${p_id}/address/${addr_id}";
		public static String POST_CREATE_SHOP_ADDRESS = "/api/nova-passport/passport/${p_id}/address";
		public static String POST_UPDATE_PASSPORT_ADDRESS = "/api/nova-passport/passport/${p_id}/address/${addr_id}";


		public static String  GET_S_trade= "/api/s-trade/s-trade/${t_id}";
		public static String  GET_trade= "/api/nova-trade/trade/${t_id}";
		/**

		 * s_trade 运费模板
		 */
		public static String GET_S_trade_sheep= "/api/nova-cart/cart/s-trade/shipping-price";
		/**
		 * The v1 s-trade shipping path, a separate field from GET_S_trade_sheep above.
		 */
		public static String GET_TRADE_SHIP= "/api/nova-cart/cart/v1/s-trade/shipping-price";
		/**
		 * trade 运费
		 */
		public static String GET_trade_sheep= "/api/nova-cart/cart/trade/shipping-price";

	}

	/**
	 * 消息
	 */
	public static class MSG {

		public static String notice_lists = "/api/manager/notice/lists";
		public static String notice_info = "/api/manager/notice/info";
		public static String notice_unread = "/api/manager/notice/unread";
		//系统消息
		public static String sys_lists = "/api/nova-notify/notify/msg-list";
		//标记已读
		public static String sys_lists_read = "/api/nova-notify/notify/read";
	}

	/**
	 * 好友关系
	 */
	public static class FRIEND {

		public static String APPLY_FRIEND = "/api/m-relation/club/member-relation/apply";
		/**
		 * The ${apply_id} markers in these relation paths are left for callers.
		 */
		public static String REFUSE_RELATION = "/api/m-relation/member-relation/apply/${apply_id}/refuse";
		public static String BREAK_RELATION = "/api/m-relation/club/member-relation/break";
		public static String APPROVE_APPLY = "/api/m-relation/club/member-relation/apply/${apply_id}/approve";
		public static String GET_FRIEND_INFO = "/api/m-relation/club/member-relation/friend-info";
		public static String GET_USER_INFO = "/api/m-relation/club/member-relation/user-info";
	}

	/**
	 * 团队管理
	 */
	public static final class TEAM {
		/**
		 * Uses a ${b_id} marker, whereas the templates below use %s. Only %s templates have helper
		 * methods here.
		 */
		public static String GET_TEAM_BY_SHOP_ID = "/api/team/club/b/${b_id}/teams";
		public static final String TOPLIST= "/api/team_posts/club/team_posts/toplist";
		/**
		 * The first %s takes the post id and the second the action. For example,
		 * getTEAM_POST_MODIFY_URL("12", "top") gives /api/team_posts/club/team_posts/12/top.
		 */
		public static final String TEAM_POST_MODIFY = "/api/team_posts/club/team_posts/%s/%s"; //置顶/加精 teamPostId，$action。
		public static final String TEAM_LEADER_EDIT = "/api/team/club/team/%s/bedit"; //提交编辑群昵称
		public static final String TEAM_LEADER_EDIT_announcement = "/api/team/club/team/%s/announcement"; //提交编辑群公告
		public static final String TEAM_INFO = "/api/team/club/team/%s"; // 群信息
		public static final String PRODUCT_CATE = "/api/supplier/supplier/%s/product-category";//分类接口
		public static final String OFFICIAL_TEAMINFO= "/api/team/club/team/official/";//官方群

		public static final String TEAM_QUIT = "/api/t-member/club/member/quit_team";//退出群
		public static final String TEAM_CONTACT_INVITE = "/api/t-member/club/member/invite";//邀请
		public static final String TEAM_BATCH_KICK_MEMBER = "/api/t-member/club/member/batch_kick"; //批量踢出成员

		public static final String TEAM_MEMBER = "/api/t-member/club/member/member";// 群成员

		public static final String TEAM_INVITE = "/api/team/club/team/invite";// 群邀请
		public static final String TEAM_MEMBER_INFO = "/api/t-member/club/member/member/info"; // 群成员个人信息
		public static final String TEAM_PRODUCT_CATE = "/api/wfx/wfx/tproduct-tag/list";//群商品分类

		public static final String MEMBER_VERIFY = "/api/t-member/club/member/apply"; // 群成员验证
		public static String getTeamInfoUrl(String teamid) {
			// Formats one team id into TEAM_INFO; team 3 gives /api/team/club/team/3.
			return String.format(TEAM_INFO, teamid);
		}

		public static String getTEAM_POST_MODIFY_URL(String postId, String action) {
			return String.format(TEAM.TEAM_POST_MODIFY, postId, action);
		}

		public static String getTEAM_LEADER_EDITUrl(String teamId) {
			return String.format(TEAM.TEAM_LEADER_EDIT, teamId);
		}

		public static String getTEAM_LEADER_EDITAnnouncement(String teamId) {
			return String.format(TEAM.TEAM_LEADER_EDIT_announcement, teamId);
		}

		/**
		 * APPROVE_APPLY here is TEAM's own %s field, declared below. It is not
		 * FRIEND.APPROVE_APPLY, which uses a ${apply_id} marker instead.
		 */
		public static String getAPPROVE_APPLYUrl(String applyid) {
			return String.format(TEAM.APPROVE_APPLY, applyid);
		}

		public static String getREFUSE_APPLYUrl(String applyid) {
			return String.format(TEAM.REFUSE_APPLY, applyid);
		}

		/**
		 * Like the neighbouring helpers, this reads a field declared after it, which Java permits
		 * inside a method body.
		 */
		public static String getAgreeInviteUrl(String agreeId) {
			return String.format(TEAM.AGREE_INVITE, agreeId);
		}

		public static String getProductCate(String supplierId) {
			return String.format(TEAM.PRODUCT_CATE, supplierId);
		}

		public static final String AGREE_INVITE = "/api/t-member/club/member/invite/%s/agree"; //动态同意群邀请
		public static final  String APPROVE_APPLY="/api/t-member/club/member/apply/%s/approve";// 通过申请
		public static final String REFUSE_APPLY="/api/t-member/club/member/apply/%s/refuse";// 拒绝申请
		/**
		 * Uses $name markers without braces, a style different from the rest of the class, and no
		 * method here fills them.
		 */
		public static final String ADD_MEMBER_INVAID ="/invite/index/team/$team_id/source/$passport_id"; //邀请链接

		/**
		 * Holds the same text as MEMBER_VERIFY.
		 */
		public static final String	passport = "/api/t-member/club/member/apply";


		public static final String MEMBER_RELATION = "/api/m-relation/club/member-relation/get-relation"; // 群成员之间关系

		public static final String TEAM_MEMBER_DND = "/api/t-member/club/member/dnd"; // 群主屏蔽成员聊天 禁言

		public static final String TEAM_MODIFY_NICK = "/api/t-member/club/member/edit-nick"; // 群成员修改昵称


		public static final String MEMBER_BANNED_TALK = "/api/t-member/club/member/banned";//禁言

		public static final String MEMBER_TEAM_RELATION = "/api/t-member/club/member/member/relation";//获取好友关系

		/**
		 * 屏蔽
		 */
		public static final String MEMBER_ADMIRED = "/api/t-member/club/member/admired";

		/**
		 * 添加群商品标签
		 */
		public static final String ADD_TEAM_TAG = "/api/wfx/wfx/tproduct-tag";
		public static final String TEAM_PRODUCT_TAG_BULK_EDIT = "/api/wfx/wfx/tproduct-tag/bulk-edit";//商品分类批量编辑
		public static final String TEAM_GROUP_WHOSE="/api/t-group/club/team-group/whose";

		/**
		 * 踢出
		 */
		public static final String MEMBER_KICK = "/api/t-member/club/member/kick";//踢出

		public static final String TEAM_AVATAR = "/api/t-member/club/member/member/avatar"; // 群头像

	}
	/**
	 * Holds one fixed path. The field repeats the class name, so outside code refers to it as
	 * REPORT.REPORT.
	 */
	public static final class REPORT{
		public static final String REPORT="/api/manager/reports/add";
	}
	/**
	 * Both paths are fixed. The apply list path is the group list path with /apply appended.
	 */
	public static final class TEAM_GROUP_INDEPENDENT {
		// B建群列表信息
		public static final String TEAM_GROUP = "/api/team-group/club/team-group/independent";

		// B审核列表信息
		public static final String TEAM_GROUP_APPLY = "/api/team-group/club/team-group/independent/apply";
	}
}

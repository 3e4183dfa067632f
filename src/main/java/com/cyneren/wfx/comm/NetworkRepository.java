/*
 * Builds and sends the app's HTTP requests to the server for shops, products and tags, group-buy
 * combinations, teams and members, suppliers, orders, shipping and payment. Each method collects
 * its arguments into query or form parameters and passes them through the NetWorkManager builder
 * chain: method (get/post/put/delete), url, buildRequest, build, then execute with the caller's
 * callback. Many methods also read the current shop id or stored update timestamps from
 * PreferenceUtil. Nested values such as paging and sort order are often encoded as JSON text
 * inside a single parameter. Every method that takes an int page turns it into offset page*10 with
 * limit 10. The two OAuth methods build a RequestCall and return it without executing it.
 */
package com.cyneren.wfx.comm;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qiniu.android.utils.StringUtils;
import com.rock.android.okhttpnetworkmanager.NetWorkManager;
import com.rock.android.okhttpnetworkmanager.callback.CallBack;
import com.rock.android.okhttpnetworkmanager.request.RequestCall;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.JalvaDorConstant;
import com.cyneren.wfx.bean.Coupon;
import com.cyneren.wfx.bean.GroupCombinationResult;
import com.cyneren.wfx.bean.GroupCombinationShareUrlBean;
import com.cyneren.wfx.bean.HttpWechatPayBean;
import com.cyneren.wfx.bean.MyShopDataBean;
import com.cyneren.wfx.bean.MyUserInfoBean;
import com.cyneren.wfx.bean.ProductAllTag;
import com.cyneren.wfx.bean.ShopProductArrResult;
import com.cyneren.wfx.bean.SupplierProductShare;
import com.cyneren.wfx.bean.TeamInfo.TeamInfo;
import com.cyneren.wfx.bean.TeamMember.MemberTeamRelation;
import com.cyneren.wfx.bean.TeamMember.TeamMemberData;
import com.cyneren.wfx.bean.address.Address_arrEntity;
import com.cyneren.wfx.bean.material.HttpMaterialBanner;
import com.cyneren.wfx.bean.material.HttpMaterialDiscovery;
import com.cyneren.wfx.bean.material.HttpMaterialProduct;
import com.cyneren.wfx.bean.material.HttpMaterialTabBean;
import com.cyneren.wfx.bean.my.RefundTradeBean;
import com.cyneren.wfx.bean.my.Team;
import com.cyneren.wfx.bean.my.TeamCoopSuppliersBean;
import com.cyneren.wfx.bean.my.Teams;
import com.cyneren.wfx.bean.orderShipWay.OrderShipWayResult;
import com.cyneren.wfx.bean.payResult.PayResultBean;
import com.cyneren.wfx.bean.product.HttpCreateShopProduct;
import com.cyneren.wfx.bean.product.HttpProductTagBean;
import com.cyneren.wfx.bean.product.HttpShopProductBean;
import com.cyneren.wfx.bean.product.ProductBean;
import com.cyneren.wfx.bean.product.ProductCategoryBean;
import com.cyneren.wfx.bean.product.ProductDetail;
import com.cyneren.wfx.bean.product.ProductListOrSearchBean;
import com.cyneren.wfx.bean.shop.HttpCreateGroupBuyBean;
import com.cyneren.wfx.bean.shop.HttpPTProductBean;
import com.cyneren.wfx.bean.supplier.SupplierListModle;
import com.cyneren.wfx.bean.trade.MyShopListResult;
import com.cyneren.wfx.bean.trade.batchCreateTrade.Trade;
import com.cyneren.wfx.http.ServerUrl;
import com.cyneren.wfx.module.shop.combinationgroup.HttpEditGroupProduct;
import com.cyneren.wfx.module.shop.setting.BShopInfoBean;
import com.cyneren.wfx.module.shop.setting.ShopInfoBean;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Holds no fields. The only outside state these methods read comes from PreferenceUtil and
 * JalvaDorConstant, so a request depends on what was stored there before the call.
 */
public class NetworkRepository {
    //从市场中发布商品
    public static void requestPublishProduct(String shopId,String bproduct_id,int publsih,BaseHttpCallBack<String> baseHttpCallBack){
        // Form POST to the publish endpoint. The int publish is sent as decimal text, so 1 becomes
        // "1". The id is sent unchanged under the plural key bproduct_ids.
        NetWorkManager.post().addParams("shop_id",shopId)
                .addParams("bproduct_ids",bproduct_id)
                .addParams("publish",String.valueOf(publsih))
                .url("/api/wfx/wfx/bproduct/publish")
                .buildRequest()
                .build()
                .execute(baseHttpCallBack);
    }

    /*
     *获取该用户的交易记录
     */
    public static void getPayDetail(String tid,BaseHttpCallBack<PayResultBean> payResult){
        // GET whose only query parameter is the trade id. The callback is typed to receive a
        // PayResultBean.
        NetWorkManager.get().addParams("tid",tid).url(ServerUrl.PAY.GET_PAY_DETAIL).buildRequest().build().execute(payResult);
    }
    /***
     * 获取素材tag 三级目录
     * @param baseHttpCallBack
     */
	public static void requestMaterialProductCategory(BaseHttpCallBack<HttpMaterialProduct> baseHttpCallBack) {
        // Sends the material-category timestamp that PreferenceUtil holds as last_updated_at.
        // String.valueOf turns the stored number into decimal text.
        NetWorkManager.post().addParams("last_updated_at", String.valueOf(PreferenceUtil.getMaterialProductTime())).url("/api/manager/discovery/goodscat").buildRequest().build().execute(baseHttpCallBack);
    }
    /***
     * 获取用户信息
     * @param b_id
     * @param last_update_at
     * @param callBack
     */
	public static void requestUserInfoById(String b_id,long last_update_at, BaseHttpCallBack<MyUserInfoBean> callBack){
        // last_update_at is turned into text by string concatenation, so 1500 becomes "1500". The
        // fields list is passed exactly as written.
        NetWorkManager.get().addParams("b_id", b_id).addParams("last_update_at"
                , last_update_at+"")
                .addParams("fields", "updated_at,nickname,avatar,updated_at")
                .url(ServerUrl.FRIEND.GET_USER_INFO)
                .buildRequest()
                .build()
                .execute(callBack);
    }
    /*
     * 获取团队id的信息包括卖家身份的判断
     */
    public static void requestTeamInfo(String[] additional , String team_id, String b_id,  BaseHttpCallBack<TeamInfo> baseHttpCallBack){
        // A TreeMap keeps its keys sorted, so additions comes before b_id when both are present.
        Map<String, String> dataMaps = new TreeMap<>();

        // additionsStr collects the entries of additional joined by commas, so
        // {"members","suppliers"} gives "members,suppliers". With a null array it stays empty.
        StringBuilder additionsStr = new StringBuilder();
        StringBuilder sb = new StringBuilder();
        if(additional != null) {
            for (String s : additional) {
                sb.append(s);
                // A comma follows each value unless the value equals the array's final element;
                // that element ends the list.
                if (s.equals(additional[additional.length - 1])){
                    additionsStr.append(s);
                }else {
                    additionsStr.append(s).append(",");
                }
            }
        }
        // b_id is optional. TextUtils.isEmpty treats null and "" alike, so either one leaves the
        // key out.
        if (!TextUtils.isEmpty(b_id)){
            dataMaps.put("b_id", b_id);
        }
        // additions is always sent. It is an empty string when additional is null or empty.
        dataMaps.put("additions", additionsStr.toString());

        // team_id is not a query parameter; ServerUrl.TEAM.getTeamInfoUrl builds it into the path.
        NetWorkManager.get().params(dataMaps).url(ServerUrl.TEAM.getTeamInfoUrl(team_id)).buildRequest().build().execute(baseHttpCallBack);

    }
    /**
     * 获取登录的mobile认证的RequestCall
     * @param user
     * @param password
     * @return
     */
    public static RequestCall getMobileOauthRequestCall(String user,String password){
        // Only builds the call and does not run it, so the caller must execute the returned
        // RequestCall with its own callback. It uses the password grant with the given username
        // and password.
        return NetWorkManager.post()
                .addParams("password",password)
                .addParams("username",user)
                .addParams("grant_type","password")
                .url(ServerUrl.OTHER.OAUTH)
                .buildRequest().build();
    }
    /**
     * 获取登录的微信登陆的RequestCall
     * @param openid
     * @param unionid
     * @return
     */
    public static RequestCall getWeChatOauthRequestCall(String openid, String unionid){
        // Also sends grant_type password, but identifies the user by openid and unionid with
        // platform wechat instead of credentials. Like the mobile variant, the returned call is
        // not executed here.
        return NetWorkManager.post()
                .addParams("openid", openid)
                .addParams("unionid",unionid)
                .addParams("platform", "wechat")
                .addParams("grant_type", "password")
                .url(ServerUrl.OTHER.OAUTH).buildRequest().build();
    }
    /**
     * 请求团购数据
     * @param pt_product_id
     * @param baseHttpCallBack
     */
	public static void requestPtProductDetail(String pt_product_id,BaseHttpCallBack<HttpPTProductBean> baseHttpCallBack) {
        // Reuses the material-product timestamp from PreferenceUtil as last_updated_at. The
        // group-buy id goes into the URL path through getPTProductDetailURL, not into the
        // parameters.
        NetWorkManager.get()
                .addParams("last_updated_at", String.valueOf(PreferenceUtil.getMaterialProductTime()))
                .url(ServerUrl.SHOP.getPTProductDetailURL(pt_product_id))
                .buildRequest()
                .build().execute(baseHttpCallBack);
    }


    //编辑商品详情
    public static void requestEditPtProductDetail(String pt_product_id,HttpEditGroupProduct httpEditGroupProduct){
    }
    /**
     * 创建团购
     * @param ptProductDetailBean
     * @param baseHttpCallBack
     */
    public static void requestCreatePTProduct(HttpCreateGroupBuyBean ptProductDetailBean,BaseHttpCallBack<String> baseHttpCallBack){
        // fastjson serializes the whole bean into one JSON string, sent as the form field data.
        // The field names of HttpCreateGroupBuyBean therefore decide the JSON keys the server
        // sees.
        NetWorkManager.post().addParams("data", JSON.toJSONString(ptProductDetailBean))
                .url(ServerUrl.SHOP.PT_PRODUCT_URL)
                .buildRequest()
                .build()
                .execute(baseHttpCallBack);
    }

	/**
     * 获取商品列表
     *
     * @param shopId
     * @param publish_sale
     * @param categoryId
     * @param type
     * @param item
     * @param order
     * @param page
     * @param callBack
     */
    public static void requestProductList(String shopId, String publish_sale, String categoryId, String type, String item, String order, int page, BaseHttpCallBack callBack) {
        // A LinkedHashMap keeps insertion order, so the parameters appear in the order they are
        // put below.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("shop_id", shopId);
        // Empty or null filters are left out rather than sent blank. shop_id and type are always
        // put, even when null.
        if (!TextUtils.isEmpty(publish_sale)) {
            params.put("published", publish_sale);
        }
        if (!TextUtils.isEmpty(categoryId)) {
            params.put("tag_id", categoryId);
        }
        params.put("type", type);
        if (!TextUtils.isEmpty(item)) {
            // Sort order is sent only when item is non-empty, as a JSON object holding item and
            // order. order itself is not checked.
            JSONObject orderBy = new JSONObject();
            orderBy.put("item", item);
            orderBy.put("order", order);
            params.put("order_by", orderBy.toJSONString());
        }

        // The page size is fixed at 10. Page 0 gives offset 0 and page 3 gives offset 30, sent as
        // JSON text under the key limit.
        JSONObject limit = new JSONObject();
        limit.put("offset", page * 10);
        limit.put("limit", 10);
        params.put("limit", limit.toJSONString());
        NetWorkManager.get().params(params).url("/api/wfx/wfx/bproduct/list").buildRequest().build().execute(callBack);
    }

    /**
     * 关闭团购
     * @param  pt_product_id
     * @param baseHttpCallBack
     */
    public static void requestStopPinTuan(String pt_product_id,BaseHttpCallBack<String> baseHttpCallBack){
        // pt_product_id is sent twice: as a form field and inside the path that getStopPinTuan
        // builds.
        NetWorkManager.post().addParams("pt_product_id",pt_product_id)
                .url(ServerUrl.SHOP.getStopPinTuan(pt_product_id))
                .buildRequest()
                .build()
                .execute(baseHttpCallBack);
    }

    /**
     * 修改团购
     * @param pt_product_id
     * @param ptProductDetailBean
     * @param baseHttpCallBack
     */
    public static void requestUpdatePinTuranInfo(String pt_product_id,HttpCreateGroupBuyBean ptProductDetailBean,BaseHttpCallBack<String> baseHttpCallBack){

        // Serializes the bean the same way as requestCreatePTProduct. It posts to the existing
        // group buy's detail URL, with the id also in the form.
        NetWorkManager.post().addParams("pt_product_id",pt_product_id)
                .addParams("data",JSON.toJSONString(ptProductDetailBean))
                .url(ServerUrl.SHOP.getPTProductDetailURL(pt_product_id))
                .buildRequest()
                .build()
                .execute(baseHttpCallBack);
    }

    /**
     * 获取供应商商品详情(用于分享)
     *
     * @param fields 字段
     * @param pId    pId
     */
    public static void requestSupplierProductDetailForShare(String fields, String pId,  BaseHttpCallBack<SupplierProductShare> callBack) {
        // fields is passed through even when empty. requestSupplierProductDetail, by contrast,
        // leaves out an empty fields value.
        NetWorkManager.get().addParams("fields", fields)
                .addParams("product_id", pId)
                .url(ServerUrl.SHOP.GetSupplierProductDetailUrl(pId))
                .buildRequest()
                .build()
                .execute(callBack);
    }

	/**
	 * 获取供应商商品详情
	 *
	 * @param pId       pId
	 * @param team_id   team_id
	 * @param shop_id   shop_id
	 * @param has_bulk  有批发价格 0 或者 1
	 * @param bselect   批发价格 索引
	 * @param has_postage 1 有运费, 0 表示不需要运费参数
	 * @param pselect   pselect
	 * @param callBack  callBack
	 */
    public static void requestSupplierProductDetail(String pId, String team_id, String shop_id, int has_postage, int has_bulk, int pselect, int bselect, List<String> extras, String fields, BaseHttpCallBack<ProductDetail> callBack) {
        // Parameters go out in insertion order. The four int flags are always sent as decimal
        // text, so has_bulk 0 becomes "0".
        Map<String, String> params = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(fields)) {
            params.put("fields", fields);
        }
        params.put("has_postage", String.valueOf(has_postage));
        params.put("has_bulk", String.valueOf(has_bulk));
        params.put("pselect", String.valueOf(pselect));
        params.put("bselect", String.valueOf(bselect));
        // extras is encoded with org.json's JSONArray, so a list holding "sku" and "stock" becomes
        // ["sku","stock"]. It is left out when Utils.isListNotEmpty rejects the list.
        if (Utils.isListNotEmpty(extras)) {
            params.put("extras", new JSONArray(extras).toString());
        }
        params.put("product_id", pId);
        // team_id and shop_id are skipped when null or empty. product_id is always put, and pId
        // also builds the URL path.
        if (!TextUtils.isEmpty(team_id)) {
            params.put("team_id", team_id);
        }
        if (!TextUtils.isEmpty(shop_id)) {
            params.put("shop_id", shop_id);
        }
        NetWorkManager.get().params(params).url(ServerUrl.SHOP.GetSupplierProductDetailUrl(pId)).buildRequest().build().execute(callBack);
    }
	
	/**
	 * 置顶商品
	 *
	 * @param bproduct_id
	 * @param baseHttpCallBack
	 */
	public static void requestTopProduct(String bproduct_id, BaseHttpCallBack<String> baseHttpCallBack) {
		// Posts only bproduct_id to the top endpoint; no shop id is sent with it.
		NetWorkManager.post().addParams("bproduct_id", bproduct_id).url("/api/wfx/wfx/bproduct/top").buildRequest().build().execute(baseHttpCallBack);
	}
	
	/**
	 * 删除商品
	 *
	 * @param bproduct_id
	 * @param baseHttpCallBack
	 */
	public static void requestDeleteShopProduct(String bproduct_id, BaseHttpCallBack<String> baseHttpCallBack) {
        // Uses HTTP DELETE with no parameters, so the id travels only in the path from
        // GetBProductDelUrl.
        NetWorkManager.delete().url(ServerUrl.SHOP.GetBProductDelUrl(bproduct_id)).buildRequest().build().execute(baseHttpCallBack);
	}
	
	/**
	 * 货品标签（分类）列表
	 *
	 * @param shop_id
	 * @param baseHttpCallBack
	 */
	public static void requestProductTagList(String shop_id, BaseHttpCallBack<HttpProductTagBean> baseHttpCallBack) {
		// Tag list for one shop, requested by POST with shop_id as its only field.
		NetWorkManager.post().addParams("shop_id", shop_id).url("/api/wfx/wfx/bproduct-tag/list").buildRequest().build().execute(baseHttpCallBack);
	}

	/**
	 * 货品标签（分类）列表
	 *
	 * @param shop_id
	 * @param baseHttpCallBack
	 */
	public static void requestTeamProductTagList(String shop_id,String team_id, BaseHttpCallBack<HttpProductTagBean> baseHttpCallBack) {
		// Team variant of requestProductTagList. It adds team_id and posts to the tproduct-tag
		// path instead of bproduct-tag.
		NetWorkManager.post().addParams("shop_id", shop_id).addParams("team_id",team_id).url("/api/wfx/wfx/tproduct-tag/list").buildRequest().build().execute(baseHttpCallBack);
	}

	/**
	 * 关联/取消关联货品标签（分类）
	 *
	 * @param shop_id
	 * @param product_ids
	 * @param tag_ids
	 * @param isAddoperator
	 * @param baseHttpCallBack
	 */
	public static void requestEditProductTag(String shop_id, String[] product_ids, String[] tag_ids, boolean isAddoperator, BaseHttpCallBack<String> baseHttpCallBack) {
		// qiniu's StringUtils.join flattens both id arrays into comma-separated text, so {"5","9"}
		// becomes "5,9".
		String str_product_ids = StringUtils.join(product_ids, ",");
		String str_tag_ids = StringUtils.join(tag_ids, ",");
		// isAddoperator true sends operator add and false sends sub. All products and tags travel
		// in one request.
		NetWorkManager.post().addParams("shop_id", shop_id).addParams("bproduct_ids", str_product_ids).addParams("tag_ids", str_tag_ids).addParams("operator", (isAddoperator ? "add" : "sub")).url("/api/wfx/wfx/bproduct/edit-tag").buildRequest().build().execute(baseHttpCallBack);
	}

	/**
	 * 创建商品
	 *
	 * @param productBean
	 * @param baseHttpCallBack
	 */
	public static void requestCreateBProduct(HttpCreateShopProduct productBean, BaseHttpCallBack<String> baseHttpCallBack) {
		// Sends the product bean whole as fastjson JSON under data, the same pattern as
		// requestCreatePTProduct.
		NetWorkManager.post().addParams("data", JSON.toJSONString(productBean)).url("/api/wfx/wfx/bproduct").buildRequest().build().execute(baseHttpCallBack);
	}

	/**
	 * 添加商品标签（分类）
	 *
	 * @param shop_id
	 * @param name
	 * @param baseHttpCallBack
	 */
	public static void requestAddProductTag(String shop_id, String name, BaseHttpCallBack<String> baseHttpCallBack) {
		// Creates a tag called name in the given shop; both values are plain form fields.
		NetWorkManager.post().addParams("shop_id", shop_id).addParams("name", name).url("/api/wfx/wfx/bproduct-tag").buildRequest().build().execute(baseHttpCallBack);
	}
	/**
	 * 团队添加商品标签（分类）
	 *
	 * @param shop_id
	 * @param name
	 * @param baseHttpCallBack
	 */
	public static void requestAddTeamProductTag(String shop_id,String team_id, String name, BaseHttpCallBack<String> baseHttpCallBack) {
		// Team counterpart of requestAddProductTag. It adds team_id and posts to the tproduct-tag
		// path.
		NetWorkManager.post().addParams("shop_id", shop_id).addParams("team_id",team_id).addParams("name", name).url("/api/wfx/wfx/tproduct-tag").buildRequest().build().execute(baseHttpCallBack);
	}

	/**
	 * @param baseHttpCallBack
	 */
	public static void requestAppTabList(BaseHttpCallBack<HttpMaterialTabBean> baseHttpCallBack) {
		// Sends the app-tab timestamp from PreferenceUtil as last_updated_at. This is a separate
		// stored value from the material and banner timestamps used elsewhere in this class.
		NetWorkManager.post().addParams("last_updated_at", String.valueOf(PreferenceUtil.getAppTabLastUpdateTime())).url("/api/manager/apptab/lists").buildRequest().build().execute(baseHttpCallBack);
	}
	
	/**
	 * 商品详情
	 *
	 * @param product_id
	 * @param baseHttpCallBack
	 */
	public static void requestBProductDetail(String product_id, BaseHttpCallBack<HttpShopProductBean> baseHttpCallBack) {
        // Reads from the same path that requestDeleteShopProduct deletes from; only the HTTP
        // method (GET here, DELETE there) tells them apart. The id is also sent as b_product_id.
        NetWorkManager.get().addParams("b_product_id", product_id).url(ServerUrl.SHOP.GetBProductDelUrl(product_id)).buildRequest().build().execute(baseHttpCallBack);
	}

	/**
	 * 获取团队商品列表
	 *
	 * @param page
	 * @param item
	 * @param order
	 * @param supplier_id
	 * @param shop_id
	 * @param title
	 */
    public static void requestTeamProductList(int page, String item, String order, String supplier_id, String shop_id, String title, String teamId, String fromSource, String[] tag_id_arr, String[] tp_tag_id_arr, String[] suppliers, BaseHttpCallBack<ShopProductArrResult> callBack) {
        // The TreeMap orders these keys alphabetically. This method uses org.json objects rather
        // than fastjson, so each put can throw the checked JSONException caught below.
        Map<String, String> datamaps = new TreeMap<>();
        org.json.JSONObject jobj = new org.json.JSONObject();
        org.json.JSONObject jorder = null;
        // offset is page times 10, so page 2 gives 20. order_by is built only when item is
        // non-empty. org.json's put removes a key whose value is null, so a null order leaves only
        // item in the object.
        try {
            jobj.put("offset", page * 10);
            jobj.put("limit", 10);
            if (!TextUtils.isEmpty(item)) {
                jorder = new org.json.JSONObject();
                jorder.put("item", item);
                jorder.put("order", order);
            }
        } catch (JSONException e) {
            // A JSONException only prints its stack trace. The request still goes out with
            // whatever the objects hold.
            e.printStackTrace();
        }
        // Each array filter is sent only when its array is non-null; an empty array still goes out
        // as []. Values are copied as strings, so {"3","7"} gives ["3","7"].
        if (tag_id_arr != null) {
            org.json.JSONArray array = new org.json.JSONArray();
            for (String aTag_id_arr : tag_id_arr) {
                array.put(aTag_id_arr);
            }
            datamaps.put("tag_id_arr",array.toString());
        }
        if (tp_tag_id_arr != null) {
            org.json.JSONArray array = new org.json.JSONArray();
            for (String aTag_id_arr : tp_tag_id_arr) {
                array.put(aTag_id_arr);
            }
            datamaps.put("tp_tag_id_arr", array.toString());
        }
        // The suppliers array is sent under the key tp_supplier_id_arr.
        if (suppliers != null) {
            org.json.JSONArray array = new org.json.JSONArray();
            for (String supplier : suppliers) {
                array.put(supplier);
            }
            datamaps.put("tp_supplier_id_arr", array.toString());
        }
        // limit is always sent, and order_by whenever it was built. title, supplier_id, team_id
        // and fromsource are sent only when non-empty. shop_id is put unconditionally.
        datamaps.put("limit", jobj.toString());
        if (jorder != null)
            datamaps.put("order_by", jorder.toString());
        if (!TextUtils.isEmpty(title))
            datamaps.put("title", title);
        if (!TextUtils.isEmpty(supplier_id))
            datamaps.put("supplier_id", supplier_id);
        if (!TextUtils.isEmpty(teamId))
            datamaps.put("team_id", teamId);
        if (!TextUtils.isEmpty(fromSource))
            datamaps.put("fromsource", fromSource);

        datamaps.put("shop_id", shop_id);
        NetWorkManager.get()
                .url(ServerUrl.PLATFORM_PRODUCT_ALL_LIST)
                .params(datamaps)
                .buildRequest()
                .build()
                .execute(callBack);
    }

    /**
     * action is inserted into the PRODUCT_SELECTION template by String.format and picks the
     * selection operation. b_id comes from the shop id in PreferenceUtil, not from an argument.
     * The varargs ids are sent as fastjson JSON array text.
     */
    public static void requestSelectionProductAction(String action, String teamId, String supplier_id, BaseHttpCallBack<String> callBack, String... product_ids){
        Map<String, String> params = new TreeMap<>();
        params.put("team_id", teamId);
        params.put("supplier_id", supplier_id);

        params.put("b_id", PreferenceUtil.getInstance().getShopId());

        params.put("product_ids", com.alibaba.fastjson.JSONArray.toJSON(product_ids).toString());

        NetWorkManager.get().url(String.format(ServerUrl.PRODUCT_SELECTION,action))
                .params(params).buildRequest().build().execute(callBack);
    }
    /**
     * Fixed add variant: add is formatted into the URL and also sent as the action parameter.
     * product_ids and tag_arr are serialized with fastjson, and b_id comes from the caller rather
     * than PreferenceUtil.
     */
    public static void requestAddTeamProSelection(String supplier_id,String team_id,String b_id,String[] product_ids,List tag_arr, BaseHttpCallBack<String> baseHttpCallBack){

        NetWorkManager.get().url(String.format(ServerUrl.PRODUCT_SELECTION,"add"))
                .addParams("action","add")
                .addParams("supplier_id",supplier_id)
                .addParams("team_id",team_id)
                .addParams("b_id",b_id)
                .addParams("product_ids",JSON.toJSONString(product_ids))
                .addParams("tag_arr",JSON.toJSONString(tag_arr)).buildRequest().build().execute(baseHttpCallBack);
    }
    /**
     * Overload driven by a ProductListOrSearchBean, which must be non-null because its fields are
     * read directly. Its array filters are already strings and pass through as given rather than
     * being encoded here.
     */
    public static void requestProductList(ProductListOrSearchBean bean, BaseHttpCallBack callBack) {
        Map<String, String> params = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(bean.supplier_id))
            params.put("supplier_id", bean.supplier_id);
        if (!TextUtils.isEmpty(bean.team_id))
            params.put("team_id", bean.team_id);
        if (!TextUtils.isEmpty(bean.title))
            params.put("title", bean.title);
        if (!TextUtils.isEmpty(bean.shop_id))
            params.put("shop_id", bean.shop_id);
        if (!TextUtils.isEmpty(bean.fromsource))
            params.put("fromsource", bean.fromsource);
        if (!TextUtils.isEmpty(bean.tag_id_arr))
            params.put("tag_id_arr",bean.tag_id_arr);
        if (!TextUtils.isEmpty(bean.tp_tag_id_arr))
            params.put("tp_tag_id_arr", bean.tp_tag_id_arr);
		// tp_tag_id_arr_not is sent only when set, independently of tp_tag_id_arr.
		if (!TextUtils.isEmpty(bean.tp_tag_id_arr_not))
			params.put("tp_tag_id_arr_not", bean.tp_tag_id_arr_not);
        if (!TextUtils.isEmpty(bean.orderItem)) {
            JSONObject orderBy = new JSONObject();
            orderBy.put("item", bean.orderItem);
            orderBy.put("order", bean.order);
            params.put("order_by", orderBy.toJSONString());
        }
        // Paging matches the other list methods: bean.page 1 becomes offset 10 with limit 10.
        JSONObject limit = new JSONObject();
        limit.put("offset", bean.page * 10);
        limit.put("limit", 10);
        params.put("limit", limit.toJSONString());
        // Targets the same PLATFORM_PRODUCT_ALL_LIST endpoint as requestTeamProductList. Its keys
        // keep insertion order rather than sorted order.
        NetWorkManager.get()
                .params(params)
                .url(ServerUrl.PLATFORM_PRODUCT_ALL_LIST)
                .buildRequest()
                .build()
                .execute(callBack);
    }

    /**
     * All five values go out as given. tag_ids and product_ids must already be joined into
     * strings, and operator is passed through unchecked.
     */
    public static void requestUpdateTeamProTag(String shop_id,String team_id,String tag_ids,String product_ids,String operator,BaseHttpCallBack<String> baseHttpCallBack){
        NetWorkManager.post().addParams("team_id",team_id).addParams("shop_id",shop_id).addParams("tag_ids",tag_ids).addParams("product_ids",product_ids).addParams("operator",operator)
                .url("/api/wfx/wfx/tproduct/edit-tag").buildRequest().build().execute(baseHttpCallBack);
    }

    /**
     * 申请中供应商列表
     * @param team_id
     * @param status
     * @param page
     * @param callBack
     */
    public static void requestSuppliersApply(String team_id,String status,int page,BaseHttpCallBack callBack){
        // The status argument is sent under the key apply_status, next to team_id and the paging
        // object.
        Map<String, String> datamap = new TreeMap<>();
        datamap.put("team_id", team_id);
        datamap.put("apply_status", status);
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            // Page 0 gives offset 0 with limit 10. A JSONException here is only printed, and the
            // request still proceeds.
            jsonObject.put("offset", page * 10);
            jsonObject.put("limit", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        datamap.put("limit", jsonObject.toString());
        NetWorkManager
                .get()
                .params(datamap)
                .url("/api/team-group/club/team-group/independent/apply")
                .buildRequest()
                .build()
                .execute(callBack);
    }

    /**
     * Which fields identify the canceller depends on b_id. With an empty or null b_id,
     * cancelled_op_id and cancelled_reason are sent. Otherwise only b_id is sent and those two
     * arguments are ignored.
     */
    public static void requestSupplierCancel(String id,String supplier_id,String team_id,String b_id,String cancelled_op_id,String cancelled_reason,BaseHttpCallBack callBack){
        Map<String,String> datamap = new TreeMap<>();
        if(TextUtils.isEmpty(b_id)) {

            datamap.put("cancelled_op_id", cancelled_op_id);
            datamap.put("cancelled_reason", cancelled_reason);
        }else {
            datamap.put("b_id", b_id);
        }
        datamap.put("supplier_id", supplier_id);
        datamap.put("team_id", team_id);
        StringBuffer urlBuffer = new StringBuffer();
        // The record id goes into the path, so id 42 yields .../independent/42/cancel.
        urlBuffer.append("/api/team-group/club/team-group/independent").append("/").append(id).append("/cancel");
        NetWorkManager.post().params(datamap).url(urlBuffer.toString()).buildRequest().build().execute(callBack);
    }

    /**
     * 获取店铺信息
     * */
    public static void requestShopInfo(String shop_id,BaseHttpCallBack<ShopInfoBean> callBack) {
        // The shop id replaces the ${id} placeholder by plain text replacement. String.replace
        // throws NullPointerException when shop_id is null.
        NetWorkManager.get().url("/api/nova-shop/admin/shop/${id}".replace("${id}", shop_id)).buildRequest().build().execute(callBack);
    }
    public static void requestDiscoveryBanners(BaseHttpCallBack<HttpMaterialBanner> baseHttpCallBack) {
        // Sends the banner timestamp kept by PreferenceUtil as last_updated_at.
        NetWorkManager.get().url("/api/manager/discovery/banners")
                .addParams("last_updated_at", String.valueOf(PreferenceUtil.getMaterialBannerUpdateTime()))
                .buildRequest().build().execute(baseHttpCallBack);
    }

    /**
     * 素材商品详情
     * @param apptab_id 商品分类ID
     * @param limit
     * @param offset
     * @param baseHttpCallBack
     */
	public static void requestDiscovery(String apptab_id, int limit,int offset,  BaseHttpCallBack<HttpMaterialDiscovery> baseHttpCallBack) {
        // limit and offset are sent as decimal text. The offset argument goes out under the key
        // page and is passed without multiplication.
        NetWorkManager.get().url("/api/manager/discovery/projects_app")
                .addParams("limit", String.valueOf(limit))
                .addParams("page", String.valueOf(offset))
                .addParams("apptab_id", apptab_id)
                .buildRequest().build().execute(baseHttpCallBack);
    }
    /**
     * 获取分项店铺信息
     * */
    public static void requestShopItem(String item,BaseHttpCallBack<ShopInfoBean> callBack) {
        // Both placeholders are filled by text replacement: ${id} with the stored shop id and
        // ${item} with item.
        NetWorkManager.get().url("/api/nova-shop/admin/shop/${id}/${item}".replace("${id}", PreferenceUtil.getInstance().getShopId()).replace("${item}",item)).buildRequest().build().execute(callBack);
    }

    /**
     * 修改店铺信息
     */
    public static void requestUpdateShopInfo(String shop_title, String desc, String pic_path, String shop_banner, String qq, BaseHttpCallBack<String> callBack) {
        // Only non-empty values go into the update, so null or "" leaves that field out. qq is
        // nested under info rather than placed at the top level.
        JSONObject object = new JSONObject();
        if (!TextUtils.isEmpty(shop_title)) object.put("shop_title", shop_title);
        if (!TextUtils.isEmpty(desc)) object.put("desc", desc);
        if (!TextUtils.isEmpty(pic_path)) object.put("pic_path", pic_path);
        if (!TextUtils.isEmpty(shop_banner)) object.put("shop_banner", shop_banner);
        if (!TextUtils.isEmpty(qq)) {
            JSONObject info = new JSONObject();
            info.put("qq", qq);
            object.put("info", info);
        }
        // Every shop-info update in this group ends in requestShopInfoBase, which PUTs the object
        // to the stored shop.
        requestShopInfoBase(object, callBack);
    }

    /**
     * 修改店铺封面信息
     */
    public static void requestUpdateShopCover(String cover, String show_cover, BaseHttpCallBack<String> callBack) {
        // info is added even when both values are empty, which produces an update whose info
        // object is {}.
        JSONObject object = new JSONObject();
        JSONObject info = new JSONObject();
        if (!TextUtils.isEmpty(cover)) info.put("cover", cover);
        if (!TextUtils.isEmpty(show_cover)) info.put("show_cover", show_cover);
        object.put("info", info);
        requestShopInfoBase(object, callBack);
    }

    /**
     * 修改店铺微信二维码信息
     */
    public static void requestUpdateShopWexinQrcode(String wexin_qrcode, BaseHttpCallBack<String> callBack) {
        JSONObject object = new JSONObject();
        JSONObject info = new JSONObject();
        // An empty wexin_qrcode still sends info, as an empty object.
        if (!TextUtils.isEmpty(wexin_qrcode)) info.put("wexin_qrcode", wexin_qrcode);
        object.put("info", info);
        requestShopInfoBase(object, callBack);
    }


    /**
     * 修改店铺Banner信息
     */
    public static void requestUpdateShopBanner(String banner, String style, BaseHttpCallBack<String> callBack) {
        JSONObject object = new JSONObject();
        JSONObject info = new JSONObject();
        // banner goes to the top-level shop_banner field, while style is nested under info as
        // shop_banner_style. info is always included, possibly empty.
        if (!TextUtils.isEmpty(banner))object.put("shop_banner", banner);
        if (!TextUtils.isEmpty(style))info.put("shop_banner_style", style);
        object.put("info", info);
        requestShopInfoBase(object, callBack);
    }

    /**
     * 修改店铺商品列表显示样式
     */
    public static void requestUpdateShopProductStyle(String style, BaseHttpCallBack<String> callBack) {
        JSONObject object = new JSONObject();
        JSONObject info = new JSONObject();
        // Sets only product_list_style inside info. An empty style sends an empty info object.
        if (!TextUtils.isEmpty(style))info.put("product_list_style", style);
        object.put("info", info);
        requestShopInfoBase(object, callBack);
    }

    /**
     * Shared sender for shop-info updates. It serializes the fastjson object once into the form
     * field data, builds an explicit FormBody, and sends it by PUT. The path is built from the
     * shop id that PreferenceUtil holds, so the shop is never chosen by the caller.
     */
    public static void requestShopInfoBase(JSONObject object,BaseHttpCallBack<String> callBack) {
        FormBody.Builder requestBodyBuilder = new FormBody.Builder();
        requestBodyBuilder.add("data", object.toJSONString());
        NetWorkManager
                .put()
                .requestBody(requestBodyBuilder.build())
                .url("/api/nova-shop/admin/shop/${id}".replace("${id}", PreferenceUtil.getInstance().getShopId()))
                .buildRequest()
                .build()
                .execute(callBack);
    }

    /**
     * 批量编辑分组
     *
     * @param tag_ids
     * @param baseHttpCallBack
     */
    public static void requestBulkEditTags(List<ProductCategoryBean> tag_ids, BaseHttpCallBack<String> baseHttpCallBack) {
        // tag_ids must be non-null. Each bean becomes an object with tag_id and name, so two beans
        // give a two-element JSON array sent as tags; an empty list sends [].
        com.alibaba.fastjson.JSONArray array = new com.alibaba.fastjson.JSONArray();
        for (ProductCategoryBean tag_id : tag_ids) {
            JSONObject obj = new JSONObject();
            obj.put("tag_id", tag_id.tag_id);
            obj.put("name", tag_id.name);
            array.add(obj);
        }
        // The shop comes from PreferenceUtil rather than from an argument.
        NetWorkManager.post().addParams("tags", array.toJSONString()).addParams("shop_id", PreferenceUtil.getInstance().getShopId()).url(ServerUrl.SHOP.SHOP_PRODUCT_TAG_EDIT).buildRequest().build().execute(baseHttpCallBack);
    }
    /**
     * 团队批量编辑分组
     *
     * @param tag_ids
     * @param baseHttpCallBack
     */
    public static void requestBulkEditTeamProductTags(List<ProductCategoryBean> tag_ids,
                                                      String teamId, BaseHttpCallBack<String> baseHttpCallBack) {
        // Same tag encoding as requestBulkEditTags, but scoped by the given teamId and posted to
        // the team bulk-edit path.
        com.alibaba.fastjson.JSONArray array = new com.alibaba.fastjson.JSONArray();
        for (ProductCategoryBean tag_id : tag_ids) {
            JSONObject obj = new JSONObject();
            obj.put("tag_id", tag_id.tag_id);
            obj.put("name", tag_id.name);
            array.add(obj);
        }
        NetWorkManager.post().addParams("tags", array.toJSONString())
                .addParams("team_id", teamId).url("/api/wfx/wfx/tproduct-tag/bulk-edit")
                .buildRequest().build().execute(baseHttpCallBack);
    }

    /**
     * 编辑商品标签（分类）
     *
     * @param tag_id
     * @param name
     * @param baseHttpCallBack
     */
    public static void requestEditName(String tag_id, String name, BaseHttpCallBack<String> baseHttpCallBack) {
        // Renames one shop tag. The team variant below differs only in the tproduct-tag path.
        NetWorkManager.post().addParams("tag_id", tag_id).addParams("name", name).url("/api/wfx/wfx/bproduct-tag/edit-name").buildRequest().build().execute(baseHttpCallBack);
    }

    /**
     * 团队编辑商品标签（分类）
     *
     * @param tag_id
     * @param name
     * @param baseHttpCallBack
     */
    public static void requestEditTeamName(String tag_id, String name, BaseHttpCallBack<String> baseHttpCallBack) {
        NetWorkManager.post().addParams("tag_id", tag_id).addParams("name", name).url("/api/wfx/wfx/tproduct-tag/edit-name").buildRequest().build().execute(baseHttpCallBack);
    }

    /**
     * 关联/取消关联货品标签（分类）
     *
     * @param bproduct_ids
     * @param tag_ids
     * @param isCategory
     * @param baseHttpCallBack
     */
    public static void requestBproductEditTag(String bproduct_ids, String tag_ids, boolean isCategory, BaseHttpCallBack<String> baseHttpCallBack) {
        // The flag maps the opposite way from requestEditProductTag: isCategory true sends sub and
        // false sends add. The ids arrive as already joined strings, and the shop id comes from
        // PreferenceUtil.
        NetWorkManager.post().addParams("shop_id", PreferenceUtil.getInstance().getShopId()).addParams("bproduct_ids", bproduct_ids).addParams("tag_ids", tag_ids).addParams("operator", isCategory ? "sub" : "add").url("/api/wfx/wfx/bproduct/edit-tag").buildRequest().build().execute(baseHttpCallBack);
    }

    /**
     * GET with no parameters; the callback receives the raw response string.
     */
    public static void requestDefaultCovers(BaseHttpCallBack<String> callBack) {
        NetWorkManager.get().url("/api/nova-shop/admin/shop/default-covers").buildRequest().build().execute(callBack);
    }
    /**
     * PUT of a single item: item fills ${item} in the path, the stored shop id fills ${id}, and
     * value is the only form field.
     */
    public static void requestUpdateShopItem(String item,String value,BaseHttpCallBack<String> callBack) {
        FormBody.Builder requestBodyBuilder = new FormBody.Builder();
        requestBodyBuilder.add("value",value);
        NetWorkManager.put().requestBody(requestBodyBuilder.build()).url("/api/nova-shop/admin/shop/${id}/${item}".replace("${id}", PreferenceUtil.getInstance().getShopId()).replace("${item}",item)).buildRequest().build().execute(callBack);
    }

    //获取我的店铺列表
    public static void requestMyShopList(int page,BaseHttpCallBack<MyShopListResult> callBack){
        // The page size is fixed at 10, so page 1 gives offset 10. Paging is sent as JSON text
        // under limit, together with the stored shop id.
        JSONObject  obj =  new JSONObject();
        obj.put("limit",10);
        obj.put("offset",page*10);

        NetWorkManager.get().addParams("shop_id",PreferenceUtil.getInstance().getShopId()).addParams("limit",obj.toJSONString()).url("/api/wfx/wfx/vshop/list").buildRequest().build().execute(callBack);
    }
    //获取小b店铺信息
    public static void requestVShop(String v_shop_id,BaseHttpCallBack<BShopInfoBean> callBack){
        // Reads one vshop, with v_shop_id placed into the path by text replacement.
        NetWorkManager.get().url("/api/wfx/wfx/vshop/${v_shop_id}".replace("${v_shop_id}",v_shop_id)).buildRequest().build().execute(callBack);
    }

    /**
     * bean, bean.supplier and bean.vshop must be non-null because they are dereferenced directly.
     * supplier_id, b_id, passport_id and title are always sent, while desc, pic_path and
     * shop_banner are sent only when non-empty. info, when present, is serialized by fastjson into
     * JSON text, and the vshop id goes into the path.
     */
    public static void requestUpdateVShop(MyShopDataBean bean,BaseHttpCallBack<BShopInfoBean> callBack){
        Map<String, String> params = new LinkedHashMap<>();
        params.put("supplier_id",bean.supplier.supplier_id);
        params.put("b_id",bean.vshop.b_id);
        params.put("passport_id",bean.vshop.passport_id);
        params.put("title",bean.vshop.shop_title);
        if(!TextUtils.isEmpty(bean.vshop.shop_desc)){
            params.put("desc",bean.vshop.shop_desc);
        }
        if(!TextUtils.isEmpty(bean.vshop.pic_path)){
            params.put("pic_path",bean.vshop.pic_path);
        }
        if(bean.vshop.info!=null){
            params.put("info", JSONObject.toJSONString(bean.vshop.info)) ;
        }
        if(!TextUtils.isEmpty(bean.vshop.shop_banner)){
            params.put("shop_banner",bean.vshop.shop_banner);
        }
        NetWorkManager.post().params(params).url("/api/wfx/wfx/vshop/${v_shop_id}".replace("${v_shop_id}",bean.vshop.v_shop_id)).buildRequest().build().execute(callBack);
    }

    /***
     * 获取团队申请列表
     * @param b_id
     */
    public static void requestTeamListApplied(String b_id,BaseHttpCallBack<Team> callBack){
        // b_id replaces the ${b_id} placeholder in the applied-teams template; no query parameters
        // are added.
        String url = ServerUrl.MY.my_team_applied.replace("${b_id}",b_id);
        NetWorkManager.get()
                .url(url)
                .buildRequest().build().execute(callBack);
    }

    /***
     * 获取我的团队列表
     * @param b_id   passport_id
     */
    public static void requestTeamList(String b_id ,final boolean isSaveCache, BaseHttpCallBack<Teams> callBack) {
        // Cache options are set on the request builder: isSaveCache toggles saving, cacheMode
        // receives 3 as given, and cacheKeyAsUrl keys the entry by the URL, which already contains
        // b_id.
        String url = ServerUrl.MY.my_teams.replace("${b_id}",b_id);
        NetWorkManager
                .get()
                .url(url)
                .buildRequest()
                .saveCache(isSaveCache)
                .cacheMode(3)
                .cacheKeyAsUrl()
                .build()
                .execute(callBack);
    }

    /***
     * 获取我的分销组合列表
     * @param status  状态
     * @param page 页数
     * @param item 排序
     * @param order 是升序还是降序
     */
    public static void requestGroupCombinationList(int status,int page,String item,String order,BaseHttpCallBack<GroupCombinationResult> callBack) {
        // Page 2 gives offset 20 with limit 10. order_by is added only when item is non-empty.
        JSONObject limit = new JSONObject();
        limit.put("offset", page * 10);
        limit.put("limit", 10);
        JSONObject orderByObj = null;
        if (!TextUtils.isEmpty(item)) {
            orderByObj = new JSONObject();
            orderByObj.put("item", item);
            orderByObj.put("order", order);
        }
        Map<String, String> params = new LinkedHashMap<>();
        // status is sent as decimal text, and shop_id is read from PreferenceUtil.
        params.put("status", String.valueOf(status));
        params.put("limit", limit.toJSONString());
        params.put("shop_id", PreferenceUtil.getInstance().getShopId());
        if (orderByObj != null) {
            params.put("order_by", orderByObj.toJSONString());
        }
        NetWorkManager
                .get()
                .url("/api/wfx/wfx/pt-product/list")
                .params(params)
                .buildRequest()
                .build()
                .execute(callBack);
    }

    /***
     * 检查当前商品是否存在团购组合
     * @param product_id 商品ID
     * @param callBack
     */
    public static void requestCheckGroupCombination(String product_id,BaseHttpCallBack<String> callBack) {
        // Checks one product against the stored shop; both ids are query parameters.
        NetWorkManager.get().url("/api/wfx/wfx/vshop/check-pt").addParams("product_id", product_id).addParams("shop_id", PreferenceUtil.getInstance().getShopId()).buildRequest().build().execute(callBack);
    }

    /***
     * 获取该组合的分享链接
     * @param pt_product_id 组合ID
     * @param callBack
     */
    public static void requestPtShareUrl(String pt_product_id,BaseHttpCallBack<GroupCombinationShareUrlBean> callBack) {
        // The combination id is sent in the form and also inside the path that Get_PT_SHARE_URL
        // builds.
        NetWorkManager.post().addParams("pt_product_id",pt_product_id).url(ServerUrl.SHOP.Get_PT_SHARE_URL(pt_product_id)).buildRequest().build().execute(callBack);
    }
    /**
     * 成员列表
     * @param status 身份 -1（所有会员）  0 申请中   1（供应商）   2（团队微店）   3（拒绝加入）
     * @param show_manager
     * @param page
     * @param teamId
     */
    public static void requestMemberList(String status ,int show_manager,int page,String teamId,String nickName,String sort_type,String sort_order,BaseHttpCallBack<TeamMemberData> callBack){
        // Converts a page into the offset form: page 3 calls the overload below with offset 30 and
        // limit 10.
        requestMemberList(status,show_manager,page*10,10,teamId,nickName,sort_type,sort_order,callBack);
    }
    /**
     * 成员列表
     * @param status 身份 -1（所有会员）  0 申请中   1（供应商）   2（团队微店）   3（拒绝加入）
     * @param show_manager
     * @param offset
     * @param teamId
     */
    public static void requestMemberList(String status ,int show_manager,int offset,int limit ,String teamId,String nickName,String sort_type,String sort_order,BaseHttpCallBack<TeamMemberData> callBack){
        // The keys are sorted. team_id, status and show_manager are always sent, with show_manager
        // as decimal text.
        Map<String, String> datamaps = new TreeMap<>();
        datamaps.put("team_id",teamId);
        datamaps.put("status",status);
        datamaps.put("show_manager",String.valueOf(show_manager));
        // sort_order is sent only together with a non-empty sort_type. nickname does not depend on
        // the sort and is sent whenever non-empty.
        if(!TextUtils.isEmpty(sort_type)){
            datamaps.put("sort_type",sort_type);
            datamaps.put("sort_order",sort_order);
        }if (!TextUtils.isEmpty(nickName)){
            datamaps.put("nickname",nickName);
        }
        // The caller's offset and limit pass through unchanged, so this overload allows page sizes
        // other than 10.
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put("offset",offset );
            jsonObject.put("limit",limit );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        datamaps.put("limit",jsonObject.toString());
        NetWorkManager
                .get()
                .params(datamaps)
                .url("/api/t-member/club/member/member")
                .buildRequest()
                .build()
                .execute(callBack);
    }
    /**
     * ids must be non-null because every entry is copied into a fastjson array. All fields go into
     * one JSON object under data. supplier_id and manager_id are included only when non-empty,
     * while kick_all and team_id are always present.
     */
    public static void requestMemberTeamKick(List<String> ids,int kickAll,String supplier_id,String manager_id,String team_id,BaseHttpCallBack<String> callBack){
        Map<String, String> params = new LinkedHashMap<>();
        JSONObject jsonObject = new JSONObject();
        com.alibaba.fastjson.JSONArray jsonArray = new com.alibaba.fastjson.JSONArray();
        jsonArray.addAll(ids);
        jsonObject.put("ids",jsonArray);
        // kick_all is stored as a boxed Integer, so it serializes as the number 1 rather than the
        // string "1".
        jsonObject.put("kick_all",Integer.valueOf(kickAll));
        if (!TextUtils.isEmpty(supplier_id))
            jsonObject.put("supplier_id",supplier_id);
        if (!TextUtils.isEmpty(manager_id))
            jsonObject.put("manager_id", manager_id);
        jsonObject.put("team_id", team_id);
        params.put("data", jsonObject.toJSONString());
        NetWorkManager.post()
                .params(params)
                .url("/api/t-member/club/member/batch_kick")
                .buildRequest()
                .build().execute(callBack);
    }

    /**
     * team_id and b_id are always sent. agree_id, when non-empty, is sent under the key invite_id.
     */
    public static void requestMemberTeamRelation(String teamid, String b_id,String agree_id, BaseHttpCallBack<MemberTeamRelation> callBack) {
        Map<String, String> datamaps = new TreeMap<>();
        datamaps.put("team_id", teamid);
        datamaps.put("b_id",b_id);
        if(!TextUtils.isEmpty(agree_id)) {
            datamaps.put("invite_id",agree_id);
        }
        NetWorkManager
                .get()
                .params(datamaps)
                .url("/api/t-member/club/member/member/relation")
                .buildRequest()
                .build()
                .execute(callBack);

    }

    /**
     * 退款列表
     * @param status 退款状态
     * @param page 页数
     */
	public static void requestRefundTrade(String status, int page,
										  BaseHttpCallBack<RefundTradeBean> callBack) {
        // Page 1 gives offset 10 with limit 10; the shop id comes from PreferenceUtil.
        JSONObject limit = new JSONObject();
        limit.put("offset", page * 10);
        limit.put("limit", 10);
        Map<String, String> params = new LinkedHashMap<>();
        params.put("shop_id", PreferenceUtil.getInstance().getShopId());
        params.put("limit", limit.toJSONString());
        // Only a null status is skipped. An empty string is still sent as an empty status, unlike
        // the isEmpty checks used elsewhere.
        if (status != null) {
            params.put("status", status);
        }
        NetWorkManager
                .get()
                .url(ServerUrl.MY.S_TRADE_REFUND_V1)
                .params(params)
                .buildRequest()
                .build()
                .execute(callBack);
    }

	/**
	 * 获取物流方式及其价格列表
	 * @param supplier_id
	 * @param cart_type
	 * @param add
	 * @param quantityBuy
	 * @param grams
	 * @param amount
	 * @param callBack
	 * @param productBeen
	 */
	public static void requestShippingPriceList(String supplier_id, String cart_type, Address_arrEntity add, long quantityBuy, long grams, String amount, BaseHttpCallBack<OrderShipWayResult> callBack, ProductBean... productBeen) {
		// add must be non-null because its province and zip_code_path are read directly into the
		// nested address object.
		Map<String, String> dataMaps = new TreeMap<>();
		JSONObject jsonObject = new JSONObject();
		JSONObject address = new JSONObject();
		address.put("province", add.province);
		address.put("zip_code_path", add.zip_code_path);
		jsonObject.put("address", address);

		// Every product gets the same quantityBuy, grams and amount; only product_id varies. For
		// example, two products with quantity 2 produce two entries that each carry quantity 2.
		// With no productBeen arguments the array is empty.
		com.alibaba.fastjson.JSONArray jsonProductArray = new com.alibaba.fastjson.JSONArray();
		for (ProductBean productBean : productBeen) {
			JSONObject jsonProduct = new JSONObject();
			jsonProduct.put("product_id", productBean.product_id);
			jsonProduct.put("quantity", quantityBuy);
			jsonProduct.put("grams", grams);
			jsonProduct.put("amount", amount);
			jsonProductArray.add(jsonProduct);
		}
		jsonObject.put("product_arr", jsonProductArray);
		// shop_id comes from PreferenceUtil, and cart_type is added only when non-empty.
		jsonObject.put("shop_id", PreferenceUtil.getInstance().getShopId());
		jsonObject.put("supplier_id", supplier_id);
		if(!TextUtils.isEmpty(cart_type))jsonObject.put("cart_type",cart_type);
		// The whole payload is sent as one JSON string in the form field data.
		dataMaps.put("data", jsonObject.toJSONString());
		NetWorkManager
				.post()
				.url("/api/nova-cart/cart/share/shipping-price")
				.params(dataMaps)
				.buildRequest()
				.build()
				.execute(callBack);
	}

    /*获取团队成员中的已认款的供应商列表*/
    public static void requestTeamInfo(String t_id,BaseHttpCallBack<TeamCoopSuppliersBean> callBack){
        // This overload of requestTeamInfo takes only a team id. The id fills ${t_id} in the path,
        // and additions is fixed to coop_suppliers.
        NetWorkManager.get()
                .url(ServerUrl.MY.my_team_supplier.replace("${t_id}",t_id))
                .addParams("additions","coop_suppliers")
                .buildRequest()
                .build()
                .execute(callBack);
    }
    /*批量修改供份商的供货等级*/
    public static void requestTeamBatchChangeLevel(String team_id,String team_member_ids,String supplier_level_settings,BaseHttpCallBack<String> callBack) {
        // All three values are forwarded as given. team_member_ids and supplier_level_settings
        // must already be encoded as strings.
        NetWorkManager.post().url(ServerUrl.MY.my_team_change_level)
                .addParams("team_id",team_id)
                .addParams("team_member_ids",team_member_ids)
                .addParams("supplier_level_settings",supplier_level_settings)
                .buildRequest()
                .build()
                .execute(callBack);
    }
    //团队批量编辑创建订单
	public static void requestBatchCreateOrder(String shop_id, String source, String trade_type, String create_type, String create_info, List<Trade> trade_arr, int is_used_encourage, final BaseHttpCallBack<String> callBack) {
		// Builds one JSON payload. is_used_encourage is stored as a number, and trade_arr holds
		// the Trade objects themselves, which fastjson serializes by their bean properties when
		// toJSONString runs.
		JSONObject jsonData = new JSONObject();
		Map<String, String> params = new LinkedHashMap<>();
		jsonData.put("shop_id", shop_id);
		jsonData.put("source", source);
		jsonData.put("trade_type", trade_type);
		jsonData.put("create_type", create_type);
		jsonData.put("create_info", create_info);
		jsonData.put("is_used_encourage", is_used_encourage);
		com.alibaba.fastjson.JSONArray jsonArray = new com.alibaba.fastjson.JSONArray();
		// trade_arr must be non-null because addAll copies every element.
		jsonArray.addAll(trade_arr);
		jsonData.put("trade_arr", jsonArray);
		params.put("data", jsonData.toJSONString());
		NetWorkManager.post()
				.params(params)
				.url("/api/s-trade/s-trade/v1/batch-create")
				.buildRequest()
				.build()
				.execute(callBack);
	}

	/***
	 *获取微信支付参数
	 */
	public static void requestgetWechatPayInfo(String trade_id, final BaseHttpCallBack<HttpWechatPayBean> callBack) {
		Map<String, String> datamaps = new TreeMap<>();
		datamaps.put("trade_id", trade_id);
		// The platform check picks source: app when JalvaDorConstant.isYLPlatform() is true.
		// Otherwise it sends enterprise_app plus an enterprise value from GetEnterprise.
		boolean isylplatform = JalvaDorConstant.isYLPlatform();
		datamaps.put("source", isylplatform ? "app" : "enterprise_app");
		if (!isylplatform) datamaps.put("enterprise", JalvaDorConstant.GetEnterprise());
		NetWorkManager.get().params(datamaps).url(ServerUrl.PAY.GET_WECHAT_PAY_INFO).buildRequest().build().execute(callBack);
	}

	/***
	 *获取微信支付判断是否成功
	 */
	public static void requestGetWechatPayResult(String trade_id, String trans_id, final CallBack<String> callBack) {
		// Follows the same source and enterprise rule as requestgetWechatPayInfo, adds trans_id,
		// and takes the base CallBack type.
		Map<String, String> datamaps = new TreeMap<>();
		datamaps.put("trade_id", trade_id);
		datamaps.put("trans_id", trans_id);
		boolean isylplatform = JalvaDorConstant.isYLPlatform();
		datamaps.put("source", isylplatform ? "app" : "enterprise_app");
		if (!isylplatform) datamaps.put("enterprise", JalvaDorConstant.GetEnterprise());
		NetWorkManager.get().url(ServerUrl.PAY.GET_WECHAT_PAY_RESULT).params(datamaps).buildRequest().build().execute(callBack);
	}

	/***
	 *获取阿里支付参数
	 */
	public static void requestGetAlipayInfo(String trade_id, String app_id, String appenv, String extern_token, final CallBack<String> callBack) {
		// For Alipay, the source on the YL platform is wdwd rather than app. Other platforms again
		// send enterprise_app along with enterprise.
		Map<String, String> datamaps = new TreeMap<>();
		datamaps.put("trade_id", trade_id);
		datamaps.put("app_id", app_id);
		boolean isylplatform = JalvaDorConstant.isYLPlatform();
		datamaps.put("source", isylplatform ? "wdwd" : "enterprise_app");
		if (!isylplatform)
			datamaps.put("enterprise", JalvaDorConstant.GetEnterprise());
		datamaps.put("appenv", appenv);
		datamaps.put("extern_token", extern_token);
		NetWorkManager.get().params(datamaps).url(ServerUrl.PAY.GET_ALIPAY_PAY_INFO).buildRequest().build().execute(callBack);
	}

	/***
	 * 获取用户红包数量
	 * @param callBack
	 */
	public static void requestEncourage(BaseHttpCallBack<Coupon> callBack) {
		// The stored shop id is the only parameter.
		NetWorkManager.get().url("/api/manager/capital/encourage").addParams("shop_id", PreferenceUtil.getInstance().getShopId()).buildRequest().build().execute(callBack);
	}

	/***
	 * 获取用户总优惠券数量
	 * @param supplier_id 供应商ID
	 * @param callBack
	 */
	public static void requestVoucher(String supplier_id, BaseHttpCallBack<Coupon> callBack) {
		// Scoped by both the stored shop id and the given supplier_id.
		NetWorkManager.get().url("/api/manager/capital/voucher").addParams("shop_id", PreferenceUtil.getInstance().getShopId()).addParams("supplier_id", supplier_id).buildRequest().build().execute(callBack);
	}

	/**
	 * 获取支付宝的支付参数
	 *
	 * @param trade_id
	 * @param app_id
	 * @param appenv
	 * @param extern_token
	 */
	public void requestGetAlipayInfo(String trade_id, String app_id, String appenv, String extern_token, BaseHttpCallBack<String> callBack) {
		// This is an instance method, so it needs a NetworkRepository object, unlike every other
		// request here. It sends the same parameters as the static requestGetAlipayInfo but takes
		// a BaseHttpCallBack.
		Map<String, String> datamaps = new TreeMap<>();
		datamaps.put("trade_id", trade_id);
		datamaps.put("app_id", app_id);
		boolean isylplatform = JalvaDorConstant.isYLPlatform();
		datamaps.put("source", isylplatform ? "wdwd" : "enterprise_app");
		if (!isylplatform) datamaps.put("enterprise", JalvaDorConstant.GetEnterprise());
		datamaps.put("appenv", appenv);
		datamaps.put("extern_token", extern_token);
		NetWorkManager
				.get()
				.url(ServerUrl.PAY.GET_ALIPAY_PAY_INFO)
				.params(datamaps)
				.buildRequest()
				.build()
				.execute(callBack);
	}

	/**
	 * 团队商品分类
	 * @param callBack
	 */
    public static void requestTeamProductCate(String team_id,BaseHttpCallBack<HttpProductTagBean> callBack) {
        // GET on the team tag list with team_id and the stored shop id. requestTeamProductTagList
        // posts to the same path with the shop id passed in.
        NetWorkManager.get()
                .url("/api/wfx/wfx/tproduct-tag/list")
                .addParams("team_id", team_id)
                .addParams("shop_id", PreferenceUtil.getInstance().getShopId())
                .buildRequest().build().execute(callBack);
    }
    /**
     * 团队商品分类
     * @param team_id 团队ID
     * @param callBack   返回 ProductAllTag
     *
     */
    public static void requestTeamProductCateAsProductAllTag(String team_id, BaseHttpCallBack<ProductAllTag> callBack) {
        // The request is identical to requestTeamProductCate; only the callback's declared result
        // type, ProductAllTag, differs.
        NetWorkManager.get()
                .url("/api/wfx/wfx/tproduct-tag/list")
                .addParams("team_id", team_id)
                .addParams("shop_id", PreferenceUtil.getInstance().getShopId())
                .buildRequest().build().execute(callBack);
    }
    /**
     * Page-based variant: page 2 gives offset 20 with limit 10. status is sent under the key
     * status, not apply_status as in requestSuppliersApply.
     */
    public static void requestSuppliers(String team_id,String status,int page,BaseHttpCallBack<SupplierListModle> callBack) {
        Map<String, String> datamap = new TreeMap<>();
        datamap.put("team_id", team_id);
        datamap.put("status", status);
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put("offset", page * 10);
            jsonObject.put("limit", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        datamap.put("limit", jsonObject.toString());
        NetWorkManager
                .get()
                .url("/api/team-group/club/team-group/independent")
                .params(datamap).buildRequest()
                .build()
                .execute(callBack);
    }

    /**
     * Offset-based variant of requestSuppliers with a caller-chosen limit. The offset is sent
     * unchanged, so offset 25 with limit 5 goes out as exactly those numbers.
     */
    public static void requestSuppliers(String team_id,String status,int offset,int limit,BaseHttpCallBack<SupplierListModle> callBack) {
        Map<String, String> datamap = new TreeMap<>();
        datamap.put("team_id", team_id);
        datamap.put("status", status);
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put("offset", offset);
            jsonObject.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        datamap.put("limit", jsonObject.toString());
        NetWorkManager .get()
                .url("/api/team-group/club/team-group/independent")
                .params(datamap).buildRequest()
                .build()
                .execute(callBack);
    }
}

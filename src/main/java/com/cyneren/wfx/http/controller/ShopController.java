/*
 * Builds the parameters for a shop's goods-source, on-sale and search listings, and for pinning a
 * source or ending a supplier relationship. It then sends them through the inherited
 * getSendRequest or postSendRequest with a request code. Paging is expressed as small JSON objects
 * {offset, limit} and ordering as {item, order}, serialised into map entries. One shared instance
 * is handed out by getInstalce, which rebuilds it whenever the caller passes a different
 * IDataResponse and stores the latest activity in a static field. The constructor stays public, so
 * code can also create separate instances that bypass this sharing.
 */
package com.cyneren.wfx.http.controller;

import android.text.TextUtils;

import com.jalvador.http.BaseRequestController;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.http.ServerUrl;
import com.cyneren.wfx.module.BaseActivity;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopController extends BaseRequestController {

    /**
     * Static, so all callers of getInstalce share it until a call with another listener replaces
     * it.
     */
    private static ShopController mRequestController = null;

    /**
     * The listener the current shared instance was built with, kept so getInstalce can tell
     * whether to rebuild.
     */
    private static IDataResponse mLastDataResponse = null;

    /**
     * Overwritten on every getInstalce call, even when the instance is reused.
     */
    private static BaseActivity mActivity;

    /**
     * The listener goes to the base class; each instance is tied to the one listener it was built
     * with.
     */
    public ShopController(IDataResponse iDataresponse) {
        super(iDataresponse);
    }

    /**
     * The singleton is created on the first call and again whenever a different IDataResponse is
     * passed in, so responses go to the latest caller's listener. mActivity is replaced on each
     * call.
     */
    public static ShopController getInstalce(BaseActivity activity,
                                             IDataResponse iDataresponse) {
        // The comparison is by reference. Repeated calls with the same listener object reuse the
        // instance, but alternating listeners A, B, A build three separate instances.
        if (mRequestController == null || mLastDataResponse != iDataresponse) {
            mRequestController = new ShopController(iDataresponse);
            mLastDataResponse = iDataresponse;
        }
        mActivity = activity;
        return mRequestController;
    }

    /**
     * 采购商货源
     */
    public void getGoodsSource(String shop_id, int page, boolean is_show) {
        Map<String, Object> datamaps = new TreeMap<String, Object>();
        JSONObject gs = new JSONObject();
        try {
            // Pages are zero-based with 10 items each: page 0 gives offset 0, and page 3 gives
            // offset 30.
            gs.put("offset", page * 10);
            gs.put("limit", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject p = new JSONObject();
        try {
            // The p_limit window is fixed at the first 3 entries and does not move with the page.
            p.put("offset", 0);
            p.put("limit", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        datamaps.put("gs_limit", gs.toString());
        datamaps.put("p_limit", p.toString());
        datamaps.put("shop_id", shop_id);
        getSendRequest(ServerUrl.SHOP.SHOP_GOODS_SOURCE, datamaps,
                6001, is_show, "加载中...");

    }

    /**
     * 置顶采购商货源
     */
    public void setGoodsSourceTop(String shop_id, String type, String id) {
        // Plain parameters with no JSON wrapping, sent by POST with request code 7600 and an empty
        // loading message.
        Map<String, Object> params = new TreeMap<String, Object>();
        params.put("shop_id", shop_id);
        params.put("type", type);
        params.put("id", id);

        postSendRequest(ServerUrl.SHOP.TOP_GOODS_SOURCE, params,
                7600,
                true, "");
    }

    /**
     * 终止供货商代理
     */
    public void termShop(String supplier_id, String shop_id) {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("supplier_id", supplier_id);
            jObj.put("shop_id", shop_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new TreeMap<String, Object>();
        // The JSONObject itself goes under "data" rather than its string form.
        params.put("data", jObj);
        postSendRequest(ServerUrl.SHOP.TERM_SHOP, params, 7700, true, "");
    }

    /**
     * 采购商获取已经合作的供货商和最新的货源列表
     */
    public void getFollow_goods_source(String shop_id, int page, boolean is_show) {
        Map<String, Object> datamaps = new TreeMap<String, Object>();
        JSONObject su = new JSONObject();
        try {
            su.put("offset", page * 10);
            su.put("limit", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject p = new JSONObject();
        try {
            p.put("offset", 0);
            p.put("limit", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject su_order = new JSONObject();
        try {
            // Suppliers are sorted by be_b_at descending and products by created_at descending,
            // both sent as serialised {item, order} objects.
            su_order.put("item", "be_b_at");
            su_order.put("order", "desc");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject p_order = new JSONObject();
        try {
            p_order.put("item", "created_at");
            p_order.put("order", "desc");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        datamaps.put("p_order_by", p_order.toString());
        datamaps.put("su_order_by", su_order.toString());
        datamaps.put("su_limit", su.toString());
        datamaps.put("p_limit", p.toString());
        datamaps.put("shop_id", shop_id);
        // "published" is put as the Integer 1, unlike the String values around it.
        datamaps.put("published", 1);
        // Request code 6001 is shared with getGoodsSource.
        getSendRequest(ServerUrl.SHOP.shop_follow_goods_source, datamaps,
                6001, is_show, "加载中...");

    }

    /**
     * 采购商上架列表
     * @param is_show 是否显示加载框
     */
    public void getFollow_onsale(String shop_id, int offset, int limit,
                                 boolean is_show, String title) {
        // This overload takes a raw offset and limit, while the next one derives them from a page
        // number.
        Map<String, Object> datamaps = new TreeMap<String, Object>();
        JSONObject su = new JSONObject();
        try {
            su.put("offset", offset);
            su.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject su_order = new JSONObject();
        try {
            su_order.put("item", "created_at");
            su_order.put("order", "desc");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The title filter is sent only when it is neither null nor empty.
        if (!TextUtils.isEmpty(title)) {
            datamaps.put("title", title);
        }
        datamaps.put("order_by", su_order.toString());
        datamaps.put("limit", su.toString());
        datamaps.put("shop_id", shop_id);
        getSendRequest(ServerUrl.SHOP.shop_follow_onsale, datamaps,
                6002, is_show, "加载中...");
    }

    /**
     * Builds the same request as the overload above with offset page * 10 and limit 10, so page 2
     * equals passing offset 20 and limit 10.
     */
    public void getFollow_onsale(String shop_id, int page, boolean is_show,
                                 String title) {
        Map<String, Object> datamaps = new TreeMap<String, Object>();
        JSONObject su = new JSONObject();
        try {
            su.put("offset", page * 10);
            su.put("limit", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject su_order = new JSONObject();
        try {
            su_order.put("item", "created_at");
            su_order.put("order", "desc");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(title)) {
            datamaps.put("title", title);
        }
        datamaps.put("order_by", su_order.toString());
        datamaps.put("limit", su.toString());
        datamaps.put("shop_id", shop_id);
        getSendRequest(ServerUrl.SHOP.shop_follow_onsale, datamaps,
                6002, is_show, "加载中...");
    }

    /**
     * Note the parameter order is limit before offset here, the reverse of the first overload, so
     * swapped arguments would page wrongly.
     */
    public void getFollow_onsale(String shop_id, int limit, int offset,
                                 int goods_limit_int, int goods_offset, boolean is_show,
                                 String title) {
        Map<String, Object> datamaps = new TreeMap<String, Object>();
        JSONObject su = new JSONObject();
        try {
            su.put("offset", offset);
            su.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject goods_limit = new JSONObject();
        try {
            goods_limit.put("offset", goods_offset);
            goods_limit.put("limit", goods_limit_int);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject su_order = new JSONObject();
        try {
            su_order.put("item", "created_at");
            su_order.put("order", "desc");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(title)) {
            datamaps.put("title", title);
        }
        datamaps.put("limit", su.toString());
        datamaps.put("shop_id", shop_id);
        // goods_limit is stored as a JSONObject, while "limit" above is its string form.
        datamaps.put("goods_limit", goods_limit);
        getSendRequest(ServerUrl.SHOP.shop_follow_onsale, datamaps,
                6002, is_show, "加载中...");
    }

    /**
     * 搜索采购商数据
     */
    public void shop_follow_search_like(String shop_id, String title,
                                        int onsale_limit, int onsale_offset, int goods_limit,
                                        int goods_offset) {
        // The on-sale results and the goods results each get their own {offset, limit} window and
        // {item, order} ordering, both created_at descending.
        Map<String, Object> datamaps = new TreeMap<String, Object>();
        JSONObject onsale = new JSONObject();
        try {
            onsale.put("offset", onsale_offset);
            onsale.put("limit", onsale_limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject onsale_order = new JSONObject();
        try {
            onsale_order.put("item", "created_at");
            onsale_order.put("order", "desc");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject g_limit = new JSONObject();
        try {
            g_limit.put("offset", goods_offset);
            g_limit.put("limit", goods_limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject g_order = new JSONObject();
        try {
            g_order.put("item", "created_at");
            g_order.put("order", "desc");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        datamaps.put("goods_order_by", g_order.toString());
        datamaps.put("goods_limit", g_limit.toString());
        datamaps.put("sale_order_by", onsale_order.toString());
        datamaps.put("sale_limit", onsale.toString());
        datamaps.put("shop_id", shop_id);
        // The title is always put, even when it is null or empty, and the loading box is always
        // shown under request code 6003.
        datamaps.put("title", title);
        datamaps.put("published", 1);
        getSendRequest(ServerUrl.SHOP.shop_follow_search_like, datamaps,
                6003, true, "加载中...");
    }

}

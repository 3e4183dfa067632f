/*
 * Builds parameter maps for product listing, supplier details, follow status, shop applications,
 * supplier certification and product selection, then passes each map to the inherited GET or POST
 * sender with a fixed request code and a loading-dialog choice. Each method starts a fresh
 * TreeMap, so parameters are sorted by key and nothing is kept between calls. Nested values such
 * as paging, ordering, tag lists and application data are mostly serialized to JSON strings first.
 * The follow type list and the selected product ids go into the map as JSON objects instead. A
 * JSONException while building is printed; depending on the method, the request is then either
 * skipped or sent with whatever was built.
 */
package com.cyneren.wfx.http.controller;

import android.content.Context;
import android.text.TextUtils;

import com.jalvador.comm.PreferenceUtil;
import com.jalvador.http.BaseRequestController;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.http.ServerUrl;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopProductController extends BaseRequestController {

    public final static String TEAM_2 = "team";
    public static final String SUPPLIER = "supplier";
    public static final String PRODUCT_SELECTION = "product_selection";

    public ShopProductController(IDataResponse dataResponse) {
        super(dataResponse);
    }

    /**
     * The two constructors differ only in whether a Context is handed to the base controller.
     */
    public ShopProductController(IDataResponse dataResponse, Context context) {
        super(dataResponse, context);
    }

    /**
     * 获取商品列表
     *
     * @param page      偏移量
     * @param item      排序字段
     * @param order     asc desc
     * @param tag_id    标签数组
     * @param tp_tag_id 标签数组
     * @param is_show   是否显示加载框
     */
    public void getProductList(final int page, final String item, final String order, String supplier_id, String shop_id,
                               String title, String teamId, String fromSource, String[] tag_id, String[] tp_tag_id, boolean is_show) {

        // Every value added to this map below is a String, with the nested parts already converted
        // to JSON text.
        Map<String, Object> datamaps = new TreeMap<String, Object>();
        JSONObject jobj = new JSONObject();
        try {
            // Paging is sent as one JSON object under the "limit" key with a fixed page size of
            // 10, and page is used as the offset unchanged; for page 20 the value is
            // {"offset":20,"limit":10}.
            jobj.put("offset", page);
            jobj.put("limit", 10);

            JSONObject jorder = null;
            // Ordering is sent only when a sort field is given. order is copied as given, and a
            // null order simply leaves that key out, because org.json drops keys put with null.
            if (!TextUtils.isEmpty(item)) {
                jorder = new JSONObject();
                jorder.put("item", item);
                jorder.put("order", order);
            }

            // A null tag array leaves the parameter out, while an empty array still sends "[]".
            if (tag_id != null) {
                JSONArray array0 = new JSONArray();
                for (String tag : tag_id) {
                    array0.put(tag);
                    System.out.println("tag_id_arr===>" + tag);
                }
                datamaps.put("tag_id_arr", array0.toString());

            }

            if (tp_tag_id != null) {
                JSONArray array0 = new JSONArray();
                for (String tag : tp_tag_id) {
                    array0.put(tag);
                }
                datamaps.put("tp_tag_id_arr", array0.toString());
            }

            datamaps.put("limit", jobj.toString());
            if (jorder != null) {
                datamaps.put("order_by", jorder.toString());
            }
            if (!TextUtils.isEmpty(title)) {
                datamaps.put("title", title);
            }
            if (!TextUtils.isEmpty(supplier_id)) {
                datamaps.put("supplier_id", supplier_id);
            }
            if (!TextUtils.isEmpty(teamId)) {
                datamaps.put("team_id", teamId);
            }
            if (!TextUtils.isEmpty(fromSource)) {
                datamaps.put("fromsource", fromSource);
            }
            // Unlike the optional filters above, shop_id is always put, even when it is null or
            // empty.
            datamaps.put("shop_id", shop_id);
            // The request is inside the try block, so a JSONException while building prints the
            // trace and nothing is sent.
            getSendRequest(ServerUrl.PLATFORM_PRODUCT_ALL_LIST, datamaps, 7100, is_show, "加载中...");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取 供应商信息
     */
    public void getSupplier_id(String supplier_id) {
        // This overload shows the loading dialog.
        getSupplier_id(supplier_id, true);
    }

    public void getSupplier_id(String supplier_id, boolean isSHow) {
        Map<String, Object> datamaps = new TreeMap<String, Object>();
        datamaps.put("su_id", supplier_id);

        JSONObject jobj = new JSONObject();
        try {
            // Asks for extra supplier fields. The list is wrapped as {"extras":[...]} and sent as
            // the string value of the "data" parameter.
            JSONArray array = new JSONArray();
            array.put("product_count");
            array.put("follow_count");
            array.put("bshop_count");
            array.put("url");
            array.put("official_team");  // 官方团队
            jobj.put("extras", array);
        } catch (Exception e) {
            e.printStackTrace();
        }

        datamaps.put("data", jobj.toString());
        // The supplier id is sent both as the su_id parameter and in place of ${su_id} in the URL
        // template. It must not be null, because String.replace rejects a null replacement.
        getSendRequest(ServerUrl.DYNAMIC.BIG_B_shop_supplier_id.replace("${su_id}", supplier_id), datamaps, 5012, isSHow, "加载中...");


    }

    /**
     * 关注信息   shop_id  supplier_id  type
     */
    public void get_Shop_follow_info(String shop_id, String supplier_id) {
        // This overload shows the loading dialog.
        get_Shop_follow_info(shop_id, supplier_id, true);
    }

    public void get_Shop_follow_info(String shop_id, String supplier_id, boolean isShow) {
        Map<String, Object> datamaps = new TreeMap<String, Object>();
        datamaps.put("supplier_id", supplier_id);
        datamaps.put("shop_id", shop_id);

        JSONObject jobj = new JSONObject();
        try {
            // type holds the one-element array ["follow"]. It is put into the map as a JSONArray
            // object rather than as a string, so its encoding is left to the base sender.
            JSONArray array = new JSONArray();
            array.put("follow");
            datamaps.put("type", array);
        } catch (Exception e) {
            e.printStackTrace();
        }

        getSendRequest(ServerUrl.DYNAMIC.BIG_B_shop_follow_info, datamaps, 5013, isShow, "加载中...");
    }


    /**
     * 请求分类标签
     */
    public void requestAllTag(String supplier) {

        // No parameter map is passed. The supplier only shapes the URL through
        // ServerUrl.TEAM.getProductCate, and the dialog is shown with an empty message.
        getSendRequest(ServerUrl.TEAM.getProductCate(supplier), null, 3200, true, "");
    }

    /**
     * 申请微商平台
     */
    public void post_Shop_apply_shop(String shop_id, String supplier_id, String passport_id, String source, String name, String reason, String mobile, String verify_code) {

        Map<String, Object> datamaps = new TreeMap<String, Object>();
        JSONObject jobj = new JSONObject();
        JSONObject apply_info = new JSONObject();
        JSONObject vcode = new JSONObject();
        // The body has three layers: the top-level ids, an optional apply_info and an optional
        // vcode object. All three are serialized together into the single "data" parameter.
        try {
            jobj.put("supplier_id", supplier_id);
            jobj.put("shop_id", shop_id);
            jobj.put("passport_id", passport_id);
            jobj.put("source", source);

            apply_info.put("name", name);
            apply_info.put("reason", reason);

            vcode.put("mobile", mobile);
            vcode.put("action", "apply_bshop");//如type是apply_bshop, action是apply_bshop
            vcode.put("from", "wfx_android");
            vcode.put("verify_code", verify_code);


            // apply_info is attached only when both name and reason are non-empty, and vcode only
            // when both mobile and verify_code are. Otherwise the body matches what the
            // four-argument overload sends.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(reason)) {
                jobj.put("apply_info", apply_info);
            }

            if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(verify_code)) {
                jobj.put("vcode", vcode);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The post still goes out after a JSON failure, carrying whatever fields were added before
        // it.
        datamaps.put("data", jobj.toString());
        postSendRequest(ServerUrl.DYNAMIC.BIG_B_apply_shop, datamaps, 5017, true, "加载中...");
    }

    /**
     * 直接申请微商
     */
    public void post_Shop_apply_shop(String shop_id, String supplier_id, String passport_id, String source) {

        Map<String, Object> datamaps = new TreeMap<String, Object>();
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("supplier_id", supplier_id);
            jobj.put("shop_id", shop_id);
            jobj.put("passport_id", passport_id);
            jobj.put("source", source);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        datamaps.put("data", jobj.toString());
        // Same endpoint and request code 5017 as the full application, but with an empty dialog
        // message.
        postSendRequest(ServerUrl.DYNAMIC.BIG_B_apply_shop, datamaps, 5017, true, "");
    }

    /**
     * 查询 供应商 认证信息
     */
    public void get_Shop_supplierauth_info(String supplier_id) {

        Map<String, Object> datamaps = new TreeMap<String, Object>();
        datamaps.put("supplier_id", supplier_id);

        // Sent as a POST with the loading dialog turned off, so the supplied message is not shown.
        postSendRequest(ServerUrl.DYNAMIC.BIG_B_shop_supplierauth_info, datamaps, 9022, false, "加载中...");


    }

    /**
     * 加精/取消加精商品
     */
    public void getSelectionAddOrDel(String action, String teamId, String supplier_id, final String... product_ids) {
        // product_ids is varargs, so callers may pass none, which gives an empty array, or
        // several. The current shop id comes from PreferenceUtil rather than from an argument.
        Map<String, Object> params = new TreeMap<String, Object>();
        params.put("team_id", teamId);
        params.put("supplier_id", supplier_id);
        params.put("b_id", PreferenceUtil.getInstance().getShopId());
        // fastjson converts the id array into a JSON array object, which is put into the map as an
        // object, not as text.
        params.put("product_ids", com.alibaba.fastjson.JSONArray.toJSON(product_ids));
        // action fills the format template ServerUrl.PRODUCT_SELECTION via String.format.
        getSendRequest(String.format(ServerUrl.PRODUCT_SELECTION, action), params, 7500, true, "");
    }
}

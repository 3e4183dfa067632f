/*
 * Builds the account, shop, supplier-trade, team and withdrawal requests. Each public method fills
 * a parameter map, resolves a ServerUrl.MY endpoint or a literal path by replacing ${...}
 * placeholders with the ids given, and passes url, map, an integer request code, a boolean flag
 * and a message to one of the inherited getSendRequest, postSendRequest, putSendRequest,
 * deleteSendRequest or uploadFile helpers. Request codes come from the public constants, from
 * offsets below REQUEST_tmp_product, or from plain literals (7200, 8001 to 8005, 9007, 3110). Some
 * helpers read the shop, passport and supplier ids from the PreferenceUtil singleton instead of
 * taking them as arguments. The class declares no instance fields of its own.
 */
package com.cyneren.wfx.http.controller;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.JalvaDorConstant;
import com.jalvador.http.BaseRequestController;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.http.ServerUrl;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyRequestController extends BaseRequestController {
    /**
     * Variant without a Context; only the response callback reaches the base class.
     */
    public MyRequestController(IDataResponse dataResponse) {
        super(dataResponse);
    }

    public MyRequestController(IDataResponse dataResponse, Context context) {
        super(dataResponse, context);
    }

    public void requestNetDate_passport(Map<String, Object> datamaps, String passport_id) {
        // String.replace swaps every literal ${p_id} in the template, and a null passport_id
        // throws NullPointerException before anything is sent; the code is 4012 - 2 = 4010 and the
        // flag is false.
        String url = ServerUrl.MY.PASSPORT.replace("${p_id}", passport_id);
        getSendRequest(url, datamaps, REQUEST_tmp_product - 2, false, "");
    }

    /**
     * 获取商超余额
     *
     * @param datamaps
     */
    public void requestNetDate_amount(Map<String, Object> datamaps) {
        // Code 4012 - 12 = 4000; this is the only offset-coded call here that passes a non-empty
        // message.
        postSendRequest(ServerUrl.MY.AMOUNT, datamaps, REQUEST_tmp_product - 12, true, "正在获取详情");
    }

    /**
     * 获取供应商列表
     *
     * @param datamaps
     */
    public void requestNetDate_listsupplier(Map<String, Object> datamaps) {
        // Code 4012 - 11 = 4001.
        getSendRequest(ServerUrl.MY.LIST_SUPPLIER, datamaps, REQUEST_tmp_product - 11, true, "");
    }

    /**
     * 获取商超每周订单数据
     *
     * @param datamaps
     */
    public void requestNetDate_weekanalysis(Map<String, Object> datamaps) {
        // Code 4012 - 10 = 4002.
        postSendRequest(ServerUrl.MY.WEEK_ANALYSIS, datamaps, REQUEST_tmp_product - 10, true, "");
    }

    /**
     * 获取商超顾客列表
     *
     * @param datamaps
     */
    public void requestNetDate_listshopcustomer(Map<String, Object> datamaps, String shop_id) {
        // ${shop_id} is filled from the argument; code 4012 - 8 = 4004.
        String url = ServerUrl.MY.LIST_SHOP_CUSTOMER.replace("${shop_id}", shop_id);
        getSendRequest(url, datamaps, REQUEST_tmp_product - 8, true, "");
    }


    /**
     * 获取商超用户订单
     *
     * @param datamaps
     * @param is_show
     */
    public void requestNetDate_listshoptrade(Map<String, Object> datamaps, boolean is_show) {
        // Uses the default code 4012 - 7 = 4005; callers that need their own code for the same
        // list use the three-argument overload.
        requestNetDate_listshoptrade(datamaps, is_show, REQUEST_tmp_product - 7);
    }

    public void requestNetDate_listshoptrade(Map<String, Object> datamaps, boolean is_show, int requestCode) {
        getSendRequest(ServerUrl.MY.LIST_SHOP_TRADE_V1, datamaps, requestCode, is_show, "");
    }

    /**
     * Same endpoint and same arguments as the three-argument requestNetDate_listshoptrade, so both
     * overloads issue identical requests.
     */
    public void requestNetDate_listshoptradeV1(Map<String, Object> datamaps, boolean is_show, int requestCode) {
        getSendRequest(ServerUrl.MY.LIST_SHOP_TRADE_V1, datamaps, requestCode, is_show, "");
    }

    /**
     * 获取订单详情
     *
     * @param datamaps
     */
    public void requestNetDate_tradedetail(Map<String, Object> datamaps, String t_id) {
        // ${t_id} is replaced in the path; code 4012 - 6 = 4006.
        getSendRequest(ServerUrl.MY.TRADE_DETAIL.replace("${t_id}", t_id), datamaps, REQUEST_tmp_product - 6, true, "");
    }


    /**
     * 账户明细
     *
     * @param datamaps
     * @param is_show
     */
    public void requestNetDate_account_list(Map<String, Object> datamaps, boolean is_show) {
        // Code 4012 - 5 = 4007, with the flag chosen by the caller.
        postSendRequest(ServerUrl.MY.account_list, datamaps, REQUEST_tmp_product - 5, is_show, "");
    }

    /**
     * 未结算明细
     *
     * @param datamaps
     * @param is_show
     */
    public void requestNetDate_unaccount_list(Map<String, Object> datamaps, boolean is_show) {
        // Sent with REQUEST_tmp_product itself, 4012, the same code that
        // requestNetDate_tmp_product uses.
        postSendRequest(ServerUrl.MY.unaccount_list, datamaps, REQUEST_tmp_product, is_show, "");
    }

    /**
     * 代言列表
     *
     * @param datamaps
     */
    public void requestNetDate_listcommend(Map<String, Object> datamaps) {
        // Code 4012 - 4 = 4008.
        getSendRequest(ServerUrl.MY.LIST_COMMEND, datamaps, REQUEST_tmp_product - 4, true, "");
    }

    /**
     * 关注信息
     *
     * @param datamaps
     */
    public void requestNetDate_followinfo(Map<String, Object> datamaps) {
        // Code 4012 - 3 = 4009.
        getSendRequest(ServerUrl.MY.FOLLOW_INFO, datamaps, REQUEST_tmp_product - 3, true, "");
    }

    /**
     * 商超商品列表
     *
     * @param datamaps
     */
    public void requestNetDate_listproduct(Map<String, Object> datamaps) {
        // Code 4012 - 1 = 4011.
        getSendRequest(ServerUrl.MY.LIST_PRODUCT, datamaps, REQUEST_tmp_product - 1, true, "");
    }

    /**
     * Base for the offset codes. Methods above subtract 1 to 12 from it (for example, trade detail
     * uses 4012 - 6 = 4006), two methods use it unchanged, and the named constants that follow
     * start at 4013.
     */
    public final static int REQUEST_tmp_product = 4012;

    /**
     * 待审批删除
     *
     * @param datamaps
     * @param tmp_product_id
     */
    public void requestNetDate_tmp_product(Map<String, Object> datamaps, String tmp_product_id) {
        // Issued through the delete helper, with the temp product id placed into the ${t_id} slot
        // of TEMP_PRODUCT.
        deleteSendRequest(ServerUrl.MY.TEMP_PRODUCT.replace("${t_id}", tmp_product_id), datamaps, REQUEST_tmp_product, true, "");
    }

    /**
     * 供应商订单详情
     */
    public final static int REQUEST_S_TRADE_DETAIL = 4013;

    public void requestNetDate_stradedetail(Map<String, Object> datamaps, String t_id) {
        getSendRequest(ServerUrl.MY.S_TRADE_DETAIL.replace("${t_id}", t_id), datamaps, REQUEST_S_TRADE_DETAIL, true, "");
    }

    /**
     * 订单详情
     *
     * @param tradeId
     */
    public void requestTradeDetail(String tradeId) {
        // TreeMap keeps the parameters in key order, so extra_fields comes before tid; this call
        // targets ServerUrl.TRADE rather than MY and uses code 7200.
        Map<String, Object> dataMap = new TreeMap<>();
        dataMap.put("tid", tradeId);
        // extra_fields is a fastjson JSONArray with the single entry "trade", stored in the map as
        // an object rather than as text.
        JSONArray arr = new JSONArray();
        arr.add("trade");
        dataMap.put("extra_fields", arr);
        getSendRequest(ServerUrl.TRADE.TRADE_DETAIL, dataMap, 7200, true, "");
    }

    /**
     * 供应商订单取消
     */
    public final static int REQUEST_S_TRADE_CANCEL = 4014;

    public void requestNetDate_trade_cancel(Map<String, Object> datamaps, String t_id) {
        // Writes tid into the caller's map, so that map is changed and must accept puts; an
        // unmodifiable map throws UnsupportedOperationException here.
        datamaps.put("tid", t_id);
        putSendRequest(ServerUrl.MY.S_TRADE_CANCEL_V1, datamaps, REQUEST_S_TRADE_CANCEL, true, "");
    }

    /**
     * 供应商申请退款
     */
    public final static int REQUEST_S_TRADE_REFUND_APPLY = 4015;

    public void requestNetDate_trade_refund_apply(Map<String, Object> datamaps, String t_id) {
        // ${t_id} is replaced in the path; code 4015.
        postSendRequest(ServerUrl.MY.S_TRADE_REFUND_APPLY.replace("${t_id}", t_id), datamaps, REQUEST_S_TRADE_REFUND_APPLY, true, "");
    }

    /**
     * 供应商订单列表
     */
    public final static int REQUEST_LIST_TRADE = 4016;

    public void requestNetDate_trade_list(Map<String, Object> datamaps) {
        getSendRequest(ServerUrl.MY.LIST_TRADE, datamaps, REQUEST_LIST_TRADE, true, "");
    }

    /**
     * 密码重置
     */
    public final static int REQUEST_PASSPORT_SET_PWD = 4017;

    public void requestNetDate_passport_set_pwd(Map<String, Object> datamaps) {
        postSendRequest(ServerUrl.MY.passport_set_pwd, datamaps,
                REQUEST_PASSPORT_SET_PWD, true, "");
    }

    /**
     * 修改用户信息
     */
    public final static int REQUEST_CHANGE_USER_INFO = 4018;

    public void requestNetDate_passport_change_user_info(Map<String, Object> datamaps, String p_id) {
        // The p_id argument fills ${p_id}, and the map is sent through the put helper with code
        // 4018.
        putSendRequest(ServerUrl.MY.passport_p_id.replace("${p_id}", p_id), datamaps, REQUEST_CHANGE_USER_INFO, true, "");
    }

    /**
     * Changes only the avatar: the value is wrapped as an {"avatar": ...} object and serialized to
     * a string under "data". The stored passport id serves both as the passport_id parameter and
     * as the ${p_id} path segment. If a JSONException is thrown, the trace is printed and no
     * request is sent.
     */
    public void putUserAvatar(String avatar) {
        try {
            String id = PreferenceUtil.getInstance().getPassport_id();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("avatar", avatar);
            Map<String, Object> map = new TreeMap<>();
            map.put("passport_id", id);
            map.put("data", jsonObject.toString());

            requestNetDate_passport_change_user_info(map, id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public final static int REQUEST_IMAGE_SAVE = 4019;

    /**
     * 获取消息设置
     */
    public final static int REQUEST_SETTING_GET = 4020;

    /**
     * 保存消息设置
     */
    public final static int REQUEST_SETTING_SAVE = 4021;

    public void requestNetDate_setting_get(Map<String, Object> datamaps) {
        // Code 4020; the save call below posts with 4021.
        getSendRequest(ServerUrl.MY.notify_setting_get, datamaps, REQUEST_SETTING_GET, true, "");
    }

    public void requestNetDate_setting_save(Map<String, Object> datamaps) {
        postSendRequest(ServerUrl.MY.notify_setting_save, datamaps, REQUEST_SETTING_SAVE, true, "");
    }

    /**
     * 顾客交易明细
     */
    public final static int REQUEST_CUSTOMER_TRADE = 4022;

    public void requestNetDate_customer_trade_listV1(Map<String, Object> datamaps) {
        // Code 4022, sent with the flag false.
        getSendRequest(ServerUrl.MY.customer_trade_V1, datamaps, REQUEST_CUSTOMER_TRADE, false, "");
    }

    /**
     * 顾客搜索
     */
    public final static int REQUEST_CUSTOMER_SEARCH = 4023;

    public void requestNetDate_customer_customer_search(Map<String, Object> datamaps) {
        // Code 4023.
        getSendRequest(ServerUrl.MY.customer_search, datamaps, REQUEST_CUSTOMER_SEARCH, true, "");
    }

    public final static int REQUEST_SUPPLIER_INFO_QRCODE = 4024;

    public void requestNetDate_qrcode(Map<String, Object> datamaps) {
        // Code 4024.
        getSendRequest(ServerUrl.MY.supplier_info_qrcode, datamaps, REQUEST_SUPPLIER_INFO_QRCODE, true, "");
    }

    public final static int REQUEST_FEEDBACK_ADD = 4025;

    public void requestNetDate_feedback_add(Map<String, Object> datamaps) {
        // Code 4025, posted.
        postSendRequest(ServerUrl.MY.feedback_add, datamaps, REQUEST_FEEDBACK_ADD, true, "");
    }

    public final static int REQUEST_LOGISTCS_PATH = 4026;

    public void requestNetDate_logistic_path(Map<String, Object> datamaps) {
        // Code 4026.
        getSendRequest(ServerUrl.MY.logistic_path, datamaps, REQUEST_LOGISTCS_PATH, true, "");
    }

    public final static int REQUEST_MY_TEAM_APPLIED = 4028;

    public void requestNetDate_myteam(Map<String, Object> datamaps, String b_id) {
        // ${b_id} is replaced in the path; sent with REQUEST_MY_TEAM_APPLIED, 4028.
        String url = ServerUrl.MY.my_team.replace("${b_id}", b_id);
        getSendRequest(url, datamaps, REQUEST_MY_TEAM_APPLIED, true, "");
    }

    public final static int REQUEST_MY_TEAMS = 4032;

    /**
     * Code 4032, numerically after the team search constant 4031.
     */
    public void requestNetDate_myTeams(Map<String, Object> datamaps, String b_id) {
        String url = ServerUrl.MY.my_teams.replace("${b_id}", b_id);
        getSendRequest(url, datamaps, REQUEST_MY_TEAMS, true, "");
    }

    public final static int REQUEST_MY_TEAM_REQUEST = 4029;

    public void requestNetDate_myTeamApplied(Map<String, Object> datamaps, String b_id) {
        // Sent with REQUEST_MY_TEAM_REQUEST, 4029.
        String url = ServerUrl.MY.my_team_applied.replace("${b_id}", b_id);
        getSendRequest(url, datamaps, REQUEST_MY_TEAM_REQUEST, true, "");
    }


    public final static int REQUEST_MY_RELAY = 4030;

    public void requestNetDate_myrelay(Map<String, Object> datamaps) {
        // Code 4030, with the flag false.
        getSendRequest(ServerUrl.MY.my_relay, datamaps, REQUEST_MY_RELAY, false, "");
    }

    /**
     * Loads one page of relays for the stored shop. The owner is fixed to type "bshop" with the
     * shop id from PreferenceUtil, the page size is the string "10", and offset is passed through
     * unchanged.
     */
    public void request_myrelay(String offset) {
        Map<String, Object> datamaps = new TreeMap<>();
        datamaps.put("owner_type", "bshop");
        datamaps.put("owner_id", PreferenceUtil.getInstance().getShopId());
        datamaps.put("limit", "10");
        datamaps.put("offset", offset);
        requestNetDate_myrelay(datamaps);
    }

    public final static int REQUEST_MY_TEAM_SEARCH = 4031;

    public void requestNetData_myteamsearch(Map<String, Object> datamaps) {
        // Code 4031.
        getSendRequest(ServerUrl.MY.my_team_search, datamaps, REQUEST_MY_TEAM_SEARCH, true, "");
    }


    public final static int REQUEST_MY_CUSTOMER_SEARCH = 4033;

    public void requestNetData_mycustomersearch(Map<String, Object> datamaps, String shop_id) {
        // ${shop_id} is replaced in the path; code 4033.
        getSendRequest(ServerUrl.MY.my_custom_search.replace("${shop_id}", shop_id), datamaps, REQUEST_MY_CUSTOMER_SEARCH, true, "");
    }


    public final static int REQUEST_MY_MINE_MAIN_TODAY_ANALYSICS = 4034;

    public void requestNetData_minemain_today_analysis(Map<String, Object> params) {
        // Posted with code 4034 and the flag false.
        postSendRequest(ServerUrl.MY.my_order_analysis, params, REQUEST_MY_MINE_MAIN_TODAY_ANALYSICS, false, "");
    }

    public final static int REQUEST_DELETE_CUSTOMER = 4035;

    public void requestNetDate_delete_customer(Map<String, Object> datamaps, String shop_id, String customer_id) {
        // Both placeholders are replaced in turn; if either id is null, replace throws
        // NullPointerException and nothing is sent.
        String url = ServerUrl.MY.DELETE_CUSTOMER.replace("${shop_id}", shop_id).replace("${customer_id}", customer_id);
        deleteSendRequest(url, datamaps, REQUEST_DELETE_CUSTOMER, true, "");
    }

    /*
    查询提现申请列表
     */
    public void sendRequestCapitalwithdraw_list(String thirdpart_id, String start, String end, int limit, int page, boolean show_dialog) {
        // Always queries account_type "shop", ordered by create_time descending, with code 8001.
        // limit and page go in as Integer values, not strings as in request_myrelay.
        Map<String, Object> dataMaps = new TreeMap<>();
        dataMaps.put("thirdpart_id", thirdpart_id);
        dataMaps.put("account_type", "shop");
        dataMaps.put("start", start);
        dataMaps.put("end", end);
        dataMaps.put("order", "create_time desc");
        dataMaps.put("limit", limit);
        dataMaps.put("page", page);
        postSendRequest(ServerUrl.MY.Capitalwithdraw_List, dataMaps,
                8001, show_dialog, "");
    }


/*
查询商超审核状态
 */

    public void send_shop_auth_info(String shop_id) {
        Map<String, Object> dataMaps = new TreeMap<>();
        // Only shop_id is sent; code 8002.
        dataMaps.put("shop_id", shop_id);
        postSendRequest(ServerUrl.MY.shop_auth_info, dataMaps,
                8002, true, "");
    }

    /*
    申请商超认证

     */
    public void send_shop_apply_auth(String shop_id, String contact_name, String id_card_num, String id_me_url, String id_other_url) {
        Map<String, Object> dataMaps = new TreeMap<>();
        dataMaps.put("shop_id", shop_id);
        // The four identity fields go into an org.json JSONObject that is stored in the map as an
        // object. The parameter names map onto different keys: id_me_url becomes id_card_front and
        // id_other_url becomes id_card_back. If a put throws, the trace is printed and the request
        // still goes out with the fields set before it.
        JSONObject data = new JSONObject();
        try {
            data.put("contact_name", contact_name);
            data.put("id_card_num", id_card_num);
            data.put("id_card_front", id_me_url);
            data.put("id_card_back", id_other_url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dataMaps.put("data", data);
        postSendRequest(ServerUrl.MY.shop_apply_auth, dataMaps,
                8003, true, "");
    }

    /*
    增加提现账户

     */
    public void send_create_cash_account(String thirdpart_id, String account_type, String cash_account_type, String cash_account_name, String cash_acount_num) {
        // The parameter cash_acount_num is sent under the key cash_account_num; code 8004.
        Map<String, Object> dataMaps = new TreeMap<>();
        dataMaps.put("thirdpart_id", thirdpart_id);
        dataMaps.put("account_type", account_type);
        dataMaps.put("cash_account_type", cash_account_type);
        dataMaps.put("cash_account_name", cash_account_name);
        dataMaps.put("cash_account_num", cash_acount_num);
        postSendRequest(ServerUrl.MY.create_cash_account, dataMaps, 8004, true, "");
    }

    /*
    提现申请
     */
    public void send_capitalwithdraw_create(String thirdpart_id, String account_type,
                                            double amount,
                                            String cash_account_type, String cash_account_name, String cash_acount_num) {
        // Same account fields as send_create_cash_account plus amount as a Double; code 8005.
        Map<String, Object> dataMaps = new TreeMap<>();
        dataMaps.put("thirdpart_id", thirdpart_id);
        dataMaps.put("account_type", account_type);
        dataMaps.put("cash_account_type", cash_account_type);
        dataMaps.put("cash_account_name", cash_account_name);
        dataMaps.put("cash_account_num", cash_acount_num);
        dataMaps.put("amount", amount);
        postSendRequest(ServerUrl.MY.capitalwithdraw_create, dataMaps, 8005, true, "");
    }

    /*
        上传auth照片
    */
    public void privacy_upload_img(String shop_id, String image_path) {
        // Uses a HashMap, so parameter order is not sorted as in the TreeMap builders here; type
        // is fixed to "auth".
        HashMap<String, Object> map = new HashMap<>();
        map.put("shop_id", shop_id);
        map.put("type", "auth");

        // The client credentials come from the current JalvaDorConstant mode and are sent as form
        // fields.
        JalvaDorConstant.SECRET_HEADER secret_header = JalvaDorConstant.getMode();
        map.put("client_id", secret_header.getClient_id());
        map.put("client_secret", secret_header.getClient_secret());
        // The current time in milliseconds, as a string, is passed alongside the image path; code
        // 9007 is used together with the waiting message.
        uploadFile(ServerUrl.MY.privacy_upload_img, map,
                image_path, String.valueOf(System.currentTimeMillis()), 9007, true, "上传中，请稍后...");
    }

    /**
     * Shared by both fulfil methods below, so either one is sent with 4027.
     */
    public final static int S_TRADE_FULLFILL = 4027;

    public void requestNetDate_trade_fulfill(Map<String, Object> datamaps, String t_id) {
        postSendRequest(ServerUrl.MY.S_TRADE_FULLFILL.replace("${t_id}", t_id), datamaps, S_TRADE_FULLFILL, true, "");
    }

    public void requestNetDate_trade_fulfillV1(Map<String, Object> datamaps, String t_id) {
        // This endpoint has no placeholder; the caller's map is posted as given.
        postSendRequest(ServerUrl.MY.S_TRADE_FULLFILL_V1, datamaps, S_TRADE_FULLFILL, true, "");
    }


    public void requestEnterpriseTopList() {
        Map<String, Object> datamaps = new TreeMap<>();
        // All three ids are read from PreferenceUtil at call time, so the request reflects
        // whatever shop, passport and supplier are stored then. The path is a literal rather than
        // a ServerUrl constant, and the code is 3110.
        datamaps.put("b_id", PreferenceUtil.getInstance().getShopId());
        datamaps.put("passport_id", PreferenceUtil.getInstance().getPassport_id());
        datamaps.put("supplier_id", PreferenceUtil.getInstance().getSupplierId());

        getSendRequest("/api/team_posts/club/team_posts/notice", datamaps, 3110, false, "");
    }

}

/*
 * Builds the parameter maps for login, registration, verification-code, password-reset,
 * login-event and analytics calls, and hands each map to the inherited postSendRequest or
 * getSendRequest. Each call also passes an integer request code, a show-loading flag and a loading
 * message. Every method fills a fresh map, most of them a TreeMap, so the keys iterate in
 * alphabetical order. Many methods wrap their fields in a JSON object that goes into a single
 * "data" entry. No state is kept between calls, and several methods pass the same request code:
 * 1000, 1003, 1007 and 1008 are each used by more than one method.
 */
package com.cyneren.wfx.http.controller;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.JalvaDorConstant;
import com.jalvador.http.BaseRequestController;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.http.ServerUrl;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**********************
 * <p/>
 * 请求控制器
 **************************/

public class RequestController extends BaseRequestController {


    /**
     * Passes only the response listener to the base class; the two-argument constructor below also
     * hands it a Context.
     */
    public RequestController(IDataResponse iDataresponse) {
        super(iDataresponse);
    }
    public RequestController(IDataResponse iDataresponse,Context context) {
        super(iDataresponse,context);

    }

    /**
     * 登录
     * @param openid 用户id
     * @param unionid 判别用户唯一ID
     * @param showLoad 是否显示加载框
     */
    public void sendOauthRequest(String openid, String unionid, boolean showLoad) {
        // Because this is a TreeMap, the keys iterate as grant_type, openid, platform, unionid,
        // whatever order they are put in.
        Map<String, Object> datamaps = new TreeMap<String, Object>();
        datamaps.put("openid", openid);//openid
        datamaps.put("unionid", unionid);//unionid
        datamaps.put("platform", "wechat");
        datamaps.put("grant_type", "password");

        // Uses the same OAUTH url and request code 1000 as loginByMobile; the two differ only in
        // sending openid, unionid and platform instead of username and password.
        postSendRequest(ServerUrl.OTHER.OAUTH, datamaps, 1000,
                showLoad, "验证中...");
    }


    /**
     *  是否注册
     */
    public void sendIsRegisterRequest(String openid) {
        Map<String, Object> datamaps = new TreeMap<String, Object>();
        JSONObject obj = new JSONObject();
        try {
            obj.put("platform", "wechat");
            obj.put("type", "thirdparty");
            obj.put("openid", openid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON is serialised to a String here, so "data" carries the text of an object with
        // platform, type and openid.
        datamaps.put("data", obj.toString());
        postSendRequest(ServerUrl.OTHER.IS_REGISTER, datamaps, 1006,
                true, "验证中...");
    }


    /**
     * 注册店铺
     */
    public void registerShop(String passport_id, String shopTitle,
                             String source,String spm){

        // Uses a HashMap rather than a TreeMap, but it only ever holds the single "data" key.
        Map<String, Object> datamaps = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shop_title", shopTitle);
            jsonObject.put("source", source);
            jsonObject.put("spm", spm);
            // The same is_wfx value 2 is sent under "shop" by sendShop and regShop.
            jsonObject.put("is_wfx", 2);//区分微分销

            // The JSONObject itself is stored, not its toString() as in sendIsRegisterRequest;
            // because this put sits inside the try, a failure earlier in the block leaves the map
            // with no "data" entry.
            datamaps.put("data", jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
        // String.replace swaps every literal occurrence of the ${passport_id} placeholder without
        // regex handling, and throws NullPointerException if passport_id is null.
        String url= ServerUrl.OTHER.REGISTER_PASSPORT.replace("${passport_id}",passport_id);
        postSendRequest(url, datamaps, 2121,
                true, "");
    }

    /**
     * 微信登录绑定信息
     */
    public void sendShop(String openid, String unionid, String nickname,
                         String avatar) {
        Map<String, Object> datamaps = new TreeMap<String, Object>();
        JSONObject obj = new JSONObject();
        JSONObject shop = new JSONObject();
        // Nests the payload as data = {"shop": {"is_wfx": 2}, "thirdparty_user": {platform,
        // openid, nickname, avatar, unionid, from}}.
        JSONObject d = new JSONObject();
        try {
            shop.put("is_wfx", 2);
            d.put("shop", shop);
            obj.put("platform", "wechat");
            obj.put("openid", openid);
            obj.put("nickname", nickname);
            obj.put("avatar", avatar);
            obj.put("unionid", unionid);
            obj.put("from", "yl_app");
            d.put("thirdparty_user", obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        datamaps.put("data", d.toString());
        // Shares the SHOP url and request code 1007 with regShop, which sends a "passport" object
        // instead of "thirdparty_user".
        postSendRequest(ServerUrl.OTHER.SHOP, datamaps, 1007, true,
                "验证中...");
    }

    /**
     * 手机号注册店铺
     */
    public void regShop(String mobile, String password) {
        Map<String, Object> datamaps = new TreeMap<String, Object>();
        JSONObject data = new JSONObject();
        JSONObject passport = new JSONObject();
        JSONObject shop = new JSONObject();

        try {
            shop.put("is_wfx", 2);
            passport.put("loginname", mobile);
            passport.put("password", password);
            data.put("passport", passport);
            data.put("shop", shop);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // send_pwd is a top-level parameter beside "data", and "data" is put as a JSONObject
        // rather than a String.
        datamaps.put("send_pwd", "1");
        datamaps.put("data", data);
        postSendRequest(ServerUrl.OTHER.SHOP, datamaps, 1007, true, "验证中...");
    }

    /**
     * 登录信息
     */
    public void sendLoginRequest(String id, boolean showLoading) {
        Map<String, Object> datamaps = new TreeMap<String, Object>();
        datamaps.put("id", id);

        // The sections to fetch are sent as one JSON array string, for example
        // ["shop_wfx","passport",...], in the "type" parameter next to "id".
        JSONArray array = new JSONArray();
        array.put("shop_wfx");//微分销店铺信息
        array.put("passport");//passport用户信息
        array.put("im_token");//im_token信息
        array.put("start_url");//启动页信息
        array.put("start_ads");//app广告信息
        array.put("ent_homepage");//首页信息
        array.put("ent_info");//企业信息
        datamaps.put("type", array.toString());

        getSendRequest(ServerUrl.OTHER.LOGIN, datamaps, 1001, showLoading,
                "加载中...");
    }


    /**
     * 微信登录绑定手机号码
     */
    public void sendBindThird(String openid, String unionid, String mobile, String verify_code) {
        Map<String, Object> datamaps = new TreeMap<String, Object>();
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", mobile);
            obj.put("unionid", unionid);
            obj.put("openid", openid);
            obj.put("action", "bind");
            // Bind and verify-code requests send from "wfx_android", while the password and
            // registration-check flows below send "passport_setpwd".
            obj.put("from", "wfx_android");
            obj.put("platform", "wechat");
            obj.put("verify_code", verify_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        datamaps.put("data", obj.toString());
        postSendRequest(ServerUrl.OTHER.BIND_THIRD, datamaps, 1008,
                true, "验证中...");
    }

    /**
     * 获取验证码
     * @param mobile 手机号
     * @param openid 用户openID，为空时不带微信信息
     * @param unionid  判别用户唯一ID
     * @param action 类型
     */
    public void GetVerifyCodeRequest(String mobile, String openid, String unionid, String action) {
        Map<String, Object> datamaps = new TreeMap<String, Object>();
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", mobile);
            obj.put("action", action);
            obj.put("from", "wfx_android");
            // TextUtils.isEmpty is true for both null and "", so in either case the request
            // carries only mobile, action and from.
            if (!TextUtils.isEmpty(openid)) {
                obj.put("platform", "wechat");
                obj.put("openid", openid);
                obj.put("unionid", unionid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        datamaps.put("data", obj.toString());
        getSendRequest(ServerUrl.OTHER.GET_VERIFY_CODE, datamaps, 1003,
                true, "加载中...");
    }
    /**
     * 注册获取验证码
     */
    public void GetVerifyCodeForRegister(String mobile){
        Map<String, Object> datamaps = new TreeMap<String, Object>();
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", mobile);
            // Action "reg" matches verfyCodiForRegister, which posts the same mobile and action
            // together with the code the user received.
            obj.put("action", "reg");
            obj.put("from", "wfx_android");

            obj.put("from", "passport_setpwd");



        } catch (JSONException e) {
            e.printStackTrace();
        }
        datamaps.put("data", obj.toString());
        getSendRequest(ServerUrl.OTHER.GET_VERIFY_CODE, datamaps, 1003,
                true, "加载中...");
    }

    /**
     * 获取微信授权
     */
    public void GetWeChat_access_token(String code, boolean showLoad) {
        Map<String, Object> datamaps = new TreeMap<String, Object>();
        // Both credentials come from JalvaDorConstant with the argument false and travel as query
        // parameters of a GET, together with the one-time code and grant_type authorization_code.
        datamaps.put("appid", JalvaDorConstant.getWEIXIN_APPID(false));
        datamaps.put("secret", JalvaDorConstant.getWEIXIN_SECRET(false));
        datamaps.put("code", code);
        datamaps.put("grant_type", "authorization_code");
        getSendRequest(ServerUrl.OTHER.GET_WEICHAT_ACCESS_TOKEN, datamaps, 1005, showLoad, "加载中...");
    }

    /**
     * 根据手机号登录
     */
    public void loginByMobile(String user, String password, boolean showLoad) {
        Map<String, Object> datamaps = new TreeMap<String, Object>();
        datamaps.put("password", password);
        datamaps.put("username", user);
        datamaps.put("grant_type", "password");
        // Shares the OAUTH url and request code 1000 with sendOauthRequest.
        postSendRequest(ServerUrl.OTHER.OAUTH, datamaps, 1000, showLoad, "验证中...");
    }

    /**
     * 获取重置密码的验证码
     */
    public void passport_verify_code(String mobile){
        // The reset flow uses three calls with action "reset_pwd". This GET asks for a code.
        // post_passport_verify_code POSTs to the same url to check it. reset_passport_verify_code
        // POSTs to passport_reset_pwd with the new password.
        Map<String, Object> datamaps = new TreeMap<String, Object>();
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", mobile);
            obj.put("action", "reset_pwd");
            obj.put("from", "passport_setpwd");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        datamaps.put("data", obj.toString());
        // Request code 1007 is also used by sendShop and regShop.
        getSendRequest(ServerUrl.OTHER.passport_verify_code, datamaps, 1007,
                true, "加载中...");
    }

    /**
     * 提交验证码
     */
    public void post_passport_verify_code(String mobile, String verify_code) {
        Map<String, Object> datamaps = new TreeMap<String, Object>();
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", mobile);
            obj.put("action", "reset_pwd");
            obj.put("from", "passport_setpwd");
            obj.put("verify_code", verify_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        datamaps.put("data", obj.toString());
        postSendRequest(ServerUrl.OTHER.passport_verify_code, datamaps, 1008,
                true, "加载中...");
    }

    /**
     * 校验注册时的验证码
     */
    public void verfyCodiForRegister(String mobile, String verify_code){
        // Identical to post_passport_verify_code except that the action is "reg" instead of
        // "reset_pwd".
        Map<String, Object> datamaps = new TreeMap<String, Object>();
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", mobile);
            obj.put("action", "reg");
            obj.put("from", "passport_setpwd");
            obj.put("verify_code", verify_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        datamaps.put("data", obj.toString());
        postSendRequest(ServerUrl.OTHER.passport_verify_code, datamaps, 1008,
                true, "加载中...");
    }


    /**
     * 修改密码
     */
    public void reset_passport_verify_code(String mobile, String verify_code, String password) {
        Map<String, Object> datamaps = new TreeMap<String, Object>();
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", mobile);
            obj.put("action", "reset_pwd");
            obj.put("from", "passport_setpwd");
            obj.put("verify_code", verify_code);
            // The mobile and verify_code are repeated alongside the new password in the same
            // "data" object.
            obj.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        datamaps.put("data", obj.toString());
        postSendRequest(ServerUrl.OTHER.passport_reset_pwd, datamaps, 1009,
                true, "加载中...");
    }

    /**
     * 上报登录事件
     */
    public void passport_collect(String spid,boolean showLoad){
        Map<String, Object> datamaps = new TreeMap<String, Object>();
        // Only spid varies; the site, spm, hit type and event category and action are fixed
        // literals sent by GET.
        datamaps.put("spid",spid);
        datamaps.put("site_id","http-statistics");
        datamaps.put("spm","app.android.fenxiao.default");
        datamaps.put("t","event");
        datamaps.put("ec","login");
        datamaps.put("ea","login");
        getSendRequest(ServerUrl.OTHER.passport_collect, datamaps, 1010,
                showLoad, "加载中...");
    }

    /**
     * 企业数据分析
     * @param spId 供货商ID，可为空
     * @param fields 字段，可为空
     * @param search_day 可为空
     */
    public void getCompanyAnalysis(String spId,String[] fields, String search_day){
        Map<String, Object> datamaps = new TreeMap<>();
        // Optional filters are left out of the map when empty; shop_id is always read from the
        // PreferenceUtil singleton.
        if(!TextUtils.isEmpty(spId))
            datamaps.put("supplier_id",spId);
        datamaps.put("shop_id", PreferenceUtil.getInstance().getShopId());
        if(fields!=null)
            datamaps.put("fields", JSON.toJSONString(fields));
        if(!TextUtils.isEmpty(search_day))
            datamaps.put("search_day", search_day);
        // The path is a literal rather than a ServerUrl constant, and the loading box is never
        // shown because the flag is false.
        getSendRequest("/api/manager/distribution/company_app_analysis", datamaps,
                3260, false, "");
    }

}

/*
 * Builds the customer and address requests of a shop. Each public method fills a sorted TreeMap of
 * parameters and expands a ServerUrl.CUSTOMER template by replacing ${shop_id}, ${customer_id},
 * ${addr_id}, ${p_id} or ${t_id}. It then hands both to the GET, POST, PUT or DELETE helper of
 * BaseRequestController with a numeric request code. Shop-scoped calls build their URL through
 * getRequestUrl, which skips empty values, while passport and trade calls call String.replace
 * directly, which throws on a null id. Payloads travel under the "data" key, either as a JSON
 * string or as a fastjson object.
 */
package com.cyneren.wfx.http.controller;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jalvador.http.BaseRequestController;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.bean.LimitBean;
import com.cyneren.wfx.bean.OrderBean;
import com.cyneren.wfx.bean.address.Address_arrEntity;
import com.cyneren.wfx.bean.address.HttpAddressBean;
import com.cyneren.wfx.bean.address.MemberBean;
import com.cyneren.wfx.bean.member.HttpMemberBean;
import com.cyneren.wfx.bean.shopcart.Trade_item_arr;
import com.cyneren.wfx.http.RequestKey;
import com.cyneren.wfx.http.ServerUrl;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerRequestController extends BaseRequestController {
    public CustomerRequestController(IDataResponse iDataResponse) {
        super(iDataResponse);
    }

    public CustomerRequestController(Context context,IDataResponse iDataResponse)
    {
        super(iDataResponse,context);
    }

    public void sendReqeustCreateCustomer(String shopId,HttpMemberBean memberBean)
    {
        Map<String,Object> datamaps = new TreeMap<String,Object>();
        // fastjson serializes the whole member bean into one string under "data"; the shop id
        // appears only in the URL, not among the parameters.
        datamaps.put("data", JSON.toJSONString(memberBean));
        super.postSendRequest(getShopCustomerUrl(shopId), datamaps, 2004,true,"");
    }
    public void APIParseAddress(String address) {
        Map<String,Object> datamaps = new TreeMap<String,Object>();
        // The raw address text is the only parameter, and the path is fixed rather than taken from
        // ServerUrl.
        datamaps.put("address", address);
        super.getSendRequest("/api/manager/address/match",datamaps,2137,false,"");
    }
    /*
        请求获取掌柜粉丝列表
     */
    public void sendRequestGetCustomers(String shopId,LimitBean limitBean, OrderBean ordersBean, boolean isFull, long last_updated_at)
    {
        Map<String,Object> datamaps = new TreeMap<String,Object>();
        datamaps.put(RequestKey.KEY_SHOP_ID, shopId);
        // limit goes in as a fastjson object from JSON.toJSON, whereas order_by below is a
        // serialized string, so the map holds values of mixed types.
        datamaps.put(RequestKey.KEY_LIMIT,JSON.toJSON(limitBean));
        // has_address is always 0 and extras is the literal JSON array text ["address_count"], so
        // these two values are the same on every call whatever the arguments.
        datamaps.put(RequestKey.KEY_HAS_ADDRESS, 0);
        datamaps.put(RequestKey.KEY_EXTRAS,"[\"address_count\"]");

        // Without an OrderBean, the order_by key is left out entirely.
        if(ordersBean!=null) {
            datamaps.put(RequestKey.KEY_ORDER_BY, JSON.toJSONString(ordersBean));
        }
        // isFull true sends pull_way "full" and false sends "incr"; last_updated_at is sent in
        // both cases, so false with 0 gives pull_way=incr and last_updated_at=0.
        datamaps.put(RequestKey.KEY_PULL_WAY, isFull ? "full" : "incr");
        datamaps.put(RequestKey.KEY_LAST_UPDATED_AT, last_updated_at);
        // Only ${shop_id} is filled here; because the customer and address ids are null, any such
        // placeholder in the template stays as it is.
        String url = getRequestUrl(ServerUrl.CUSTOMER.LIST_SHOP_CUSTOMER, shopId, null, null);
        postSendRequest(url,datamaps,2005,false,"");
    }

    /**
     * 创建用户地址
     * @param shop_id
     * @param customer_id
     * @param data
     */
    public void sendRequestCreateCustomerAddress(String shop_id,String customer_id, HttpAddressBean data)
    {
        Map<String,Object> dataMaps = new TreeMap<>();
        dataMaps.put(RequestKey.KEY_SHOP_ID, shop_id);
        dataMaps.put(RequestKey.KEY_CUSTOMER_ID, customer_id);
        // Here data is a fastjson object placed in the map, not a string as in
        // sendReqeustCreateCustomer.
        dataMaps.put(RequestKey.DATA, JSON.toJSON(data));

        postSendRequest(getCustomerUrl(shop_id,customer_id),dataMaps, 2006,true,"");
    }

    /**
     * 根据ID 修改地址
     * @param shop_id
     * @param customer_id
     * @param addr_id
     * @param data
     */
    public void sendRequestUpdateAddress(String shop_id,String customer_id,String addr_id,HttpAddressBean data){
        Map<String,Object> dataMaps = new TreeMap<>();
        dataMaps.put(RequestKey.KEY_SHOP_ID, shop_id);
        dataMaps.put(RequestKey.KEY_CUSTOMER_ID, customer_id);
        dataMaps.put("addr_id", addr_id);
        dataMaps.put(RequestKey.DATA, JSON.toJSON(data));
        // The update, set-default and shop-delete calls share the DELETE_ADDRESS template and
        // differ only in HTTP verb: PUT here, POST in setShopDefaultAddress and DELETE in
        // sendRequestDeleteShopAddress.
        String url = getRequestUrl(ServerUrl.CUSTOMER.DELETE_ADDRESS, shop_id, customer_id, addr_id);
        super.putSendRequest(url,dataMaps,2106,true,"");
    }
    /**
     * 设置为默认地址
     * @param shop_id
     * @param customer_id
     * @param addr_id
     */
    public void setShopDefaultAddress(String shop_id,String customer_id,String addr_id)
    {
        Map<String,Object> dataMaps = new TreeMap<>();
        dataMaps.put(RequestKey.KEY_SHOP_ID, shop_id);
        dataMaps.put(RequestKey.KEY_CUSTOMER_ID, customer_id);
        dataMaps.put("addr_id", addr_id);

        String url = getRequestUrl(ServerUrl.CUSTOMER.DELETE_ADDRESS, shop_id, customer_id, addr_id);
        super.postSendRequest(url,dataMaps,2107,true,"");
    }

    /**
     * 设置客户默认地址
     * @param addr_id
     */
    public void setCustomerDefaultAddress(String passport_id,String addr_id)
    {
        Map<String,Object> dataMaps = new TreeMap<>();
        dataMaps.put(RequestKey.KEY_PASSPORT_ID, passport_id);
        dataMaps.put("addr_id", addr_id);
        String url =getPassportAddresUrl(passport_id,addr_id);
        super.postSendRequest(url,dataMaps,2108,true,"");
    }

    /**
     * Replaces every occurrence of each placeholder; a null passport_id or addr_id makes
     * String.replace throw NullPointerException before any request is sent.
     */
    private String getPassportAddresUrl(String passport_id,String addr_id)
    {
        return ServerUrl.CUSTOMER.POST_ADDRESS_DEFAULT.replace("${p_id}",passport_id).replace("${addr_id}",addr_id);
    }
    /**
     * 删除店铺的地址
     * @param shop_id
     * @param customer_id
     * @param addr_id
     */
    public void sendRequestDeleteShopAddress(String shop_id,String customer_id,String addr_id)
    {
        Map<String,Object> dataMaps = new TreeMap<>();
        dataMaps.put(RequestKey.KEY_SHOP_ID, shop_id);
        dataMaps.put(RequestKey.KEY_CUSTOMER_ID, customer_id);
        dataMaps.put("addr_id", addr_id);

        String url = getRequestUrl(ServerUrl.CUSTOMER.DELETE_ADDRESS, shop_id, customer_id, addr_id);
        deleteSendRequest(url,dataMaps,2105,true,"");
    }
    /**
     * 删除客户的地址
     * @param passport_id
     * @param addr_id
     */
    public void sendRequestDeleteCustomerAddress(String passport_id,String addr_id)
    {
        Map<String,Object> dataMaps = new TreeMap<>();
        dataMaps.put(RequestKey.KEY_PASSPORT_ID, passport_id);
        dataMaps.put("addr_id", addr_id);

        String url = ServerUrl.CUSTOMER.POST_DELETE_SHOP_ADDRESS.replace("${p_id}", passport_id);
        url = url.replace("${addr_id}",addr_id);

        // Response code 2105 is the same one sendRequestDeleteShopAddress uses, so a handler
        // receives both deletions under one code.
        deleteSendRequest(url,dataMaps,2105,true,"");
    }

    public void sendRequestCreatePassportAddress(String passport_id,HttpAddressBean data)
    {
        Map<String,Object> dataMaps = new TreeMap<>();
        dataMaps.put(RequestKey.KEY_PASSPORT_ID, passport_id);
        dataMaps.put(RequestKey.DATA, JSON.toJSON(data));
        String url = ServerUrl.CUSTOMER.POST_CREATE_SHOP_ADDRESS.replace("${p_id}", passport_id);
        postSendRequest(url,dataMaps,2110,true,"");
    }

    public void sendRequestUpdateCustomerInfo(String shop_id,String customer_id,MemberBean memberBean)
    {
        Map<String,Object> dataMaps = new TreeMap<>();
        dataMaps.put(RequestKey.KEY_SHOP_ID,   shop_id);
        dataMaps.put(RequestKey.KEY_CUSTOMER_ID, customer_id);
        // The catch covers every exception, including a NullPointerException from a null
        // memberBean; in that case the error is printed and no PUT is sent.
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("truename",memberBean.getTruename());
            jsonObject.put("nickname",memberBean.getNickname());
            jsonObject.put("mobile",memberBean.getMobile());
            jsonObject.put("passport_id", memberBean.getPassport_id());
            // An empty note is left out, while truename, nickname and mobile are always put.
            if(!TextUtils.isEmpty(memberBean.getNote())) {
                jsonObject.put("note",memberBean.getNote());
            }
            dataMaps.put(RequestKey.DATA, jsonObject.toString());
            // This is the only call in this class that passes a non-empty last argument to a send
            // helper.
            putSendRequest(getCustomerDetail(shop_id,customer_id),dataMaps,2116,true,"正在加载中");
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    public void sendRequestUpdatePassportAddress(String passport_id,String addr_id,HttpAddressBean data)
    {
        Map<String,Object> dataMaps = new TreeMap<>();
        dataMaps.put(RequestKey.KEY_PASSPORT_ID, passport_id);
        dataMaps.put(RequestKey.DATA, JSON.toJSON(data));
        dataMaps.put("addr_id", addr_id);
        // Both placeholders are replaced directly, so a null id throws here, as in
        // getPassportAddresUrl.
        String url = ServerUrl.CUSTOMER.POST_UPDATE_PASSPORT_ADDRESS.replace("${p_id}", passport_id);
        url =  url.replace("${addr_id}",addr_id);
        putSendRequest(url,dataMaps,2111,true,"");
    }

    public void sendGetRequestGetDetail(String shop_id,String customer_id)
    {
        Map<String,Object> dataMaps = new TreeMap<>();
        dataMaps.put(RequestKey.KEY_SHOP_ID,   shop_id);
        dataMaps.put(RequestKey.KEY_CUSTOMER_ID, customer_id);
        // This GET and the PUT in sendRequestUpdateCustomerInfo share the GET_ADDRESS_DETAIl
        // template that getCustomerDetail builds.
        getSendRequest(getCustomerDetail(shop_id,customer_id),dataMaps,2007,true,"");
    }
    /**
     * Each placeholder is replaced only when its value is non-empty and otherwise stays literal; a
     * null or empty url is returned unchanged. For example, the template
     * "/s/${shop_id}/c/${customer_id}" with shopId "7" and customerId null yields
     * "/s/7/c/${customer_id}".
     */
    private String getRequestUrl(String url,String shopId,String customerId,String addr_id)
    {
        if(!TextUtils.isEmpty(url))
        {
            if(!TextUtils.isEmpty(shopId))
            {
                url = url.replace("${shop_id}",shopId);
            }
            if(!TextUtils.isEmpty(customerId))
            {
                url = url.replace("${customer_id}",customerId);
            }
            if(!TextUtils.isEmpty(addr_id))
            {
                url = url.replace("${addr_id}",addr_id);
            }
        }
        return url;
    }
    private String getCustomerUrl(String shopId,String customerId)
    {
        return getRequestUrl(ServerUrl.CUSTOMER.CREATE_ADDRESS, shopId, customerId,null);
    }
    private String getCustomerDetail(String shopId,String customerId)
    {
        return getRequestUrl(ServerUrl.CUSTOMER.GET_ADDRESS_DETAIl,shopId,customerId,null);
    }

    private String getShopCustomerUrl(String shopId)
    {
        return getRequestUrl(ServerUrl.CUSTOMER.SHOP_CUSTOMER,shopId,null,null);
    }
    public void getAddressList(String p_id){
        Map<String,Object> dataMaps = new TreeMap<String,Object>();
        dataMaps.put("p_id",p_id);
        // p_id goes both into the URL and into the query map; a null p_id throws in replace before
        // the GET.
        getSendRequest(ServerUrl.CUSTOMER.GET_ADDRESS_List.replace("${p_id}",p_id),dataMaps, 2100,true,"");
    }

    public void getS_tradeDetail(String t_id){
        Map<String,Object> dataMaps = new TreeMap<String,Object>();
        dataMaps.put("t_id",t_id);
        getSendRequest(ServerUrl.CUSTOMER.GET_S_trade.replace("${t_id}",t_id),dataMaps, 2101,true,"");
    }

    public void getTradeDetail(String t_id){
        Map<String,Object> dataMaps = new TreeMap<String,Object>();
        dataMaps.put("t_id",t_id);
        getSendRequest(ServerUrl.CUSTOMER.GET_trade.replace("${t_id}",t_id),dataMaps, 2102,true,"");
    }


    public void getTradeDetailShip(String trade_id,Address_arrEntity add){
        Map<String,Object> dataMaps = new TreeMap<String,Object>();
        // fastjson's JSONObject.put throws no checked exception, so no try block is needed here; a
        // null add throws NullPointerException on field access.
        com.alibaba.fastjson.JSONObject  jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("trade_id", trade_id);
        com.alibaba.fastjson.JSONObject  address = new com.alibaba.fastjson.JSONObject();
        address.put("province", add.province);
        address.put("zip_code_path", add.zip_code_path);
        jsonObject.put("address",address);
        dataMaps.put("data",jsonObject.toString() );
        // The nested JSON, holding trade_id and an address with province and zip_code_path, is
        // sent as the "data" parameter of a GET.
        getSendRequest(ServerUrl.CUSTOMER.GET_TRADE_SHIP, dataMaps
                , 2103, true, "");
    }

    public void getTradeDetail_sheep(String trade_id,Address_arrEntity add,List<Trade_item_arr> trade_item_arr){
        Map<String,Object> dataMaps = new TreeMap<String,Object>();
        // This builds the same shape as getTradeDetailShip plus product_arr, but with org.json.
        // Each put has its own try, so a failure drops only that key and the rest are still sent.
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("trade_id",trade_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject address = new JSONObject();
        try {
            address.put("province",add.getProvince());
            address.put("zip_code_path",add.getZip_code_path());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jobj.put("address",address);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray array = new JSONArray();
        // Each item becomes an object with quantity and product_id. An empty list sends an empty
        // product_arr, and a null list throws before the request.
        for (Trade_item_arr t_a:trade_item_arr){
            JSONObject j = new JSONObject();
            try {
                j.put("quantity",t_a.quantity);
                j.put("product_id",t_a.product_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            array.put(j);
        }
        try {
            jobj.put("product_arr",array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dataMaps.put("data",jobj.toString() );
        getSendRequest(ServerUrl.CUSTOMER.GET_trade_sheep, dataMaps, 2104, true, "");
    }
}

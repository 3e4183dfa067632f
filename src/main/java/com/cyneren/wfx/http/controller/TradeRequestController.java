/*
 * Builds request parameters for order-related server calls and hands them to the inherited POST
 * helper. Each public method fills a TreeMap, which keeps keys in sorted order, and serialises
 * beans with fastjson before posting. Creating a temporary order wraps all its fields in one JSON
 * string under a single "data" key. The other calls put their fields directly in the map. The
 * private trade-info helper builds a JSON string with org.json and falls back to an empty object
 * if building fails.
 */
package com.cyneren.wfx.http.controller;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalvador.http.BaseRequestController;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.bean.address.Address_arrEntity;
import com.cyneren.wfx.bean.trade.HttpTradeBean;
import com.cyneren.wfx.bean.trade.TradeArr;
import com.cyneren.wfx.http.ServerUrl;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TradeRequestController extends BaseRequestController {

    public TradeRequestController(IDataResponse dataResponse){
        super(dataResponse);
    }

    public static final String TRADE_2 = "trade";
    public static final String S_TRADE= "s-trade";

    /**
     * .生成临时订单V1.0
     *
     * @param source      创建订单的来源。 （如创建订单的终端：客户端，微信，AMW等等）， 例如：SHOPCLIENT, WEIXIN, SALEADMIN, COMPETITION, ONE-KEY
     * @param shop_id
     * @param create_type 生成临时订单的方式
     *                    COPY): 通过复制已存在的正常订单（trade）生成临时订单temp_trade
     *                    PUB(product undefined b_id):  通过在某产品页直接操作购买，而生成临时订单temp_trade
     *                    NewBuyer(newbuyer order): 通过针对新买家的采购信息而生成临时订单temp_trade
     *                    AppCreate(The order created in b2c app directly):  通过商品组织(店铺)的app人工生成生成临时订单temp_trade（客户端，微信，AMW上的创建订单）
     *                    Competition (Competition product price):  通过竞争对手购买价格人工生成温温为订单（一键跟单），而生成临时订单（准备转为买家采购）
     *                    Others
     * @param create_info 复制的原因。如果create_type是 COPY， 则 create_info是复制的原因
     * @param  trade
     */
    public void sendPostRequestCreateTradeV1(String source, String shop_id, String create_type, String create_info,
                                             HttpTradeBean... trade) {
        // All five fields are nested in one JSON object and posted as a single string under
        // "data", not as separate map entries.
        JSONObject jObj = new JSONObject();
        Map<String, Object> maps = new TreeMap<String, Object>();
        // The varargs array becomes a JSON array, so a call with no trade beans sends an empty
        // trade_arr.
        jObj.put("trade_arr", JSON.toJSON(trade));//trade是数据,trade_arr是key
        jObj.put("create_type", create_type);
        jObj.put("create_info", create_info);
        jObj.put("shop_id", shop_id);
        jObj.put("source", source);
        maps.put("data", jObj.toString());
        postSendRequest(ServerUrl.TRADE.CREATE_TRADE, maps, 2008, true, "");
    }

    /**
     * B订单
     * @param supplier_id
     * @param shop_id
     * @param trade
     */
    public void sendPostRequestCreateB(String supplier_id,String shop_id,HttpTradeBean trade) {
        Map<String, Object> maps = new TreeMap<String, Object>();
        maps.put("shop_id",shop_id);
        maps.put("supplier_id",supplier_id);
        // The trade bean is sent as a JSON string, while the two ids stay plain map values.
        maps.put("trade", JSON.toJSONString(trade));//trade是数据
        postSendRequest(ServerUrl.TRADE.CREATE_B_FOR_C, maps, 2009, true, "");
    }

    /**
     * 临时订单生成正常订单(根据V1.0更改)接口
     * @param trade_id
     * @param shop_customer_id
     * @param json_address
     * @param trade_arr
     * @param is_used_encourage
     */
    public void requestTempTradeToTradeV1(String trade_id, String shop_customer_id, Address_arrEntity json_address, List<TradeArr> trade_arr, int is_used_encourage){
        Map<String, Object> maps = new TreeMap<String, Object>();
        maps.put("trade_id", trade_id);
        // The customer id is sent only when it is non-empty, so both null and empty leave the key
        // out.
        if(!TextUtils.isEmpty(shop_customer_id)){
            maps.put("shop_customer_id", shop_customer_id);
        }
        // json_address must not be null, because its zip code path is read directly before the
        // whole address is converted to JSON.
        maps.put("zip_code_path", json_address.zip_code_path);
        maps.put("address", JSON.toJSON(json_address));
        maps.put("is_used_encourage", is_used_encourage);

        JSONArray jArr = new JSONArray();
        TradeArr tradeArr;
        // Each TradeArr becomes one entry of trade_info_arr, and each entry needs a non-null
        // orderShipWay. The invoice is added only when invoiceDetail is present. An empty list
        // sends an empty array.
        for (int i = 0; i < trade_arr.size(); i++) {
            tradeArr = trade_arr.get(i);
            JSONObject jObj = new JSONObject();
            jObj.put("trade_id", tradeArr.id);
            jObj.put("shipping_type", tradeArr.orderShipWay.shipping_type);
            jObj.put("shipping_price", tradeArr.orderShipWay.shipping_price);
            if (tradeArr.invoiceDetail != null){
                jObj.put("invoice", JSON.toJSON(tradeArr.invoiceDetail));
            }
            jObj.put("note", tradeArr.note);
            jObj.put("is_used_voucher", tradeArr.is_used_voucher);
            jArr.add(jObj);
        }
        maps.put("trade_info_arr", jArr);
        postSendRequest(ServerUrl.TRADE.TMP_TRADE_TO_TRADE, maps, 7300, true, "");
    }

    /**
     * Stores the shipping type, shipping price, note and an optional customer id as a JSON string
     * under trade_info in the caller's map, replacing any earlier value there. If building fails,
     * the key gets "{}", so the map still ends up with a trade_info entry.
     */
    private void addTradeInfo(String shippingType, String shipping_price, String note, String shop_customer_id, Map<String, Object> maps) {
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject();
            jsonObject.put("shipping_price", shipping_price);
            jsonObject.put("note", note);
            jsonObject.put("shipping_type", shippingType);
            if(!TextUtils.isEmpty(shop_customer_id)){
                jsonObject.put("shop_customer_id", shop_customer_id);
            }
            maps.put("trade_info", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
            maps.put("trade_info","{}");
        }
    }
}

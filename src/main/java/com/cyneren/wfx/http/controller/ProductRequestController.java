/*
 * Builds product requests: detail lookups, visit updates, temporary-product and forward creation,
 * and temporary-product reads. Bean-based calls serialize an HttpCreateProductBean with fastjson's
 * JSON.toJSON under "data"; postCreateFoward assembles an org.json object from separate fields
 * instead. Each method fills a TreeMap, picks a ServerUrl constant or literal path, and calls
 * getSendRequest or postSendRequest with a fixed request code.
 */
package com.cyneren.wfx.http.controller;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jalvador.comm.MLog;
import com.jalvador.http.BaseRequestController;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.bean.product.HttpCreateProductBean;
import com.cyneren.wfx.http.ServerUrl;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class ProductRequestController extends BaseRequestController {

	public ProductRequestController(IDataResponse dataResponse) {
		super(dataResponse);
	}

	public void sendGetProductDetail(final String product_id, final String shop_id, final String team_id, final boolean needBulk, final boolean has_postage) {
		Map<String, Object> datamaps = new TreeMap<>();
		datamaps.put("shop_id", shop_id);
		// team_id is sent only when non-empty; TextUtils.isEmpty treats null as empty too.
		if (!TextUtils.isEmpty(team_id)) {
			datamaps.put("team_id", team_id);
		}
		// extras is a JSON array written as literal text, not a JSONArray object.
		datamaps.put("extras", "[\"forward_count\",\"url\",\"supplier\"]");
		// has_bulk and has_postage appear only when their flag is true, with the integer 1; a
		// false flag omits the key instead of sending 0.
		if (needBulk) {
			datamaps.put("has_bulk", 1);
		}
		if (has_postage) {
			datamaps.put("has_postage", 1);
		}
		try {
			// %1s is a string conversion with minimum width 1, so the id is inserted unchanged:
			// "42" gives /api/supplier/supplier/product/42, and a null id becomes the text "null".
			// Any exception is logged through MLog and not rethrown.
			String url = String.format("/api/supplier/supplier/product/%1s", product_id);
			getSendRequest(url, datamaps, 1002, false, "正在获取商品详情");
		} catch (Exception e) {
			MLog.printStackTrace(e);
		}

	}

	public void updateProductVisit(String product_id) {
		Map<String, Object> datamaps = new TreeMap<>();
		// The product_id argument is sent as a parameter.
		datamaps.put("product_id", product_id);
		getSendRequest("/api/supplier/supplier/product/visit", datamaps, 2132, false, "更新商品详情");
	}

	public void postCreateTempProduct(HttpCreateProductBean createProduct) {
		Map<String, Object> dataMaps = new TreeMap<>();
		// fastjson turns the bean into a JSON object, and the map holds that object under "data";
		// code 1003.
		dataMaps.put("data", JSON.toJSON(createProduct));
		postSendRequest(ServerUrl.PRODUCT.CREATE_TMP_PRODUCT, dataMaps, 1003, true, "");
	}

	public void postCreateFoward(String owner_type, String owner_id, String platform, String from_type, String from_id, String f_type, String f_id) {
		Map<String, Object> dataMaps = new TreeMap<>();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("f_id", f_id);
			jsonObject.put("f_type", f_type);
			jsonObject.put("from_id", from_id);
			jsonObject.put("from_type", from_type);
			jsonObject.put("owner_id", owner_id);
			jsonObject.put("owner_type", owner_type);
			jsonObject.put("platform", platform);
		} catch (Exception e) {
			e.printStackTrace();
		}
		dataMaps.put("data", jsonObject);
		postSendRequest(ServerUrl.PRODUCT.CREATE_FORWARD, dataMaps, 2134, true, "");
	}

	public void sendCreateForward(HttpCreateProductBean createProductBean) {
		Map<String, Object> dataMaps = new TreeMap<>();
		dataMaps.put("data", JSON.toJSON(createProductBean));
		// Same bean type as postCreateTempProduct but posted to ServerUrl.OTHER.FORWARD with code
		// 1004.
		postSendRequest(ServerUrl.OTHER.FORWARD, dataMaps, 1004, true, "");
	}

	public void getTmpProduct(String tmp_product_id){
	    // Defaults show_dialog to true.
	    getTmpProduct(tmp_product_id,true);
    }

	public void getTmpProduct(String tmp_product_id,boolean show_dialog){
	    Map<String,Object> dataMaps = new TreeMap<>();
	    // The id travels both as a parameter and in the ${tmp_product_id} path segment; code 2135.
	    dataMaps.put("tmp_product_id",tmp_product_id);
	    String url = ServerUrl.OTHER.GET_TMP_PRODUCT_DETAIL.replace("${tmp_product_id}",tmp_product_id);
		getSendRequest(url,dataMaps,2135,show_dialog,"");
    }
}

/*
 * Requests the current shop's open trades with pending payment through LIST_SHOP_TRADE_V1, taking
 * the first ten (offset 0, limit 10). Both methods send the same fixed parameters with code 3270,
 * and the shop id is read from PreferenceUtil on each call.
 */
package com.cyneren.wfx.http.controller;

import android.content.Context;

import com.jalvador.comm.PreferenceUtil;
import com.jalvador.http.BaseRequestController;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.http.ServerUrl;

import java.util.Map;
import java.util.TreeMap;

/**
 * 我的主界面接口逻辑
 * 
 */

public class MineRequestController extends BaseRequestController {



	public MineRequestController(IDataResponse mDataResponse) {
		super(mDataResponse);
	}
	
	public MineRequestController(IDataResponse mDataResponse,Context context) {
		super(mDataResponse,context);
	}

	/**
	 * 待付款的个数
	 */
	public void requestPendingPayCount() {
		Map<String, Object> datamaps = new TreeMap<String, Object>();

		// limit and create_type are sent as preformatted JSON text rather than built objects.
		// create_type is a two-element array whose second entry is share.
		String limit = "{\"offset\":0,\"limit\":10}";
		datamaps.put("shop_id", PreferenceUtil.getInstance().getShopId());
		datamaps.put("limit", limit);
		datamaps.put("financial_status", "pending");
		datamaps.put("status", "open");
		datamaps.put("create_type", "[\"\",\"share\"]");
		getSendRequest(ServerUrl.MY.LIST_SHOP_TRADE_V1, datamaps, 3270, true, "");
	}
	
	public void requestPendingPayCountV1() {
		Map<String, Object> datamaps = new TreeMap<String, Object>();
		
		String limit = "{\"offset\":0,\"limit\":10}";
		datamaps.put("shop_id", PreferenceUtil.getInstance().getShopId());
		datamaps.put("limit", limit);
		datamaps.put("financial_status", "pending");
		datamaps.put("status", "open");
		datamaps.put("create_type", "[\"\",\"share\"]");
		getSendRequest(ServerUrl.MY.LIST_SHOP_TRADE_V1, datamaps, 3270, true, "");
	}
}

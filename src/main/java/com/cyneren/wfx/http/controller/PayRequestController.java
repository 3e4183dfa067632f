/*
 * Builds three payment requests for a trade: WeChat pay info (code 2117), WeChat pay result (2119)
 * and Alipay pay info (2118). Each one puts the trade id and a source value into a TreeMap. When
 * JalvaDorConstant.isYLPlatform() is false, it also adds the enterprise from
 * JalvaDorConstant.GetEnterprise(). Each then calls getSendRequest with the flag true.
 */
package com.cyneren.wfx.http.controller;

import com.jalvador.comm.JalvaDorConstant;
import com.jalvador.http.BaseRequestController;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.http.ServerUrl;

import java.util.Map;
import java.util.TreeMap;

public class PayRequestController extends BaseRequestController {

	public PayRequestController(IDataResponse dataResponse) {
		super(dataResponse);
	}

	public void sendRequestgetWechatPayInfo(String trade_id) {
		Map<String, Object> datamaps = new TreeMap<>();
		datamaps.put("trade_id", trade_id);

		boolean isylplatform = JalvaDorConstant.isYLPlatform();
		// source is "app" when isYLPlatform() is true and "enterprise_app" otherwise; enterprise
		// is added only in the second case.
		datamaps.put("source", isylplatform ? "app" : "enterprise_app");
		if (!isylplatform) {
			datamaps.put("enterprise", JalvaDorConstant.GetEnterprise());
		}
		getSendRequest(ServerUrl.PAY.GET_WECHAT_PAY_INFO, datamaps, 2117, true, "");
	}

	public void sendRequestGetWechatPayResult(String trade_id,String trans_id) {
		Map<String, Object> datamaps = new TreeMap<>();
		datamaps.put("trade_id", trade_id);
		datamaps.put("trans_id", trans_id);

		boolean isylplatform = JalvaDorConstant.isYLPlatform();
		datamaps.put("source", isylplatform ? "app" : "enterprise_app");
		if (!isylplatform) {
			datamaps.put("enterprise", JalvaDorConstant.GetEnterprise());
		}

		getSendRequest(ServerUrl.PAY.GET_WECHAT_PAY_RESULT,datamaps,2119,true,"");
	}

	public void sendRequestGetAlipayInfo(String trade_id,String app_id,String appenv,String extern_token) {
		Map<String, Object> datamaps = new TreeMap<>();
		datamaps.put("trade_id", trade_id);
		datamaps.put("app_id", app_id);
		boolean isylplatform = JalvaDorConstant.isYLPlatform();
		// Unlike the two WeChat calls, source here is "wdwd" rather than "app" when isYLPlatform()
		// is true.
		datamaps.put("source", isylplatform ? "wdwd" : "enterprise_app");
		if (!isylplatform) {
			datamaps.put("enterprise", JalvaDorConstant.GetEnterprise());
		}
		datamaps.put("appenv", appenv);
		datamaps.put("extern_token", extern_token);

		getSendRequest(ServerUrl.PAY.GET_ALIPAY_PAY_INFO, datamaps, 2118, true, "");
	}

}

/*
 * Keeps the fields of one payment order as static values shared across the whole process, written
 * through static setters, with getters for service, sign type, total price and sign. Because
 * nothing is instance-scoped or reset, a value stays until its setter runs again, so building a
 * later order means setting each field anew or it carries over from the earlier one. Fields
 * without an initializer read as null until set.
 */
package com.alipay.sdk.pay;

public class AlipayConfig {

	// 合作身份者ID
	private static String PARTNER;

	// 商户的私钥
	private static String RSA_PRIVATE;

	// 支付宝的公钥
	private static String RSA_PUBLIC;

	// 商户ID，商户的签约支付宝账号
	private static String SELLER;

	/**
	 * Default kept until setAppId replaces it.
	 */
	private static String APP_ID = "android";

	private static String APPENV= "";

	private static String extern_token = "";

	private static String service;

	private static String sign_type;

	private static String out_trade_no;

	private static String payment_type;

	private static String it_b_pay;

	private static String _input_charset;

	private static String subject;

	private static String body;

	private static String sign;

	private static String total_price;

	private static String nofify_url;

	/**
	 * 合作身份者ID
	 */
	public static void setPARTNER(String pARTNER) {
		// The parameter differs from the field only in case, so the bare name already refers to
		// the static field.
		PARTNER = pARTNER;
	}

	/**
	 * 商户ID
	 */
	public static void setSELLER(String sELLER) {
		SELLER = sELLER;
	}

	/**
	 * 标识APP的ID
	 * @param appId
     */
	public static void setAppId(String appId) {
		// Qualified by class name because the parameter shadows the field; without it the
		// assignment would only change the parameter.
		AlipayConfig.APP_ID = appId;
	}

	/**
	 * 设置extern_token
	 * @param extern_token
     */
	public static void setExtern_token(String extern_token) {
		AlipayConfig.extern_token = extern_token;
	}

	/**
	 * 设置应用的开发环境
	 * @param APPENV
     */
	public static void setAPPENV(String APPENV) {
		AlipayConfig.APPENV = APPENV;
	}

	/**
	 * 设置异步通知地址
	 * @param nofify_url
	 */
	public static void setNofify_url(String nofify_url) {
		AlipayConfig.nofify_url = nofify_url;
	}

	/**
	 * 接口名称
	 * @return
     */
	public static String getService() {
		return service;
	}

	public static void setService(String service) {
		AlipayConfig.service = service;
	}

	/**
	 * 签名类型
	 * @return
     */
	public static String getSign_type() {
		return sign_type;
	}

	public static void setSign_type(String sign_type) {
		AlipayConfig.sign_type = sign_type;
	}

	/**
	 * 设置商户订单号
	 * @param out_trade_no
     */
	public static void setOut_trade_no(String out_trade_no) {
		// Replaces the previous order number process-wide; nothing clears it between orders.
		AlipayConfig.out_trade_no = out_trade_no;
	}

	/**
	 * 设置支付类型
	 * @param payment_type
     */
	public static void setPayment_type(String payment_type) {
		AlipayConfig.payment_type = payment_type;
	}

	/**
	 * 设置超时时间
	 * @param it_b_pay
     */
	public static void setIt_b_pay(String it_b_pay) {
		AlipayConfig.it_b_pay = it_b_pay;
	}

	/**
	 * 设置字符编码
	 * @param _input_charset
     */
	public static void set_input_charset(String _input_charset) {
		AlipayConfig._input_charset = _input_charset;
	}

	/**
	 * 设置商品名称（订单主题）
	 * @param subject
     */
	public static void setSubject(String subject) {
		AlipayConfig.subject = subject;
	}

	/**
	 * 设置商品详情
	 * @param body
     */
	public static void setBody(String body) {
		AlipayConfig.body = body;
	}

	/**
	 * 订单总金额
	 * @return
     */
	public static String getTotal_price() {
		// Returns null if setTotal_price has not been called yet.
		return total_price;
	}

	public static void setTotal_price(String total_price) {
		AlipayConfig.total_price = total_price;
	}

	/**
	 * 签名
	 * @return
     */
	public static String getSign() {
		// Returns null until setSign stores a value.
		return sign;
	}

	public static void setSign(String sign) {
		AlipayConfig.sign = sign;
	}
}

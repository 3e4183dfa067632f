/*
 * Collects Alipay order parameters as private strings, with setters that return this so calls can
 * be chained. initAlipayConfig copies each of the sixteen fields into AlipayConfig through static
 * setter calls, so the values end up held by that class, not by this bean, and a later call from
 * another bean passes that bean's values instead. The fields must be filled, by setters or by
 * deserialization, before initAlipayConfig runs.
 */
package com.cyneren.wfx.bean;

import com.alipay.sdk.pay.AlipayConfig;

public class HttpAlipayBean extends BaseData {

    private String partner;
    private String _input_charset;
    private String sign_type;
    private String sign;
    private String notify_url;
    private String app_id;
    private String appenv;
    private String out_trade_no;
    private String subject;
    private String payment_type;
    private String seller_id;
    private String total_fee;
    private String body;
    private String service;
    private String it_b_pay;
    private String extern_token;

    public String getService() {
        return service;
    }

    /**
     * Each setter returns this, so a bean can be built in one chain, e.g. new
     * HttpAlipayBean().setPartner(p).setService(s).
     */
    public HttpAlipayBean setService(String service) {
        this.service = service;
        return this;
    }

    //配置Alipay

    public void initAlipayConfig() {

        AlipayConfig.setPARTNER(partner);
        AlipayConfig.setSign_type(sign_type);
        AlipayConfig.setSign(sign);
        AlipayConfig.setSubject(subject);
        // Some target names differ from the field names: notify_url goes to setNofify_url,
        // seller_id to setSELLER and total_fee to setTotal_price, with values passed unchanged.
        AlipayConfig.setNofify_url(notify_url);
        AlipayConfig.setAppId(app_id);
        AlipayConfig.setAPPENV(appenv);
        AlipayConfig.setService(service);
        AlipayConfig.setBody(body);
        AlipayConfig.setOut_trade_no(out_trade_no);
        AlipayConfig.setPayment_type(payment_type);
        AlipayConfig.setSELLER(seller_id);
        AlipayConfig.setIt_b_pay(it_b_pay);
        AlipayConfig.setExtern_token(extern_token);
        AlipayConfig.set_input_charset(_input_charset);
        AlipayConfig.setTotal_price(total_fee);

    }

    public String getPartner() {
        return partner;
    }

    public HttpAlipayBean setPartner(String partner) {
        this.partner = partner;
        return this;
    }

    /**
     * sign has a setter but no getter, so within this class only initAlipayConfig reads it.
     */
    public HttpAlipayBean setSign(String sign) {
        this.sign = sign;
        return this;
    }

    public String get_input_charset() {
        return _input_charset;
    }

    public HttpAlipayBean set_input_charset(String _input_charset) {
        this._input_charset = _input_charset;
        return this;
    }

    public String getSign_type() {
        return sign_type;
    }

    public HttpAlipayBean setSign_type(String sign_type) {
        this.sign_type = sign_type;
        return this;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public HttpAlipayBean setNotify_url(String notify_url) {
        this.notify_url = notify_url;
        return this;
    }

    public String getApp_id() {
        return app_id;
    }

    public HttpAlipayBean setApp_id(String app_id) {
        this.app_id = app_id;
        return this;
    }

    public String getAppenv() {
        return appenv;
    }

    public HttpAlipayBean setAppenv(String appenv) {
        this.appenv = appenv;
        return this;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public HttpAlipayBean setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
        return this;
    }

    public String getSubject() {
        return subject;
    }

    public HttpAlipayBean setSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public HttpAlipayBean setPayment_type(String payment_type) {
        this.payment_type = payment_type;
        return this;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public HttpAlipayBean setSeller_id(String seller_id) {
        this.seller_id = seller_id;
        return this;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public HttpAlipayBean setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
        return this;
    }

    public String getBody() {
        return body;
    }

    public HttpAlipayBean setBody(String body) {
        this.body = body;
        return this;
    }

    public String getIt_b_pay() {
        return it_b_pay;
    }

    public HttpAlipayBean setIt_b_pay(String it_b_pay) {
        this.it_b_pay = it_b_pay;
        return this;
    }

    public String getExtern_token() {
        return extern_token;
    }

    public HttpAlipayBean setExtern_token(String extern_token) {
        this.extern_token = extern_token;
        return this;
    }
}

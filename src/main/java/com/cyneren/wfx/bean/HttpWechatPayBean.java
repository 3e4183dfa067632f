/*
 * Holds WeChat Pay request parameters as private strings, with getters and with setters that
 * return this for chaining; paid_price is the one public field and has no accessors. It extends
 * BaseData, so it also carries that class's table mapping.
 */
package com.cyneren.wfx.bean;

public class HttpWechatPayBean extends BaseData {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * Public with no getter or setter, so code reads and writes it directly.
     */
    public String paid_price;
    private String sign;
    private String trans_id;

    public String getAppid() {
        return appid;
    }

    /**
     * Returns this so calls chain, e.g. new HttpWechatPayBean().setAppid(a).setPartnerid(p).
     */
    public HttpWechatPayBean setAppid(String appid) {
        this.appid = appid;
        return this;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public HttpWechatPayBean setPartnerid(String partnerid) {
        this.partnerid = partnerid;
        return this;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public HttpWechatPayBean setPrepayid(String prepayid) {
        this.prepayid = prepayid;
        return this;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public HttpWechatPayBean setNoncestr(String noncestr) {
        this.noncestr = noncestr;
        return this;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public HttpWechatPayBean setTimestamp(String timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public String getSign() {
        return sign;
    }

    public String getTrans_id() {
        return trans_id;
    }

    public HttpWechatPayBean setTrans_id(String trans_id) {
        this.trans_id = trans_id;
        return this;
    }

    public HttpWechatPayBean setSign(String sign) {
        this.sign = sign;
        return this;
    }
}

/*
 * Public String fields for a shipping address. Every part, phone numbers included, is plain text
 * with no format check, and unset fields are null.
 */
package com.cyneren.wfx.bean.trade.batchCreateTrade;

/**
 * 收获地址
 */

public class TradeShip {

    public String name;//收件人名称
    public String address1;
    public String address2;
    public String zip_code_path;
    public String zip;
    public String district;
    public String tel;
    public String mobile;
    public String country;
    public String province;
    public String city;
}

/*
 * A plain mutable shipping-address record with public fields and no methods; every value is a
 * String that stays null until assigned.
 */
package com.cyneren.wfx.bean.trade;

public class Address {
    public String name;
    public String mobile;
    public String tel;
    public String country;
    public String province;
    public String city;
    public String district;
    public String address1;
    public String address2;

    public String zip;
    public String id_type;
    public String id_number;

    public String supplier_id;
    public String trade_id;
}

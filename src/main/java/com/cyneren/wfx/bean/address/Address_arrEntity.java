/*
 * Holds one address with contact, region and id details, and is serializable so it can be passed
 * between components. toTradeShip copies the delivery part into a fresh TradeShip, and
 * fetchLocation joins province, city and district into one label. Its setters return void, so
 * unlike the member beans they cannot be chained.
 */
package com.cyneren.wfx.bean.address;

import com.cyneren.wfx.bean.trade.batchCreateTrade.TradeShip;

import java.io.Serializable;

public class Address_arrEntity implements Serializable {

    private static final long serialVersionUID = -946761873057802669L;
    /**
     * Has a getter and a setter, unlike zip, which is reached only as a public field.
     */
    public String zipcode;
    public String tel;
    public String address1;
    public String address2;
    public String addr_id;
    public String country;
    public String city;
    public int updated_at;
    public int default_tag;
    public String name;
    public String province;
    public String zip_code_path;
    public int created_at;
    public String district;
    public String customer_id;
    public String supplier_id;
    public String mobile;

    public String trade_id;

    public String id_type;
    public String id_number;

    /**
     * A second postal code field. toTradeShip copies zip, not zipcode, so an address with only
     * zipcode set gives a TradeShip with no zip.
     */
    public String zip;

    /**
     * Builds a new TradeShip on each call and assigns eleven delivery fields to it. addr_id,
     * customer_id, supplier_id, trade_id, id_type, id_number, zipcode, default_tag and both
     * timestamps are not carried over, and reassigning a field here later does not change a
     * TradeShip already built.
     */
    public TradeShip toTradeShip() {
        TradeShip tradeShip = new TradeShip();

        tradeShip.address1 = this.address1;
        tradeShip.address2 = this.address2;
        tradeShip.city = this.city;
        tradeShip.country = this.country;
        tradeShip.district = this.district;
        tradeShip.mobile = this.mobile;
        tradeShip.province = this.province;
        tradeShip.name = this.name;
        tradeShip.tel = this.tel;
        tradeShip.zip_code_path = this.zip_code_path;
        tradeShip.zip = this.zip;

        return tradeShip;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setAddr_id(String addr_id) {
        this.addr_id = addr_id;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setUpdated_at(int updated_at) {
        this.updated_at = updated_at;
    }

    public void setDefault_tag(int default_tag) {
        this.default_tag = default_tag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setZip_code_path(String zip_code_path) {
        this.zip_code_path = zip_code_path;
    }

    public void setCreated_at(int created_at) {
        this.created_at = created_at;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getZipcode() {
        return this.zipcode;
    }

    public String getTel() {
        return this.tel;
    }

    public String getAddress1() {
        return this.address1;
    }

    public String getAddress2() {
        return this.address2;
    }

    public String getAddr_id() {
        return this.addr_id;
    }

    public String getCountry() {
        return this.country;
    }

    public String getCity() {
        return this.city;
    }

    public int getUpdated_at() {
        return this.updated_at;
    }

    public int getDefault_tag() {
        return this.default_tag;
    }

    public String getName() {
        return this.name;
    }

    public String getProvince() {
        return this.province;
    }

    public String getZip_code_path() {
        return this.zip_code_path;
    }

    public int getCreated_at() {
        return this.created_at;
    }

    public String getDistrict() {
        return this.district;
    }

    public String getCustomer_id() {
        return this.customer_id;
    }

    public String getMobile() {
        return this.mobile;
    }

    /**
     * Appends fixed province, city and district suffixes to each part. A null part is left out
     * together with its suffix. Example:
     * province A, city B, district C give A省B市C区.
     */
    public String fetchLocation() {
        // The builder starts empty, so with all three parts null the result is an empty string,
        // never null. An empty-string part is not null and still adds its suffix: an empty city
        // contributes just 市.
        StringBuilder sb = new StringBuilder();
        if (province != null) {
            sb.append(province).append("省");
        }
        if (city != null) {
            sb.append(city).append("市");
        }
        if (district != null) {
            sb.append(district).append("区");
        }
        return sb.toString();
    }
}

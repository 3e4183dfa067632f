/*
 * A mutable holder for one delivery address as nine string fields, with getters and setters and no
 * checks; every field stays null until it is set. HttpMemberBean carries a list of these in its
 * address_arr.
 */
package com.cyneren.wfx.bean.address;

import com.cyneren.wfx.bean.BaseData;

/**
 * 新建/修改收货地址的请求数据.
 */
public class HttpAddressBean extends BaseData {

    private String name;
    private String mobile;
    private String province;
    private String city;
    private String district;
    /**
     * Independent of zip_code_path; neither setter derives or updates the other field.
     */
    private String zipcode;
    private String zip_code_path;
    private String address1;
    /**
     * Stored as text like the other fields; no format is checked here.
     */
    private String passport_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getZip_code_path() {
        return zip_code_path;
    }

    public void setZip_code_path(String zip_code_path) {
        this.zip_code_path = zip_code_path;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getPassport_id() {
        return passport_id;
    }

    public void setPassport_id(String passport_id) {
        this.passport_id = passport_id;
    }
}

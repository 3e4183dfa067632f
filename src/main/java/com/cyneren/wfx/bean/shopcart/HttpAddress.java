/*
 * Adds a province and a zip-code path to BaseData; HttpData holds one of these as its address, and
 * both setters return void.
 */
package com.cyneren.wfx.bean.shopcart;

import com.cyneren.wfx.bean.BaseData;

public class HttpAddress extends BaseData{
   private String province;   private String zip_code_path;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getZip_code_path() {
        return zip_code_path;
    }

    public void setZip_code_path(String zip_code_path) {
        this.zip_code_path = zip_code_path;
    }

}

/*
 * One zone entry with a name and a zip_code string, both null until set. Nothing here links a zone
 * to a parent or to children.
 */
package com.cyneren.wfx.bean.address;

import com.cyneren.wfx.bean.BaseData;

/**
 * 省市区节点 (zone_hash 中的一项).
 */
public class ZoneBean extends BaseData {

    private String name;
    private String zip_code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZip_code() {
        return zip_code;
    }

    public void setZip_code(String zip_code) {
        this.zip_code = zip_code;
    }
}

/*
 * Holds an address split into a street address, a mobile, a recipient name and an area with code,
 * text and postal code. All fields are private and every setter returns its own object, so a value
 * can be built in one chained expression.
 */
package com.cyneren.wfx.bean.address;

/**
 * 智能解析地址
 */

public class HttpAiParseAddress {

    private String address;
    private String mobile;
    private Area area;
    private String name;

    public String getAddress() {
        return address;
    }

    public HttpAiParseAddress setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getMobile() {
        return mobile;
    }

    public HttpAiParseAddress setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public Area getArea() {
        return area;
    }

    public HttpAiParseAddress setArea(Area area) {
        this.area = area;
        return this;
    }

    public String getName() {
        return name;
    }

    public HttpAiParseAddress setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * An inner class without static, so every Area keeps a reference to an enclosing
     * HttpAiParseAddress and can only be created through one, as in outer.new Area().
     */
    public class Area {
        private String code;
        private String text;
        private String zip_code;

        public String getCode() {
            return code;
        }

        public Area setCode(String code) {
            this.code = code;
            return this;
        }

        public String getText() {
            return text;
        }

        public Area setText(String text) {
            this.text = text;
            return this;
        }

        public String getZip_code() {
            return zip_code;
        }

        public Area setZip_code(String zip_code) {
            this.zip_code = zip_code;
            return this;
        }
    }
}

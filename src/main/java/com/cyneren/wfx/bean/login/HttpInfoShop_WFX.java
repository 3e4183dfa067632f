/*
 * Shop profile fields, all strings except the int authenticated; is_wfx is text, so it must be
 * compared as a string.
 */
package com.cyneren.wfx.bean.login;

public class HttpInfoShop_WFX {
    public int authenticated;
    public String shop_id;
    public String passport_id;
    public String shop_logo;
    public String shop_title;
    public String desc;
    public String is_wfx;
    public String shop_url_rule;
    public String product_url_rule;
    public String shop_banner;
    public String pic_path;
    public String url_item;
}

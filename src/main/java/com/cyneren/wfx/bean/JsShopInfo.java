/*
 * Serializable shop details: title, description, banner, picture, URL and a vshop_id string.
 */
package com.cyneren.wfx.bean;

import java.io.Serializable;

public class JsShopInfo implements Serializable {
    private static final long serialVersionUID = -332173313957204207L;

    public String shop_title;
    public String shop_desc;
    public String shop_banner;
    public String shop_pic;
    public String shop_url;
    public String vshop_id;// wap的vshop

}

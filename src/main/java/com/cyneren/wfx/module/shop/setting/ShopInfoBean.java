/*
 * Display settings stored inside a shop's data bean: the cover, the product list style and the
 * banner style (values from the constants below), a QQ contact, a QR code field, and show_cover,
 * where 1 means the cover page is shown.
 */
package com.cyneren.wfx.module.shop.setting;

import com.cyneren.wfx.bean.BaseData;

public class ShopInfoBean extends BaseData {
	private static final long serialVersionUID = 1325288678173562039L;

    public static final String PLIST_STYLE_LARGE_PIC = "large_pic";
    public static final String PLIST_STYLE_2COL = "2col";
    public static final String PLIST_STYLE_IMAGE_TEXT = "image_text";
    public static final String PLIST_STYLE_LIST = "list";
    public static final String BANNER_STYLE_LEFT = "logo_left";
    public static final String BANNER_STYLE_CENTER = "logo_center";

    public String cover;
    public String product_list_style;
    public String shop_banner_style;
    public String qq;
    public String wexin_qrcode;
    public int show_cover;
}

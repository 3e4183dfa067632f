/*
 * Groups shared string key constants with three integer width limits for shop avatar, product and
 * banner images.
 */
package com.cyneren.wfx.module.view.album;

public class Constant {
    public static final String DOWNLOAD_URL = "download_url";
    public static final String MAIN_TABID_KEY = "MAIN_TABID";
    public static final String ORDER_NUMBER = "ORDER_NUMBER";
    public static final String CONDITION = "CONDITION";
    public static final String ERROR = "ERROR";

    public static final int SHOP_IMAGE_MAX_WIDTH =500;//店铺头像需要裁剪多大
    public static final int PRODUCT_IMAGE_MAX_WIDTH =800;//上传商品图片最大的width
    public static final int SHOP_BANNER_MAX_WIDTH =1000;//店铺横幅图片最大的width
}

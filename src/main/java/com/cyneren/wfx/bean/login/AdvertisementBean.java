/*
 * One ad: width, height, type, id, source URL and click action.
 */
package com.cyneren.wfx.bean.login;

public class AdvertisementBean {
    public int w;
    public int h;
    public String ads_type;
    public String ad_id;
    public String src_url;
    public AdsClickActionBean click;
}

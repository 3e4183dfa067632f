package com.cyneren.wfx.bean;

/**
 * Share request parsed from a JavaScript call.
 */
public class JS_ShareBean {
    public String callbackName;
    //type(Int): 分享类型，0:普通分享（默认），1:拼团分享，2:店铺分享
    public int share_type;
    //source(Int): 分享渠道，0:微信好友分享（默认），1:朋友圈分享
    public int share_source;
    /**
     * share_content_type has no documented values here.
     */
    public int share_content_type;
    //img(String): 分享分享图片路径.
    public String share_image;
    //title(String): 分享标题
    public String share_title;

    public String share_url;
    //desc(String): 分享内容
    public String share_content;

}

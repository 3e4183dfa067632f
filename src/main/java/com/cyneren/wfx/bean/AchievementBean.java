/*
 * Carries one medal record as strings: condition, title, description, image and QR code URL.
 */
package com.cyneren.wfx.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AchievementBean implements Serializable {
    private static final long serialVersionUID = 4444885808701116317L;

    public String medal_cond;
    public String medal_title;
    public String medal_desc;
    public String medal_img;
    public String qrcode_url;

    /**
     * fastjson neither reads nor writes userName and userAvatar, so they hold only what local code
     * assigns.
     */
    @JSONField(serialize = false,deserialize = false)
    public String userName;
    @JSONField(serialize = false,deserialize = false)
    public String userAvatar;
}

/*
 * Image entry of a feed, holding its link plus width and height as strings; it is Serializable,
 * but its bounds are not.
 */
package com.cyneren.wfx.bean.dynamic;

import android.graphics.Rect;

import java.io.Serializable;

/**
 * 动态图片
 */
public class Feed_Img implements Serializable {

    /**
     * A fixed id, so Java serialization accepts stored copies after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = -2564805014391899446L;
    /**
     * 图片链接
     */
    public String url;
    /**
     * 图片宽
     */
    public String w;
    /**
     * 图片高
     */
    public String h;
    /**
     * Transient, so serialization skips it and a deserialized copy has bounds null until they are
     * set again.
     */
    public transient Rect bounds;







}

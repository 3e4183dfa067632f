/*
 * Holds a single path string, which is null until set; there is no other state or logic.
 */
package com.cyneren.wfx.bean.emojicon;

/**
 * 类描述：自定义表情 BEAN, path 作为消息内容发送
 */
public class Faceicon {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}

/*
 * Pairs a status code string with an array of string data.
 */
package com.cyneren.wfx.bean.js;

public class PhotoToJs {

    /**
     * 接口返回的状态码
     */
    public String status;

    /**
     * 像web端传递的数据
     */
    public String[] data;
}

package com.cyneren.wfx.bean;

/**
 * 从接口tag/setting取子标签要用的父标签
 */
public class ShopProductTags {
    /**
     * @description 商品标签--所有可用标签从接口tag/setting 的 可用标签父标签的tags字段中选取
     */
    public String name;
}

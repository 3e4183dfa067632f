package com.cyneren.wfx.bean;

/**
 * 排序参数 {"item":"...","order":"asc|desc"}; same fields as SortBean.
 */
public class OrderBean extends SortBean {
}

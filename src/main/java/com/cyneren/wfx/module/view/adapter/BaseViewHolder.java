package com.cyneren.wfx.module.view.adapter;

/**
 * MyAdapter 使用的 ViewHolder 基类
 */
public class BaseViewHolder {

}

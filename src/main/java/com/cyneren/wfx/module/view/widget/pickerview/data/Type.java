package com.cyneren.wfx.module.view.widget.pickerview.data;

/**
 * Which wheels the TimePickerDialog shows.
 */
public enum Type {
    /** 年 月 日 时 分 */
    ALL
}

/*
 * Empty Serializable base that both payment beans extend, tagged with an xUtils table name.
 */
package com.cyneren.wfx.bean;

import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "tab_basedata") // 建表
public class BaseData  implements Serializable {
    private static final long serialVersionUID = -7268891189821638650L;
}

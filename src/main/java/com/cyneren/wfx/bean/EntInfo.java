/*
 * Enterprise summary fields: banner, title, level name and id, and be_bshop.
 */
package com.cyneren.wfx.bean;

public class EntInfo {
    public String supplier_banner;
    public String supplier_title;
    public int be_bshop;
    public String level_name;
    public String level_id;
}

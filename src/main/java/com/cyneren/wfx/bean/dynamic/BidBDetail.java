/*
 * Plain data holder for a supplier's profile: every field is public with no logic or checks, so
 * whatever code fills it sets and reads the fields directly.
 */
package com.cyneren.wfx.bean.dynamic;

/**
 * @brief 供应商资料实体
 */
public class BidBDetail {

    /**
     * 供应商编号
     */
    public String supplier_id;

    /**
     * 供应商名称
     */
    public String supplier_title;

    /**
     * 供应商广告
     */
    public String supplier_banner;

    /**
     * 拆分比例
     */
    public int split_cycle;

    /**
     * 分成比例
     */
    public String split_rule;

    /**
     * 主体资质
     */
    public String apply_b_type;

    /**
     * 供应商公告
     */
    public String bulletin;

    /**
     * 更新时间
     */
    public long updated_at;
    /**
     * These undocumented fields follow the same rule as the rest: the int fields read 0 and the
     * String fields read null until something sets them.
     */
    public int authenticated;
    public String passport_id;
    public String pic_path;
    public int product_count;
    public String spm;
    public int cid;
    public String desc;
    public String source;
    public int enable_qq;
    public String nick;

}

package com.cyneren.wfx.bean.dynamic;

/**
 * 关注供应商
 */
public class Follow {
    /**
     * 关注编号
     */
    public String follow_id;

    /**
     * 供应商编号
     */
    public String supplier_id;

    /**
     * 关注状态。# t：已经关注 f：已经取消关注
     */
    public String f_status;

    /**
     * B 状态。# t：已成为 B f：已取消 B 资质
     */
    public String b_status;

    /**
     * 供应商的品牌名称
     */
    public String supplier;

    /**
     * 供应商的 QQ 号。如果没有，则在接口返回 nil。
     */
    public String qq;

    /**
     * 用户的备注名称。默认为供应商的品牌名称，用户可以修改。
     */
    public String memo_name;

    /**
     * 最新取消关注的时间，格式为时间戳，默认值为 0
     */
    public long unfollowed_at;

    /**
     * 最新关注的时间，格式为时间戳，默认值为 0
     */
    public long followed_at;


    /**
     * 是否可以 B 商。
     */
    public int be_b_at;

    /**
     * 最新取消 B 的时间，格式为时间戳。默认值为 0
     */
    public long updated_at;

    /**
     * Unlike f_status and b_status, which use "t"/"f" strings, this flag is an int.
     */
    public int is_broker;

    /**
     * 供应商展现店名
     */
    public String shop;

    /**
     * 供应商展现店id
     */
    public String shop_id;

    public int b_level_id;

    public String passport_id;
    public String source;
    /**
     * Like the other long timestamps here, this stays 0 when the value is absent.
     */
    public long created_at;


}

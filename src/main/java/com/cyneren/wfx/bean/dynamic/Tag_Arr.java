package com.cyneren.wfx.bean.dynamic;

/**
 * 大图文
 */
public class Tag_Arr {
    /**
     *标签编号
    */
    public String tag_id;

    /**
     * 专辑名
     */
    public String name;

    /**
     * 创建时间
     */
    public long created_at;

    /**
     * 更新时间
     */
    public long updated_at;

    /**
     * 供应商编号，分销商无该项。
     */
    public String supplier_id;

    /**
     * publish 后，才会增加该项内容
     */
    public String showcase_id;


    /**
     * 该标签下的精选分类。如果为空，则不需输出
     */
    public Category category;



}

package com.cyneren.wfx.bean.dynamic;

/**
 * 手动添加的分类
 *
 */
public class Category {
    /**
     * 分类id
     */
    public String category_id;

    /**
     * 分类名
     */
    public String name;

    /**
     * 供应商id
     */
    public String supplier_id;

    /**
     * 创建时间
     */
    public String created_at;

    /**
     * 分类排序
     */
    public String position;

    /**
     * 分类的样式，样式名称用逗号分割
     */
    public String tags;

    /**
     * 更新时间
     */
    public String updated_at;


}

package com.cyneren.wfx.bean.product;

import com.cyneren.wfx.bean.BaseData;

/**
 * Search query parameters; page starts at 0, per the field comment.
 */
public class ProductListOrSearchBean extends BaseData{
    public String fromsource;// 搜索来源
    /**
     * An empty string means no ordering.
     */
    public String order;// value可以为 asc、 desc、 ""
    public String orderItem;// value可以为 price  created_at  sell_count  ""
    public int page;// 页码，从0开始
    public String tp_tag_id_arr;// 对接接口参数tp_tag_id
    public String supplier_id; //供应商id
    public String shop_id;
    public String team_id;
    public String title;//搜索关键字
    public String tag_id_arr;// 产品类目ID
    public String tp_tag_id_arr_not;// 设置排除的类目
}

/*
 * Describes one grouped product offer with price, join count, status, and start and end times in
 * seconds.
 */
package com.cyneren.wfx.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GroupCombinationBean implements Serializable {
    private static final long serialVersionUID = -1077648641682043732L;

    public String price;
    public String ori_product_id;
    public int  created_at;
    public String img;
    public long join_num;
    public String title;
    public int status;
    public String pt_product_id;
    public String supplier_id;
    public long end_time;
    public long start_time; // 开团时间
    public String team_id;
    public String shop_id;
    public String product_id;
    public String tuan_list_url;
    public static final int STATUS_READY = 1;
    public static final int STATUS_STARTED = 2;
    public static final int STATUS_ENDED = 3;

    @JSONField(deserialize = false, serialize = false)
    public String getTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd  HH:mm");
        String date = sdf.format(new Date(time * 1000));
        return date;

    }

}

/*
 * A plain public-field holder with no methods; apply_time is a long, whereas create_time,
 * update_time and settlements_time stay Strings needing separate handling.
 */
package com.cyneren.wfx.bean.my;

public class Record {

    public String id;
    public String account_id;
    public String bank;
    public String name;
    public String account_type;
    public String num;
    public String type;
    public long apply_time;
    public String amount;
    public String create_time;
    public String update_time;
    public String status;
    public String settlements_time;
    public String withdraw_code;
}

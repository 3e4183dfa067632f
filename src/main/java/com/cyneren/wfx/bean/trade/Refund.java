/*
 * One refund on a trade: prices are strings that callers must parse, times are int, and status and
 * notes are free text, with no checks.
 */
package com.cyneren.wfx.bean.trade;

public class Refund {
    public String refund_id;
    public String title;
    public int trade_paid_at;
    public String shop_id;
    public String customer_id;
    public String customer_mobile;
    public String trade_id;
    public String total_price;
    public String refund_price;
    public String refund_reason;
    public String refund_note;
    public String status;
    public String refused_note;
    public int created_at;
    public int updated_at;

}

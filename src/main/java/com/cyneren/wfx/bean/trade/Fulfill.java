/*
 * Describes one shipment of a trade: public tracking fields, int timestamps, shipped items and a
 * LastExpress status, with no logic.
 */
package com.cyneren.wfx.bean.trade;

import java.util.List;

public class Fulfill {
    public String trade_id;
    public int fulfill_id;
    public String code;
    public String tracking_company;
    public String tracking_number;
    public int created_at;
    public int updated_at;
    public List<FulfillItem> fulfill_items;
    public LastExpress lastExpress;

    public int is_no_express;
}

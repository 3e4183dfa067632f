/*
 * One shipping option: value, label, detail, type, price as text, an int default flag and a
 * product string list.
 */
package com.cyneren.wfx.bean.orderShipWay;

import java.io.Serializable;
import java.util.List;

public class OrderShipWay implements Serializable {

    public String value;

    public String detail;

    public String shipping_type;

    public String shipping_price;

    public int is_default;

    public String label;

    public List<String> illegal_product;

}

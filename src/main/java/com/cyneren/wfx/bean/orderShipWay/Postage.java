/*
 * Pairs a trade id with its OrderShipWay options; Java-serializable under a fixed
 * serialVersionUID.
 */
package com.cyneren.wfx.bean.orderShipWay;

import java.io.Serializable;
import java.util.List;

public class Postage implements Serializable{
    private static final long serialVersionUID = 9164957335144857671L;
    public String trade_id;
    public List<OrderShipWay> postage_items;
}

/*
 * Wraps a list of OrderShipWay shipping options in one public results field.
 */
package com.cyneren.wfx.bean.orderShipWay;

import java.util.List;

public class OrderShipWayResult {
    public List<OrderShipWay> results;
}

/*
 * Wraps a list of Postage entries, each with its own trade id.
 */
package com.cyneren.wfx.bean.orderShipWay;

import java.util.List;

public class PostageResult {
    public List<Postage> postage;
}

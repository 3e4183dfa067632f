/*
 * Wraps the product selection data object, stored as given, for delivery to subscribers.
 */
package com.cyneren.wfx.comm.event;

import com.cyneren.wfx.bean.ProductSelectJsData;

public class ProductSelectEvent {
    public ProductSelectJsData productSelectJsData;

    public ProductSelectEvent(ProductSelectJsData productSelectJsData) {
        this.productSelectJsData = productSelectJsData;
    }
}

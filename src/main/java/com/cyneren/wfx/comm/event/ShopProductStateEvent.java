/*
 * Carries one state string for a shop product, set by the constructor.
 */
package com.cyneren.wfx.comm.event;

public class ShopProductStateEvent {
    public String state;

    public ShopProductStateEvent(String state) {
        this.state = state;
    }

}

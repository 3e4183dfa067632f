/*
 * Groups shared swipe settings; Mode tells single from multiple handling.
 */
package com.cyneren.wfx.module.view.widget.swipe.util;

public class Attributes {

    public enum Mode {
        Single, Multiple
    }
}

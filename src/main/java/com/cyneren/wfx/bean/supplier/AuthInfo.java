/*
 * A Serializable holder for a badge's name, color and icon strings, so it can be put into a Bundle
 * or an Intent extra. color stays text and must be parsed before use.
 */
package com.cyneren.wfx.bean.supplier;

import java.io.Serializable;

/**
 * Supplier certification badge: name, background color and icon url.
 */
public class AuthInfo implements Serializable {
    private String name;
    private String color;
    private String icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}

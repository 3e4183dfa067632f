// Stand-in for RxPermissions 0.9.x (com.tbruyelle.rxpermissions; not served by any registry): one permission and
// whether it is granted.
package com.tbruyelle.rxpermissions;

public class Permission {

    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}

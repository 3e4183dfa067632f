// Stand-in for RxPermissions 0.9.x (com.tbruyelle.rxpermissions; not served by any registry), on RxJava 1: reports
// whether the permissions are granted, from the permission state Android holds for the app. It does not ask the user.
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class RxPermissions {

    private final Context mContext;

    private RxPermissions(Context context) {
        mContext = context;
    }

    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    /**
     * Emits one value: true when every permission is granted.
     */
    public Observable<Boolean> request(String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= isGranted(permission);
        }
        // The value is emitted as soon as it is subscribed to, with no prompt; RxPermissions waits
        // for the user's answer on any permission not yet granted.
        return Observable.just(granted);
    }

    /**
     * Emits one Permission per permission, in order.
     */
    public Observable<Permission> requestEach(String... permissions) {
        List<Permission> result = new ArrayList<>();
        for (String permission : permissions) {
            result.add(new Permission(permission, isGranted(permission)));
        }
        return Observable.from(result);
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED;
    }
}

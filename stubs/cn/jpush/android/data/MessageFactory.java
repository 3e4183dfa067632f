// Stand-in for the JPush SDK internals (cn.jpush.android.*, served by no registry) that the decompiled SDK files
// of the tree call. The push server can't be had here:
// messages are built and checked on the device; showing them is the push service's part, which is not here.
package cn.jpush.android.data;

import android.content.Context;
import android.content.pm.PackageManager;

public class MessageFactory {

    public static NotificationEntity create(Context context, String message, String from, String extras, String msgId) {
        return new NotificationEntity(message, from, extras, msgId);
    }

    public static void dispatch(Context context, NotificationEntity entity) {
    }

    /** The package is installed at the given version or newer. */
    public static boolean isAppInstalled(String packageName, int version, Context context) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode >= version;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (NullPointerException e) {
            return false;
        }
    }
}

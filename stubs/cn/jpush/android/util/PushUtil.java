// Stand-in for the JPush SDK internals (cn.jpush.android.*, served by no registry) that the decompiled SDK files
// of the tree call. The push server can't be had here:
// device checks are answered from the device; what the push service would do (silent messages, a missing
// receiver) does nothing.
package cn.jpush.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

import cn.jpush.android.data.PushMessage;
import cn.jpush.android.service.PushService;

public class PushUtil {

    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isEnabled(Context context) {
        return PushService.started;
    }

    /** A receiver of the app answers the action. */
    public static boolean hasReceiver(Context context, String action, boolean inPackage) {
        Intent intent = new Intent(action);
        if (inPackage) {
            intent.setPackage(context.getPackageName());
        }
        return !context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty();
    }

    /** The package the data names is the one expected. */
    public static boolean checkPackage(Context context, String data, String packageName) {
        return packageName != null && packageName.equals(data);
    }

    /** The intent that opens the app when the message's notification is tapped. */
    public static Intent buildClickIntent(Context context, PushMessage message, boolean local) {
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    public static void installApk(Context context, String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static void handleSilentMessage(Context context, PushMessage message) {
    }

    public static void onMissingReceiver(Context context) {
    }
}

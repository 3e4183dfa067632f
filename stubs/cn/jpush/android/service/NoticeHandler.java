// Stand-in for the JPush SDK internals (cn.jpush.android.*, served by no registry) that the decompiled SDK files
// of the tree call. The push server can't be had here:
// the download service's handler for notices to the user; it has none to give here.
package cn.jpush.android.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

class NoticeHandler extends Handler {
    NoticeHandler(DownloadService service, Context context) {
        super(Looper.getMainLooper());
    }
}

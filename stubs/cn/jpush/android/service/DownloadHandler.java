// Stand-in for the JPush SDK internals (cn.jpush.android.*, served by no registry) that the decompiled SDK files
// of the tree call. The push server can't be had here:
// the download service's handler.
package cn.jpush.android.service;

import android.os.Handler;
import android.os.Looper;

class DownloadHandler extends Handler {
    DownloadHandler(DownloadService service) {
        super(Looper.getMainLooper());
    }
}

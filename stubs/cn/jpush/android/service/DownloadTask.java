// Stand-in for the JPush SDK internals (cn.jpush.android.*, served by no registry) that the decompiled SDK files
// of the tree call. The push server can't be had here:
// the files of pushed messages lie on that server, so a download fails at once (code 1, not retryable).
package cn.jpush.android.service;

import android.os.Bundle;

import cn.jpush.android.data.PushMessage;

class DownloadTask {
    static final int FAILED = 1;

    DownloadTask(DownloadService service, PushMessage message, Bundle bundle, DownloadCallback callback, int timeoutMs) {
        callback.onFailed(message, FAILED);
    }

    static boolean isRetryable(int code) {
        return false;
    }
}

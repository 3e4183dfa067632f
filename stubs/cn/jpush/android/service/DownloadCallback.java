// Stand-in for the JPush SDK internals (cn.jpush.android.*, served by no registry) that the decompiled SDK files
// of the tree call. The push server can't be had here:
// what a download reports back to the download service.
package cn.jpush.android.service;

import cn.jpush.android.data.PushMessage;

class DownloadCallback {
    private final DownloadService service;
    private final int pushId;

    DownloadCallback(DownloadService service, boolean silent, int pushId) {
        this.service = service;
        this.pushId = pushId;
    }

    void onFailed(PushMessage message, int code) {
        DownloadService.showDownloadStatus(service, pushId, message, code);
    }
}

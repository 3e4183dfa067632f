/*
 * Callbacks for one file download: start, progress with total size, and failure or success, the
 * last two tagged with a connectionId.
 */
package com.jalvador.http;

public interface FileDownloadListener {
    /**
     * 开始下载
     */
    void onStart();

    /**
     * 下载失败
     */
    void onFailed(Exception e, int connectionId);

    /**
     * 下载进度
     */
    void onProgress(float progress, long total);

    /**
     * 下载成功
     */
    void onSuccess(int connectionId, String absolutePath);

}

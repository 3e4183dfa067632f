/*
 * Streams an OkHttp response body into a file and reports each stage to a FileDownloadListener.
 * Every callback is posted to OkHttpNetWorkUtils.HANDLER, so listener methods run on the main
 * looper while saveFile runs on its caller's thread. The byte counters are fields shared between
 * the copy loop and the progress Runnable, which reads them only when it runs, so a queued update
 * can report a later count. saveFile returns the written file, or null after a failure.
 */
package com.jalvador.http;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

public class HttpFileUtil {
    private String destFileDir;
    private String destFileName;
    private final FileDownloadListener listener;
    private final int connectionId;

    public HttpFileUtil(FileDownloadListener listener, int connectionId, String destFileDir, String destFileName) {
        this.listener = listener;
        this.connectionId = connectionId;
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    private long bytesWritten = 0;
    private long contentLength = 0;

    public File saveFile(Response response) throws IOException {
        //开始下载
        OkHttpNetWorkUtils.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        // 储存下载文件的目录
        File file = null;
        try {
            is = response.body().byteStream();
            // OkHttp reports -1 here when the body length is unknown, and that value reaches
            // onProgress as the total.
            contentLength = response.body().contentLength();
            long sum = 0;
            File dir = new File(destFileDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (TextUtils.isEmpty(destFileName)) {
                file = dir;
            } else {
                file = new File(dir, destFileName);
            }
            fos = new FileOutputStream(file);

            // Copies in chunks of up to 2048 bytes; a 5000-byte body could be read as 2048, 2048
            // and 904, moving bytesWritten to 2048, 4096 and 5000.
            while ((len = is.read(buf)) != -1) {
                //文件长度
                sum += len;
                //写入文件
                fos.write(buf, 0, len);
                bytesWritten = sum;
                if (listener != null) {
                    // The same Runnable is posted for each chunk, so several may be queued at
                    // once.
                    OkHttpNetWorkUtils.HANDLER.post(fileRunn);
                }
            }
            fos.flush();
            // A final copy is needed for the anonymous Runnable, since file is reassigned.
            final File savedFile = file;
            OkHttpNetWorkUtils.HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(connectionId, savedFile.getAbsolutePath());
                }
            });
        } catch (Exception e) {
            //下载失败
            OkHttpNetWorkUtils.HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailed(null, connectionId);
                }
            });
            // A null return tells the caller the save failed.
            file = null;
        } finally {
            // Close failures are swallowed so they do not replace the result.
            try {
                response.body().close();
                if (is != null) is.close();
            } catch (IOException e) {
            }
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
            }
        }
        return file;
    }

    private Runnable fileRunn = new Runnable() {
        @Override
        public void run() {
            listener.onProgress(bytesWritten, contentLength);
        }
    };

}

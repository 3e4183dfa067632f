// Stand-in for com.rock.android.okhttpnetworkmanager (a personal OkHttp wrapper, not served by any registry):
// callback that writes the body to new File(destFileDir, destFileName), reporting progress on the main thread.
package com.rock.android.okhttpnetworkmanager.callback;

import android.os.Handler;
import android.os.Looper;

import com.rock.android.okhttpnetworkmanager.response.LocalResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public abstract class FileCallBack extends CallBack<File> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    /** progress from 0 to 1, total = body length in bytes (-1 when unknown). */
    public abstract void inProgress(float progress, long total);

    @Override
    public File parseNetworkResponse(LocalResponse response) throws Exception {
        final long total = response.response.body().contentLength();
        File file = new File(destFileDir, destFileName);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        InputStream in = response.response.body().byteStream();
        FileOutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[4096];
            long sum = 0;
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                sum += len;
                final float progress = total > 0 ? sum * 1f / total : 0f;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        inProgress(progress, total);
                    }
                });
            }
        } finally {
            out.close();
            in.close();
        }
        return file;
    }
}

// Stand-in for the JPush SDK internals (cn.jpush.android.*, served by no registry) that the decompiled SDK files
// of the tree call. The push server can't be had here:
// a pushed message as the SDK keeps it.
package cn.jpush.android.data;

import java.io.File;
import java.io.Serializable;

public class PushMessage implements Serializable {
    public static final int TYPE_APP = 1;
    public static final int TYPE_MEDIA = 2;

    public String messageId;
    public String title;
    public String statusText;
    public int type;
    public boolean local;
    public boolean silent;
    public boolean cancelled;
    public boolean needReport;
    public boolean needsRestart;
    public int downloadState;
    public String filePath;

    public boolean isApp() {
        return type == TYPE_APP;
    }

    public boolean isMedia() {
        return type == TYPE_MEDIA;
    }

    public boolean isLocal() {
        return local;
    }

    public boolean isSilent() {
        return silent;
    }

    public String getFilePath() {
        return filePath;
    }

    /** The message's file has been downloaded. */
    public boolean isReady() {
        return filePath != null && new File(filePath).exists();
    }
}

// Stand-in for the RongCloud IM SDK 2.x (not served by any registry): a file message.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class FileMessage extends MessageContent {
    private Uri localPath;
    private String name;
    private long size;

    public static FileMessage obtain(Uri localPath, String name, long size) {
        FileMessage message = new FileMessage();
        message.localPath = localPath;
        message.name = name;
        message.size = size;
        return message;
    }

    public Uri getLocalPath() {
        return localPath;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }
}

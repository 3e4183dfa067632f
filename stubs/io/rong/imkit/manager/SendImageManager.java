// Stand-in for the RongCloud IM SDK 2.x (not served by any registry): sends picked images, one ImageMessage each, through RongIM.
package io.rong.imkit.manager;

import android.net.Uri;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

public class SendImageManager {
    private static final SendImageManager instance = new SendImageManager();

    public static SendImageManager getInstance() {
        return instance;
    }

    /** The local file stands for the original too: the stand-in keeps images on the device, uncompressed. */
    public void sendImages(Conversation.ConversationType type, String targetId, List<Uri> images, boolean isFull) {
        for (Uri uri : images) {
            RongIM.getInstance().sendMessage(Message.obtain(targetId, type, ImageMessage.obtain(uri, uri)), null, null, null);
        }
    }
}

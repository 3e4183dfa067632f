// Stand-in for the RongCloud IM SDK 2.x (not served by any registry): the SDK's own template for FileMessage: the file name and size.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;

@ProviderTag(messageContent = FileMessage.class)
public class FileMessageItemProvider extends IContainerItemProvider.MessageProvider<FileMessage> {
    @Override
    public View newView(Context context, ViewGroup group) {
        return new TextView(context);
    }

    @Override
    public void bindView(View v, int position, FileMessage content, Message message) {
        ((TextView) v).setText("[文件] " + content.getName() + " (" + content.getSize() + "B)");
    }

    @Override
    public Spannable getContentSummary(FileMessage data) {
        return new SpannableString("[文件] " + data.getName());
    }

    @Override
    public void onItemClick(View view, int position, FileMessage content, Message message) {
    }
}

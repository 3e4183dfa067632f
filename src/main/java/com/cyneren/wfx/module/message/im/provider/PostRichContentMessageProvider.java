/*
 * Renders RichContentMessage cards in a chat. bindView fills the title, the description and a
 * Fresco SimpleDraweeView, whose image URL is first converted by Utils.parseStr2Uri. The
 * conversation list gets a fixed summary instead of the card text. On a tap, the extra string is
 * parsed into AMDNotificationExtraModel, and its action type and params go to
 * WebViewProcessHelper.processUrl.
 */
package com.cyneren.wfx.module.message.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.chat.AMDNotificationExtraModel;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.module.view.widget.WebViewProcess.WebViewProcessHelper;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;

/**
 * Topic and product cards (MessageController.createCardMessage): title, description and image. A
 * click follows actionType/actionParams of the extra.
 */
@ProviderTag(messageContent = RichContentMessage.class)
public class PostRichContentMessageProvider extends IContainerItemProvider.MessageProvider<RichContentMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        return LayoutInflater.from(context).inflate(R.layout.item_post_rich_content_message, group, false);
    }

    @Override
    public void bindView(View v, int position, RichContentMessage content, Message message) {
        ((TextView) v.findViewById(R.id.tv_card_title)).setText(content.getTitle());
        ((TextView) v.findViewById(R.id.tv_card_content)).setText(content.getContent());
        ((SimpleDraweeView) v.findViewById(R.id.iv_card_image)).setImageURI(Utils.parseStr2Uri(content.getImgUrl()));
    }

    @Override
    public Spannable getContentSummary(RichContentMessage data) {
        // Every card gets the same preview text whatever its title, so list rows never show card
        // content.
        return new SpannableString("发布了一条信息");
    }

    /**
     * Nothing happens when the extra is not a card (no uiType).
     */
    @Override
    public void onItemClick(View view, int position, RichContentMessage content, Message message) {
        // A null or empty extra returns before parsing, so valueOf is only ever called with some
        // text.
        if (TextUtils.isEmpty(content.getExtra())) {
            return;
        }
        AMDNotificationExtraModel extraModel = AMDNotificationExtraModel.valueOf(content.getExtra());
        if (extraModel != null) {
            // The row view's own context is passed, so the action is started from the screen that
            // hosts this chat row.
            WebViewProcessHelper.processUrl(view.getContext(), extraModel.getActionType(), extraModel.getActionParams());
        }
    }
}

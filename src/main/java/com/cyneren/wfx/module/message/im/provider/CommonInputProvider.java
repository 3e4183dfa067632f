/*
 * Supplies one entry in the chat input's extension panel, described by a ChatActionModel and tied
 * to one conversation target id. The model's id picks the icon and its name gives the title, so
 * instances built from different models share this one class. A tap is not handled here: it posts
 * a PluginClickEvent on the default EventBus carrying the target id and the model, and subscribers
 * do the work. On attach it also switches the input view to its admin-only input type.
 */
package com.cyneren.wfx.module.message.im.provider;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.cyneren.wfx.R;
import com.cyneren.wfx.comm.event.PluginClickEvent;
import com.cyneren.wfx.module.view.adapter.chat.ChatActionModel;

import io.rong.imkit.RongContext;
import io.rong.imkit.fragment.MessageInputFragment;
import io.rong.imkit.widget.InputView;
import io.rong.imkit.widget.provider.InputProvider;

import org.greenrobot.eventbus.EventBus;

/**
 * 融云自定义Action
 *
 */

public class CommonInputProvider extends InputProvider.ExtendProvider {
    private String target_id;

    private ChatActionModel chatActionModel;


    /**
     * Both values are stored as given; target_id is only passed on in click events, while
     * chatActionModel drives the icon, the title and the event payload.
     */
    public CommonInputProvider(RongContext context, String target_id, ChatActionModel chatActionModel) {
        super(context);
        this.target_id = target_id;
        this.chatActionModel = chatActionModel;
    }

    @Override
    public void onAttached(MessageInputFragment fragment,  InputView view) {
        super.onAttached(fragment,view);
        // Runs after the base attachment, so the input type is set each time the provider is
        // attached to an input view.
        getInputView().setOnlyAdminInputType();

    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return  getLocalDrawable(context);

    }

    /**
     * Maps the model id to a drawable by exact, case-sensitive string match; for example "camera"
     * gives message_takecamera, while an id outside the nine listed ones, such as "share", falls
     * back to img_loading. A null id makes the string switch throw.
     */
    private Drawable getLocalDrawable( Context context){
        int  resourcesId;
        switch (chatActionModel.getId()) {
            case "photo":
                resourcesId = R.drawable.message_photo;
                break;
            case "camera":
                resourcesId = R.drawable.message_takecamera;
                break;
            case "connectlead":
                resourcesId = R.drawable.message_connectlead;
                break;
            case "invitefriend":
                resourcesId = R.drawable.message_invitefriend;
                break;
            case "publishtopic":
                resourcesId = R.drawable.message_publishtopic;
                break;
            case "luckmoney":
                resourcesId = R.drawable.message_luckmoney;
                break;
            case "publishgoods":
                resourcesId = R.drawable.message_publishgoods;
                break;
            case "publishnotice":
                resourcesId = R.drawable.message_publishnotice;
                break;
            case "orderquery":
                resourcesId = R.drawable.message_orderquery;
                break;
            default:
                resourcesId = R.drawable.img_loading;
                break;
        }
        return context.getResources().getDrawable(resourcesId);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return chatActionModel.getName();
    }



    @Override
    public void onPluginClick(View view) {
        // Each tap posts a new event with the same target id and model.
        EventBus.getDefault().post(new PluginClickEvent(target_id, chatActionModel));
    }
}

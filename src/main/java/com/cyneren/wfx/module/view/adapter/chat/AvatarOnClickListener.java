/*
 * Forwards a click on an avatar view to an AvatartClickCallBackListener, passing along the stored
 * sender user id. Both fields are set through setters that return this, so they can be chained and
 * reset when a view is rebound.
 */
package com.cyneren.wfx.module.view.adapter.chat;

import android.view.View;

public class AvatarOnClickListener implements View.OnClickListener {
    private String senderUserId;
    private AvatartClickCallBackListener avatartClickCallBackListener;
    @Override
    public void onClick(View v) {
        // With no callback set, a click does nothing. If setSenderUserId was never called, the id
        // passed on is null.
        if(avatartClickCallBackListener!=null)
            avatartClickCallBackListener.onAvatarClick(senderUserId);
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public AvatarOnClickListener setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
        return this;
    }

    public AvatartClickCallBackListener getAvatartClickCallBackListener() {
        return avatartClickCallBackListener;
    }

    public AvatarOnClickListener setAvatartClickCallBackListener(AvatartClickCallBackListener avatartClickCallBackListener) {
        this.avatartClickCallBackListener = avatartClickCallBackListener;
        return this;
    }
}

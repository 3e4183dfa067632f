/*
 * Callback contract for sending text content and for reporting a chosen face icon, emoji, function
 * index or backspace.
 */
package com.cyneren.wfx.module.view.adapter;

import com.cyneren.wfx.bean.emojicon.Emojicon;
import com.cyneren.wfx.bean.emojicon.Faceicon;

public interface OnOperationListener {
    void send(String content);
    void selectedFace(Faceicon facesicon);
    void selectedEmoji(Emojicon emojicon);
    void selectedFunction(int index);
    void selectedBackSpace(Emojicon emojicon);
}

/*
 * Edit text that lets a listener take over the context-menu paste: when a listener is set, the
 * clipboard text goes to it and the field's own paste is skipped; otherwise paste and every other
 * menu item behave as in the base class.
 */
package com.cyneren.wfx.module.view.widget;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;

public class MonitoringEditText extends LeeToolsClearEditText {

    /**
     * Optional; null keeps the normal paste behavior.
     */
    private OnPasteItemListener pasteItemListener;

    public void setOnPasteItemListener(
            OnPasteItemListener pasteItemListener) {
        this.pasteItemListener = pasteItemListener;
    }

    public MonitoringEditText(Context context) {
        super(context);

    }

    public MonitoringEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public MonitoringEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        boolean consumed;
        switch (id) {
            case android.R.id.paste:
                ClipboardManager clip = (ClipboardManager) getContext()
                        .getSystemService(Context.CLIPBOARD_SERVICE);

                String content = clip.getText().toString();
                if(pasteItemListener!=null){
                    // The listener owns the pasted text; returning true tells the framework the
                    // paste was handled, so nothing is inserted here.
                    pasteItemListener.onPasteItem(content);
                    consumed =true;
                    break;
                }
                // without a listener, fall through to the default paste
            default:
                consumed = super.onTextContextMenuItem(id);
                break;
        }
        return consumed;
    }

    public interface OnPasteItemListener {
        void onPasteItem(String content);
    }


}

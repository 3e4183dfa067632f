/*
 * Builds and shows a two-button message dialog from settings made through chained setters.
 * showDialogWithMessage fills unset settings with defaults and inflates the layout. It wires the
 * cancel and confirm rows to dismiss the dialog and then notify the OnButtonsClickListener. It
 * also keeps the new Dialog so that dismissDiaLog can close it.
 */
package com.cyneren.wfx.module.view.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyneren.wfx.R;

/**
 * Generic message dialog. After everything is set up, call showDialogWithMessage to show the dialog.
 */
public class SimpleMessageDialog {
    /**
     * -1 marks the style and the layout as unset; showDialogWithMessage replaces them with the
     * common style and layout.
     */
    private static final int DEFAULT_CONTENT_VIEW_STYLE = -1;
    private static final int DEFAULT_DIALOG_STYLE = -1;
    private int dialog_style  = DEFAULT_DIALOG_STYLE;//default dialog style
    private int content_view_res = DEFAULT_CONTENT_VIEW_STYLE;
    private String ok_title;
    private String cancel_title;
    private Dialog simpleMessageDialog;

    private OnButtonsClickListener onButtonsClickListener;

    public Dialog showDialogWithMessage(Activity ctx,String message){

        // The defaults are written back into the fields, so they persist for later calls on this
        // instance, and the getters return them afterwards.
        if (dialog_style == -1){
            dialog_style =  R.style.comm_dialog_style;
        }
        if (content_view_res == -1){
            content_view_res = R.layout.layout_dialog_common;
        }
        if (TextUtils.isEmpty(ok_title)){
            ok_title  = "确定";
        }

        if (TextUtils.isEmpty(cancel_title)){
            cancel_title  = "取消";
        }

        // Each call builds a new Dialog and overwrites the stored one, so dismissDiaLog only
        // reaches the most recent dialog.
        simpleMessageDialog = new Dialog(ctx, dialog_style);
        View view = ctx.getLayoutInflater().inflate(content_view_res, null);
        simpleMessageDialog.setContentView(view);

        // A custom layout must contain these five ids; if one is missing, findViewById returns
        // null and the setText or setOnClickListener call below throws.
        TextView cancel = (TextView) view
                .findViewById(R.id.dialog_cancel_text);
        TextView confirm =(TextView) view
                .findViewById(R.id.dialog_confirm_text);

        TextView  dialog_message = (TextView) view
                .findViewById(R.id.dialog_message);

        dialog_message.setText(message);
        cancel.setText(cancel_title);
        confirm.setText(ok_title);

        LinearLayout cancelLayout = (LinearLayout) view
                .findViewById(R.id.dialog_cancle_button);
        LinearLayout confirmLayout = (LinearLayout) view
                .findViewById(R.id.dialog_confirm_button);
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDiaLog();
                // The listener is read at click time, so a listener set after showing still
                // receives the callback.
                if (getOnButtonsClickListener()!= null){
                    onButtonsClickListener.onCancel();
                }
            }

        });
        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDiaLog();
                if (getOnButtonsClickListener()!= null){
                    onButtonsClickListener.onOk();
                }
            }

        });

        // A touch outside dismisses the dialog without calling either listener method.
        simpleMessageDialog.setCanceledOnTouchOutside(true);

        // The dialog is shown only when the activity is not finishing, but it is returned either
        // way.
        if (ctx!=null&& !ctx.isFinishing()) {
            simpleMessageDialog.show();
        }

        return simpleMessageDialog;
    }

    /**
     * Does nothing before the first showDialogWithMessage, when no dialog has been built yet.
     */
    public void dismissDiaLog(){
        if (simpleMessageDialog!=null){
            simpleMessageDialog.dismiss();
        }
    }

    public int getDialog_style() {
        return dialog_style;
    }

    /**
     * Leaving this unset, or setting -1, gives the common dialog style at show time.
     */
    public SimpleMessageDialog setDialog_style(int dialog_style) {
        this.dialog_style = dialog_style;
        return this;
    }

    public int getContent_view_res() {
        return content_view_res;
    }

    public String getOk_title() {
        return ok_title;
    }

    /**
     * Call before "ShowDialogWithmessage" to set the ok button title,the default is "确定"
     * @param ok_title
     * @return
     */
    public SimpleMessageDialog setOk_title(String ok_title) {
        this.ok_title = ok_title;
        return this;
    }

    public String getCancel_title() {
        return cancel_title;
    }

    /**
     *Call before "ShowDialogWithmessage" to set the cancel button title,the default is "取消"
     * @param cancel_title
     * @return
     */
    public SimpleMessageDialog setCancel_title(String cancel_title) {
        this.cancel_title = cancel_title;
        return this;
    }

    public OnButtonsClickListener getOnButtonsClickListener() {
        return onButtonsClickListener;
    }

    public SimpleMessageDialog setOnButtonsClickListener(OnButtonsClickListener onButtonsClickListener) {
        this.onButtonsClickListener = onButtonsClickListener;
        return this;

    }

    /**
     * use this interface to config  dialog like title,message.
     * use R.layout.** to config the layout.
     * @param content_view_res
     */
    public SimpleMessageDialog setContent_view_res(int content_view_res) {
        this.content_view_res = content_view_res;
        return this;

    }

    public interface  OnButtonsClickListener{
        public void onOk();
        public void onCancel();
    }
}

/*
 * Shows a text input bar as a dialog. onCreate picks a Holo light dialog theme, and onCreateDialog
 * makes the window resize for the keyboard. onCreateView inflates the bar on a transparent
 * background and wires up the clicks. onViewCreated brings up the keyboard after a short delay.
 * Tapping send gives the current text to the registered listener without dismissing the dialog or
 * clearing the field. Tapping the root area dismisses the dialog, and dismissing hides the
 * keyboard. The text accessors need the view to exist, because the edit field is looked up in
 * onCreateView.
 */
package com.cyneren.wfx.module.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.comm.commomUtil.Utils;

public class InputBarDialogFragment extends DialogFragment {

    private View contentView;
    private EditText et_input_bar;
    private TextView bt_send;
    /**
     * Optional; while it is null, send taps do nothing.
     */
    private OnSendClickListener onSendClickListener;

    public void setOnSendClickListener(OnSendClickListener onSendClickListener) {
        this.onSendClickListener = onSendClickListener;
    }

    /**
     * Reads the field assigned in initView, so it must not be called before onCreateView has run.
     */
    public String getEditTextString() {
        return et_input_bar.getText().toString();
    }

    public void setEditTextContent(String input) {
        et_input_bar.setText(input);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so no container supplies layout params for the root.
        contentView = inflater.inflate(R.layout.layout_index_detail_input_bar, null);
        // A transparent window background lets the inflated layout draw its own backdrop.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView(contentView);
        return contentView;
    }

    private void initView(final View view) {
        et_input_bar = (EditText) view.findViewById(R.id.et_input_bar);
        bt_send = (TextView) view.findViewById(R.id.bt_send);
        bt_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is passed on as it is, including an empty string; the field is not
                // cleared here.
                String input_bar_str = et_input_bar.getText().toString();
                if (onSendClickListener != null) {
                    onSendClickListener.onSendClicked(view, input_bar_str);
                }
            }
        });

        // Clicks on the root that no child view consumes close the dialog.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Hides the keyboard first, then lets the base class finish the dismissal.
        Utils.hideKeyboard(getActivity());
        super.onDismiss(dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Resize mode shrinks the window while the keyboard is shown, which keeps the bar above
        // it.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Waits 500 ms so the dialog window is on screen before the keyboard is requested.
        et_input_bar.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(et_input_bar);
            }
        }, 500);
    }

    public void showKeyboard(View et) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            // on old platforms, clear focus first so requestFocus takes effect
            if (et.hasFocus())
                et.clearFocus();
        }
        et.requestFocus();

        InputMethodManager imm = (InputMethodManager) et.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 asks for the keyboard with no extra show options.
        imm.showSoftInput(et, 0);
    }


    /**
     * Receives the tapped view and the field's text as it was at the moment of the tap.
     */
    public interface OnSendClickListener {
        public void onSendClicked(View view, String input_str);
    }
}

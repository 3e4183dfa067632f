/*
 * Base for the app's dialogs. Each constructor sets the content, from a layout resource or a ready
 * view, with a theme. It then lets configParams take the window's own LayoutParams object and size
 * it to full width and content height, and writes it back with setAttributes. Subclasses go on
 * editing that same object after super() returns, through getParams, setLayoutGravity or
 * setWindowAnimation, or they override configParams.
 */
package com.cyneren.wfx.module.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class BaseDialog extends Dialog {

    /**
     * Assigned by configParams during construction, so it is null until that call and non-null
     * once any constructor has finished.
     */
    protected WindowManager.LayoutParams params;

    public BaseDialog(Context context, int layoutResID, int themeResId) {
        super(context, themeResId);
        setContentView(layoutResID);
        Window window = getWindow();
        configParams(window);
        window.setAttributes(params);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    public BaseDialog(Context context, View view, int themeResId) {
        super(context, themeResId);
        setContentView(view);
        Window window = getWindow();
        configParams(window);
        window.setAttributes(params);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    /**
     * Called from both constructors before setAttributes, so an override runs before the
     * subclass's own fields are initialised. It must assign params, or the next line passes null.
     */
    protected void configParams(Window window) {
        params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public WindowManager.LayoutParams getParams() {
        return params;
    }

    /**
     * Chainable. It changes a field of the stored params object only; setAttributes is not called
     * again.
     */
    public BaseDialog setLayoutGravity(int gravity) {
        params.gravity = gravity;
        return this;
    }

    public BaseDialog setWindowAnimation(int resId) {
        params.windowAnimations = resId;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

}

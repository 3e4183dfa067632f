/*
 * Shows a loading dialog with an animated image and an optional message. Both constructors inflate
 * the same layout, set it as content and start the animation at once. showMsg updates the text and
 * shows the dialog only while its Activity is not finishing, and onCreate makes the progress view
 * visible and blocks cancelling.
 */
package com.jalvador.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvador.R;
import com.jalvador.comm.StringUtil;

public class LoadingDialog extends Dialog{
    private TextView tv_loading_msg;
    private ImageView animationIV;
    private View view;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        view=LayoutInflater.from(getContext()).inflate(R.layout.loading, null);
        setContentView(view);
        initView();
    }

    private void initView() {
        animationIV= (ImageView) view.findViewById(R.id.animationIV);
        // The image's drawable must implement Animatable, since it is cast and started here.
        Animatable animation = (Animatable) animationIV.getDrawable();
        animation.start();
        tv_loading_msg = (TextView) findViewById(R.id.tv_loading_msg);
    }

    public LoadingDialog(Context context) {
        super(context);
        view=LayoutInflater.from(getContext()).inflate(R.layout.loading, null);
        setContentView(view);
        initView();
    }

    public void showMsg(String msg) {

        // A null or empty message keeps whatever text is already shown.
        if (!StringUtil.isEmpty(msg) && tv_loading_msg != null) {
            tv_loading_msg.setText(msg);
        }

        if (isCanShow()) {
            show();
        }

    }

    /**
     * Unwraps ContextWrapper layers until an Activity is found, e.g. one step for a theme wrapper
     * around an Activity; returns false only for a finishing Activity, and true when no Activity
     * is found.
     */
    private boolean isCanShow() {

        Context context = view.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return false;
            }
        }

        return true;
    }

    public void dismissLoading() {

        dismiss();

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        // The back key cannot cancel it, so callers close it with dismissLoading.
        setCancelable(false);
    }
}

/*
 * A progress-style dialog that inflates its own layout when it is created, shows a tip text and
 * spins an image with a rotate animation. The text must be set before the dialog is created,
 * because initViews reads tips only when onCreate runs. The static show helper builds, shows and
 * returns a cancelable instance. onStop cancels the animation and drops it.
 */
package com.cyneren.wfx.module.view.album;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyneren.wfx.R;

public class TipDialog extends ProgressDialog {
    private static final String TAG = "TipDialog";
    private ImageView mImageView;
    private TextView mTextView;
    private Animation mAnimation;
    /**
     * Starts as an empty string, so the one-argument constructor still gives setText a string.
     */
    private String tips = "";
    /**
     * Kept so initViews can load the animation resource with the context the dialog was built
     * with.
     */
    private Context ctx;

    /**
     * This constructor leaves tips empty, so initViews shows no text.
     */
    public TipDialog(Context context) {
        super(context, R.style.dialog_tip_style);
        ctx = context;
    }

    public TipDialog(Context context, String tips) {
        super(context, R.style.dialog_tip_style);
        ctx = context;
        this.tips = tips;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * Runs from onCreate. findViewById only finds views after setContentView, so the content view
     * must be set first.
     */
    void initViews() {
        setContentView(R.layout.layout_tip_dialog);
        mImageView = (ImageView) findViewById(R.id.tip_loading_img);
        mTextView = (TextView) findViewById(R.id.tip_dialog_desc);
        mTextView.setText(tips);
        mAnimation = AnimationUtils.loadAnimation(ctx, R.anim.anim_rotate);
        if (mAnimation != null) {
            mImageView.setAnimation(mAnimation);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling stops the rotation, and clearing the field makes any later onStop skip this
        // block.
        if (mAnimation != null) {
            mAnimation.cancel();
            mAnimation = null;
        }
    }

    /**
     * tips 提示文字
     */
    public static TipDialog show(Context context, String tips) {
        // The text is passed to the constructor so it is in place before show triggers onCreate
        // and initViews.
        TipDialog dialog = new TipDialog(context, tips);
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }
}

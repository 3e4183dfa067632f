/*
 * Keeps at most one loading dialog alive through a lazily created process-wide instance; a show
 * with a different context dismisses the old dialog and builds a new one for the new context.
 */
package com.jalvador.comm;

import android.content.Context;

import com.jalvador.view.widget.LoadingDialog;

/**
 * 全局加载框: 同一时间只有一个 LoadingDialog, 换了 context 就换一个新的
 */
public class LoadingDialogController {

    private static LoadingDialogController instance;

    private LoadingDialog loadingDialog;
    private Context context;

    public static LoadingDialogController getInstance() {
        if (instance == null) {
            instance = new LoadingDialogController();
        }
        return instance;
    }

    public void showProgressDialog(String msg, Context context) {
        // Contexts are compared by identity, so each new Activity instance gets its own dialog
        // even when the message is unchanged.
        if (loadingDialog == null || this.context != context) {
            dismissProgressDialog();
            loadingDialog = new LoadingDialog(context);
            this.context = context;
        }
        loadingDialog.showMsg(msg);
    }

    public void dismissProgressDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismissLoading();
        }
        // Cleared even when nothing was showing, so the next show always builds a fresh dialog.
        loadingDialog = null;
        context = null;
    }
}

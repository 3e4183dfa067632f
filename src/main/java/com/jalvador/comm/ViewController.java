/*
 * Visibility helpers that ignore a null view; setVisible maps false to GONE, so a hidden view also
 * gives up its layout space.
 */
package com.jalvador.comm;

import android.view.View;

/**
 * View 显示/隐藏, view 为 null 时不做处理
 */
public class ViewController {

    public static void setVisible(boolean visible, View view) {
        setVisibility(view, visible ? View.VISIBLE : View.GONE);
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}

/*
 * Fades a title bar's background in as a scroll offset grows, using dp thresholds from an
 * OnScrollToAlphaParam converted to pixels. Below minVal the background is fully transparent and
 * the title text takes defaultTextColor. From maxVal on, the background is opaque and the text
 * takes finalTextColor. In between, only the background alpha changes.
 */
package com.cyneren.wfx.module.view.widget;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.comm.Utils;

public class OnScrollToAlphaHelper {


    public static void onScrollToAlpha(OnScrollToAlphaParam param) {
        if (param.t < Utils.dp2px(JalvadorApplication.instance, param.maxVal) && param.t >= Utils.dp2px(JalvadorApplication.instance, param.minVal)) {
            // Alpha scales with t against the maxVal height in pixels. With maxVal 100dp at
            // density 2 (200px) and t of 100, alpha is 100*255/200, truncated to 127.
            int alpha = (int) (((float) param.t) * 255.0f / ((float) Utils.dp2px(JalvadorApplication.instance, param.maxVal)));
            setViewAlpha(param.titleView, alpha);
        } else if (param.t < Utils.dp2px(JalvadorApplication.instance, param.minVal)) {
            if (param.isDefault)
                setViewAlpha(param.titleView, 0);
            else
                setViewAlpha(param.titleView, 0, param.red, param.green, param.blue);
            if(param.titleTextView!= null)
                param.titleTextView.setTextColor(param.defaultTextColor);
        } else if (param.t >= Utils.dp2px(JalvadorApplication.instance, param.maxVal)) {

            if (param.isDefault)
                setViewAlpha(param.titleView, 0xFF);
            else
                setViewAlpha(param.titleView, 0xFF,param.red,param.green,param.blue);
            if(param.titleTextView!= null)
                param.titleTextView.setTextColor(param.finalTextColor);
        }
    }

    public static final int DEFAULT_RED    = 0xf7;
    public static final int DEFAULT_GREEN  = 0xf7;
    public static final int DEFAULT_BLUE   = 0xf7;

    private static void setViewAlpha(View view, int alpha, int red, int green, int blue) {
        int color = Color.argb(alpha, red, green, blue);
        view.setBackgroundColor(color);
    }

    private static void setViewAlpha(View view, int alpha) {
        int color = Color.argb(alpha, DEFAULT_RED, DEFAULT_GREEN, DEFAULT_BLUE);
        view.setBackgroundColor(color);
    }

    public static class OnScrollToAlphaParam {
        /**
         * Scroll offset in pixels, compared with minVal and maxVal after they are converted from
         * dp to pixels.
         */
        public int t;
        public int minVal;
        public int maxVal;

        /**
         * When true, the background uses the 0xf7 grey defaults. When false, the red, green and
         * blue fields below are used instead.
         */
        public boolean         isDefault   = true;
        public TextView        titleTextView;
        public View            titleView;
        public int red = -1;
        public int green = -1;
        public int blue = -1;

        public int                    defaultTextColor;
        public int                    finalTextColor;
    }


}

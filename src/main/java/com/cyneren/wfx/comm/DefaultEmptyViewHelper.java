/*
 * Inflates the empty-state layouts and fills in the caption text, with the given drawable placed
 * above the first caption.
 */
package com.cyneren.wfx.comm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyneren.wfx.R;

/**
 * 默认图片的帮助类
 */
public class DefaultEmptyViewHelper {

    public static View getEmptyView(Context context, String text, int emptyImage) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the returned view is detached. The root element's layout
        // params are not applied until the caller adds the view to a container.
        View empty = inflater.inflate(R.layout.layout_emptyview_uniqueimage, null);
        TextView emptyTv = (TextView) empty.findViewById(R.id.emptyTv);
        emptyTv.setText(text);
        // Sets emptyImage as the top drawable at its intrinsic size; passing 0 shows no image.
        emptyTv.setCompoundDrawablesWithIntrinsicBounds(
                0, emptyImage, 0, 0);
        return empty;
    }

    public static View getEmptyView2Line(Context context, String text1, String text2, int emptyImage) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View empty = inflater.inflate(R.layout.layout_emptyview_2_line_image, null);
        TextView emptyTv = (TextView) empty.findViewById(R.id.emptyTv);
        // The second line of text goes to contentTv2, and the image stays above the first line
        // only.
        TextView contentTv2 = (TextView) empty.findViewById(R.id.contentTv2);
        contentTv2.setText(text2);
        emptyTv.setText(text1);
        emptyTv.setCompoundDrawablesWithIntrinsicBounds(
                0, emptyImage, 0, 0);
        return empty;
    }
}

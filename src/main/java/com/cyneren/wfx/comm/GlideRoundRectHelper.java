/*
 * Loads images into ImageViews with Glide and rounds the corners with
 * RoundedCornersTransformation. The two shorthand overloads fill in DEFAULT_RADIUS, and the
 * four-argument form also fills in a width of 150, before delegating to the full method. The full
 * method first passes the URL and width through Utils.qiniuUrlProcess. defId is used as the
 * placeholder, as the error image and, when the processed URL is empty, as the image itself.
 */
package com.cyneren.wfx.comm;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 *
 * 定义一些圆角图片用的方法
 */
public class GlideRoundRectHelper {
    // 圆角半径
    public static final int DEFAULT_RADIUS = 8;

    /**
     * 使用默认圆角半径加载图片
     */
    public static void loadImage(final Context context, String url, int defId,
                                 ImageView imageView, int imgWidthDp) {
        loadImage(context, url, defId, imageView, DEFAULT_RADIUS, imgWidthDp);
    }

    /**
     * 加载
     *
     * @param context
     * @param url
     * @param defId      默认图片的ID,或者是异常图片
     * @param imageView  图片控件
     * @param radius     图片的半径
     * @param imgWidthDp 图片宽度
     */
    public static void loadImage(final Context context, String url, int defId,
                                 ImageView imageView, int radius, int imgWidthDp) {
        String qiniuUrl = Utils.qiniuUrlProcess(url, imgWidthDp);

        // With no usable URL the default resource is loaded directly, so the fallback still gets
        // the same rounded corners instead of appearing as a plain placeholder.
        if (TextUtils.isEmpty(qiniuUrl)) {
            Glide.with(context)
                    .load(defId)
                    .asBitmap()
                    .placeholder(defId)
                    .error(defId)
                    .transform(new RoundedCornersTransformation(context, radius))
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load(qiniuUrl)
                    .asBitmap()
                    .placeholder(defId)
                    .error(defId)
                    .transform(new RoundedCornersTransformation(context, radius))
                    .into(imageView);
        }
    }

    /**
     * 默认圆角和大小
     *
     * @param context
     * @param url
     * @param defId
     * @param imageView
     */
    public static void loadImage(final Context context, String url, int defId,
                                 ImageView imageView) {
        // Example: loadImage(ctx, url, id, iv) becomes loadImage(ctx, url, id, iv, 8, 150).
        loadImage(context, url, defId, imageView, DEFAULT_RADIUS, 150);
    }
}

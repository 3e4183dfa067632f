package com.cyneren.wfx.logic;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * 用 Fresco 下载并解码图片, 结果以 Bitmap 回调.
 */
public class FrescoUtils {

    public interface FrescoGetBitmapResult {
        void onLoadBitmapFinished(Bitmap bitmap);
    }

    /**
     * Fetches uri, decoded at about width x height (original size when either is not positive),
     * and hands a copy of the bitmap to result on the main thread. Failures are not reported.
     */
    public static void setDataSubscriber(Context context, final FrescoGetBitmapResult result, Uri uri, int width, int height) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        // ResizeOptions are applied only when both sides are positive. Otherwise the image decodes
        // at full size.
        if (width > 0 && height > 0) {
            builder.setResizeOptions(new ResizeOptions(width, height));
        }
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(builder.build(), context);
        // Results are delivered on the main thread, so result may touch views.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // Fresco may reuse the bitmap once this returns, so the caller gets a copy.
                if (bitmap != null) {
                    // The copy is immutable, and it belongs to the caller rather than to Fresco's
                    // pool.
                    result.onLoadBitmapFinished(bitmap.copy(bitmap.getConfig(), false));
                }
            }

            // Failures are swallowed, so result is never called. Callers must not wait on it, for
            // example by keeping a spinner up.
            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}

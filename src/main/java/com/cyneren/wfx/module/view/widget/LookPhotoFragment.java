/*
 * Shows the image carried by a message in a zoomable view on a black background. It uses a local
 * file copy when one exists, and otherwise loads the remote URI through Glide, or the thumbnail
 * URI when no remote one is set. The message can arrive before or after the view exists: initPhoto
 * loads at once when the view is ready, and onViewCreated loads whatever was set earlier, so
 * either call order works. The listener hears success with the URI used, or failure.
 */
package com.cyneren.wfx.module.view.widget;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyneren.wfx.module.view.widget.photoview.PhotoView;

import java.io.File;

import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

/**
 * 查看消息图片: shows the image of an image message full screen and zoomable. A local copy
 * is shown when it exists, otherwise the remote image (or the thumbnail) is downloaded; the
 * listener hears whether that worked.
 */
public class LookPhotoFragment extends Fragment {

    /**
     * Set by initPhoto and may still be null when the view is created; showPhoto reports that as
     * an error.
     */
    private Message message;
    private PhotoDownloadListener listener;
    private PhotoView photoView;

    /**
     * Stores the message and listener, and loads right away only when onCreateView has already
     * built the view; otherwise onViewCreated does the loading.
     */
    public void initPhoto(Message message, PhotoDownloadListener listener) {
        this.message = message;
        this.listener = listener;
        if (photoView != null) {
            showPhoto();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built in code, so photoView is non-null from here on and later initPhoto
        // calls load directly.
        photoView = new PhotoView(getActivity());
        photoView.setBackgroundColor(Color.BLACK);
        return photoView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showPhoto();
    }

    private void showPhoto() {
        // A missing message or content that is not an image ends here with an error callback and
        // nothing loaded.
        if (message == null || !(message.getContent() instanceof ImageMessage)) {
            if (listener != null) {
                listener.onDownloadError();
            }
            return;
        }
        ImageMessage image = (ImageMessage) message.getContent();
        Uri local = image.getLocalUri();
        // The local copy is used only when it is a file-scheme URI whose path exists on disk; any
        // other local URI falls through to the network load. Success is reported at once, before
        // Glide has finished decoding.
        if (local != null && "file".equals(local.getScheme()) && new File(local.getPath()).exists()) {
            Glide.with(this).load(local).into(photoView);
            if (listener != null) {
                listener.onDownloaded(local);
            }
            return;
        }
        final Uri remote = image.getRemoteUri() != null ? image.getRemoteUri() : image.getThumUri();
        Glide.with(this).load(remote).listener(new RequestListener<Uri, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, Uri model, Target<GlideDrawable> target, boolean isFirstResource) {
                if (listener != null) {
                    listener.onDownloadError();
                }
                // Returning false lets Glide go on with its normal failure handling on the target.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target,
                                           boolean isFromMemoryCache, boolean isFirstResource) {
                if (listener != null) {
                    // Reports the URI that was requested, not where Glide cached it.
                    listener.onDownloaded(remote);
                }
                return false;
            }
        }).into(photoView);
    }

    public interface PhotoDownloadListener {
        void onDownloaded(Uri uri);

        void onDownloadError();
    }
}

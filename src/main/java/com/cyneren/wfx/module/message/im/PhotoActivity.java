/*
 * Shows the image of one chat message. It reads the parcelable "message" extra, passes it to a
 * LookPhotoFragment along with a listener that ignores download results, and places that fragment
 * into rl_content of the chat_fragment_view layout.
 */
package com.cyneren.wfx.module.message.im;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.view.widget.LookPhotoFragment;

import io.rong.imlib.model.Message;

/**
 * Description:  查看消息 浏览图片 页面
 */
public class PhotoActivity extends BaseActivity {

    private LookPhotoFragment photoFragment = null;
    private Message message = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        message = getIntent().getParcelableExtra("message");

        photoFragment = new LookPhotoFragment();
        // The message must be handed over before the fragment is committed, since initPhoto
        // receives it directly rather than through arguments.
        photoFragment.initPhoto(message, new LookPhotoFragment.PhotoDownloadListener() {
            @Override
            public void onDownloaded(Uri uri) {

            }

            @Override
            public void onDownloadError() {

            }
        });

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transformation = fm.beginTransaction();
        // replace swaps out any fragment already in rl_content, so each onCreate shows only the
        // newly built fragment.
        transformation.replace(R.id.rl_content, photoFragment);
        transformation.commit();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.chat_fragment_view;
    }
}

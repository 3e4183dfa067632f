/*
 * Plays the video whose path arrives in the intent, using a VideoView with the standard media
 * controls, and starts it right away in initView. The completion listener and the error listener
 * both finish the activity, so it stays open only while the video plays.
 */
package com.cyneren.wfx.module.message.im.chat;

import android.media.MediaPlayer;
import android.widget.MediaController;
import android.widget.VideoView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.BaseActivity;

/**
 * Plays a video message: extra "UII" is the video file path (MediaController.playMediaVideo). It
 * closes when playback ends or fails.
 */
public class PlayVideoActivity extends BaseActivity {

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_play_video;
    }

    @Override
    protected void initView() {
        super.initView();
        VideoView videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                showToast("无法播放该视频");
                finish();
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and does not go on to call the completion listener.
                return true;
            }
        });
        videoView.setVideoPath(getIntent().getStringExtra("UII"));
        // start() is called straight after setVideoPath; VideoView holds the request until the
        // media is prepared.
        videoView.start();
    }
}

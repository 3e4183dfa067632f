/*
 * Supplies a hold-to-talk button for the chat input bar. Pressing it starts a MediaRecorder that
 * writes an AMR file into the cache directory. Lifting the finger stops the recorder and publishes
 * a VoiceMessage carrying the length in whole seconds, while a cancelled gesture stops it without
 * sending. recorder, voiceFile and startTime hold the current recording between the down and up
 * events. stopRecord returns at once when recorder is null, so an up event after a refused or
 * failed start does nothing.
 */
package com.cyneren.wfx.module.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaRecorder;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cyneren.wfx.module.message.im.BannedDelegate;
import com.jalvador.comm.ToastUtil;

import java.io.File;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.InputView;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.message.VoiceMessage;

/**
 * 语音输入: 按住按钮录音, 松开发送语音消息; 不足1秒的录音不发送. 被禁言时不录音 (bannedDelegate 为 null 表示不限制).
 */
public class YLVoiceInputProvider extends InputProvider.MainInputProvider implements View.OnTouchListener {

    /**
     * Counted in whole, truncated seconds: a 1.9 s recording counts as 1 and is sent, while 0.9 s
     * counts as 0 and is dropped.
     */
    private static final int MIN_SECONDS = 1;

    private final BannedDelegate bannedDelegate;
    private MediaRecorder recorder;
    private File voiceFile;
    private long startTime;

    public YLVoiceInputProvider(RongContext context, BannedDelegate bannedDelegate) {
        super(context);
        this.bannedDelegate = bannedDelegate;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, InputView inputView) {
        Button button = new Button(parent.getContext());
        button.setText("按住 说话");
        button.setOnTouchListener(this);
        return button;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // When voice input is refused the touch is still consumed but no recorder starts,
                // so the later up or cancel finds recorder null and stopRecord returns at once.
                if (bannedDelegate != null && !bannedDelegate.isAllowInput(BannedDelegate.INPUT_VOICE)) {
                    return true;
                }
                startRecord(v.getContext());
                ((Button) v).setText("松开 发送");
                break;
            case MotionEvent.ACTION_UP:
                ((Button) v).setText("按住 说话");
                stopRecord(v.getContext(), true);
                break;
            case MotionEvent.ACTION_CANCEL:
                ((Button) v).setText("按住 说话");
                stopRecord(v.getContext(), false);
                break;
        }
        return true;
    }

    private void startRecord(Context context) {
        // The timestamp gives each recording its own file name in the cache directory.
        voiceFile = new File(context.getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(voiceFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            // startTime is set only after start succeeds, so the length is measured from the
            // moment recording really began.
            startTime = System.currentTimeMillis();
        } catch (Exception e) {
            // A failed setup releases the recorder and sets it to null, so stopRecord ignores this
            // attempt.
            recorder.release();
            recorder = null;
            ToastUtil.showMessage(context, "无法录音");
        }
    }

    private void stopRecord(Context context, boolean send) {
        if (recorder == null) {
            return;
        }
        // Truncated to whole seconds: 2500 ms gives 2.
        int seconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
        boolean recorded = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop right after start: nothing was recorded
            recorded = false;
        }
        // release runs whether stop succeeded or threw, so the recorder is freed on both paths.
        recorder.release();
        recorder = null;
        if (send && recorded && seconds >= MIN_SECONDS) {
            publish(VoiceMessage.obtain(Uri.fromFile(voiceFile), seconds));
        } else {
            // The "too short" toast appears only when the finger was lifted (send true); a
            // cancelled gesture discards the recording silently.
            if (send) {
                ToastUtil.showMessage(context, "录音时间太短");
            }
            // Recordings that are not sent are deleted from the cache.
            voiceFile.delete();
        }
    }
}

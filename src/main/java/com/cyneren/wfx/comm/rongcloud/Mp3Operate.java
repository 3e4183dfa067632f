/*
 * Plays one voice file with its own MediaPlayer, marking the FileModel as playing while it runs
 * and posting status events on EventBus and on the RongCloud context's bus. Whether playback ends
 * on its own or is cancelled, the same cleanup runs: the model is marked not playing, the player
 * is removed from MediaController's registry, and a status change is posted.
 */
package com.cyneren.wfx.comm.rongcloud;

import android.content.Context;
import android.media.MediaPlayer;

import com.jalvador.comm.MLog;
import com.cyneren.wfx.bean.chat.FileModel;
import com.cyneren.wfx.comm.event.MediaStatusChange;
import com.cyneren.wfx.module.message.im.chat.AudioEvent;

import io.rong.imkit.RongContext;

import org.greenrobot.eventbus.EventBus;

public class Mp3Operate implements MediaPlayer.OnCompletionListener {
    Context context;
    FileModel fileModel = null;
    MediaPlayer mp = new MediaPlayer();


    /**
     * prepare() blocks until the file is ready. On any failure the model is marked not playing,
     * the player is released, and false is returned.
     */
    public boolean playMp3(FileModel filePath) {
        boolean b = true;
        try {
            mp.setDataSource(filePath.getFilePath());
            mp.setOnCompletionListener(this);

            fileModel = filePath;
            fileModel.setPlaying(true);
            mp.prepare();
            mp.start();
            EventBus.getDefault().post(new AudioEvent(true));
            handleMediaStatusChange();
        } catch (Exception e) {
            filePath.setPlaying(false);
            mp.release();
            MLog.printStackTrace(e);
            b = false;
        }
        return b;
    }

    public void handleMediaStatusChange() {
        RongContext.getInstance().getEventBus().post(new MediaStatusChange());
    }


    public boolean playMp3(FileModel filePath, Context context) {
        boolean b = false;
        try {
            this.context = context;
            playMp3(filePath);
            b = true;
        } catch (Exception e) {
        }
        return b;

    }

    /**
     * stop does not trigger the completion listener, so onCompletion is called directly to run the
     * shared cleanup.
     */
    public boolean cancelPlay() {
        boolean b = false;
        if (mp != null) {
            fileModel.setPlaying(false);
            mp.stop();
            onCompletion(mp);
            b = true;
        }
        return b;

    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        fileModel.setPlaying(false);
        MediaController.removeMp3Operate(fileModel);
        handleMediaStatusChange();
    }

    protected String getFilePath() {
        return fileModel == null ? null : fileModel.getFilePath();

    }

}

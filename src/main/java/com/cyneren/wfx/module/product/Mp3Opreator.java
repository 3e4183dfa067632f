/*
 * Plays MP3 files from local paths through one reused MediaPlayer and reports start and end to an
 * optional IMediaListener. isPlaying is set after a successful start and cleared by onCompletion,
 * which runs both on natural end and after canCelPlay. A static helper finds or creates a file
 * under the app's internal files directory.
 */
package com.cyneren.wfx.module.product;

import android.content.Context;
import android.media.MediaPlayer;

import com.jalvador.comm.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Mp3 文件下载与播放相关操作
 */
public class Mp3Opreator implements MediaPlayer.OnCompletionListener {
    private final String TAG = getClass().getName();
    private MediaPlayer mp;
    private boolean isPlaying;

    private IMediaListener iMediaListener;

    public Mp3Opreator(IMediaListener iMediaListener) {
        mp = new MediaPlayer();
        this.iMediaListener = iMediaListener;
    }

    /**
     * Returns false if opening, preparing or starting the file throws; in that case isPlaying is
     * false.
     */
    public boolean playMp3(String mp3Path){
        boolean success = true;
        try {
            File file = new File(mp3Path);
            FileInputStream fis = new FileInputStream(file);
            // The player is reset first so that it can be reused after an earlier track or a stop.
            mp.reset();
            mp.setDataSource(fis.getFD());
            mp.setOnCompletionListener(this);
            mp.prepare();
            mp.start();
            if (iMediaListener != null) {
                iMediaListener.onStartPlay();
            }
            isPlaying = true;
            // The stream is closed only after the player has been prepared and started from its
            // descriptor.
            fis.close();
        } catch (Exception e) {
            isPlaying = false;
            e.printStackTrace();
            MLog.e(TAG,e);
            success = false;
        }
        return success;
    }

    public void crateTemporaryAudioFile(){

    }

    public boolean playMp3(String audioUrl, final Context context){
        return true;
    }

    /**
     * 中途点击暂时
     */
    public boolean canCelPlay(){
        if (mp == null) {
            return false;
        } else {
            // A stop does not fire the completion callback, so onCompletion is called directly to
            // notify the listener and clear isPlaying.
            mp.stop();
            onCompletion(mp);
            return true;
        }
    }

    /**
     * 获取应用内部存储中的文件，不存在时创建
     * @param context
     * @param fileId
     * @return
     * @throws IOException
     */
    public static File getDownLoadFileDst(Context context, String fileId) throws IOException {
        // The path is the internal files directory plus fileId. For example, "a/b.mp3" becomes
        // files/a/b.mp3, and mkdirs creates "a" if needed. A missing file is created empty, and an
        // existing file is returned unchanged.
        File file = new File(context.getFilesDir() + "/" + fileId); // 存放到内存
        if(!file.exists()){
            File version_file_dir = file.getParentFile();
            if(!version_file_dir.exists()){
                version_file_dir.mkdirs();
            }
            file.createNewFile();
        }
        return file;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (iMediaListener != null) {
            iMediaListener.onCompletion();
        }
        this.isPlaying = false;
    }

    public interface IMediaListener {
        void onStartPlay();

        void onCompletion();
    }
}

package com.cyneren.wfx.comm;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.jalvador.comm.MLog;

import java.io.File;

/**
 * Records microphone audio on the background thread until stopRecording() is called, then posts
 * the resulting file, or a failure, to the handler.
 */
public class AudioRecordTask extends AsyncTask<Object, Void, File> {
	private final String TAG = getClass().getName();

	private Handler mHandler;
	private Context mContext;
	// read by the background recording loop, written from other threads
	private volatile boolean isRecording = true;

	public static final int BITRATE = 16;
	protected static final int SAMPLE_RATE = 16000;
	protected static final int NUM_CHANNELS = 1;
	protected static final int MODE = 1;

	public AudioRecordTask(Context mContext, Handler handler) {
		this.mContext = mContext;
		this.mHandler = handler;
		isRecording = true;
	}

	@Override
	protected File doInBackground(Object... params) {
		String mp3name = (String) params[0];
		File result;
		// The file is named ".mp3", but the recorder writes AMR_NB content into it.
		String mp3path = mContext.getFilesDir() + "/" + mp3name + ".mp3";
		MediaRecorder mr = null;
		try {
			mr = new MediaRecorder();
			mr.setAudioSource(MediaRecorder.AudioSource.MIC);
			mr.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			mr.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mr.setOutputFile(mp3path);
			mr.prepare();
			mr.start();

			// record until stopRecording() is called
			while (isRecording){
			}
			// The stop, reset and release order follows the MediaRecorder state machine. If an
			// exception is thrown before release, the recorder is released in the catch block.
			mr.stop();
			mr.reset();
			mr.release();
			mr = null;
			result = com.jalvador.comm.FileUtils.getFile(mp3path);
			MLog.e(TAG, result.length()+"文件长度");
		} catch (Exception e) {
			e.printStackTrace();
			if (mr != null) {
				mr.release();
			}
			result = null;
		}

		return result;
	}

	public void stopRecording() {
		isRecording = false;
	}

	public boolean isRecording() {
		return isRecording;
	}

	@Override
	protected void onPostExecute(File mp3File) {
		super.onPostExecute(mp3File);
		Message msg;
		if (null == mp3File){
			// What 1001 means is decided by the handler; it is sent with a text payload whenever
			// recording or file lookup failed.
			msg = mHandler.obtainMessage(1001, "失败");
		}else{
			// 1000 carries the recorded File as msg.obj.
			msg = mHandler.obtainMessage(1000, mp3File);
		}
		mHandler.sendMessage(msg);
	}
}

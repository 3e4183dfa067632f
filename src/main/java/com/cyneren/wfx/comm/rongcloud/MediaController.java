/*
 * Gives chat screens static helpers for three jobs: creating timestamped image and video files in
 * a shared Pictures subfolder and launching the camera to fill them, playing voice messages, and
 * opening an attachment by the type code its MIME string maps to. Voice playback keeps state
 * across calls: a map from file path to the Mp3Operate playing it, plus the most recently started
 * one. Starting a clip stops the previous one, and tapping a clip that is still playing stops it.
 * Each Mp3Operate removes itself from that map when it finishes or is cancelled.
 */
package com.cyneren.wfx.comm.rongcloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.jalvador.comm.MLog;
import com.jalvador.comm.ViewController;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.chat.FileModel;
import com.cyneren.wfx.bean.dynamic.Feed_Img;
import com.cyneren.wfx.module.dynamic.PicturesActivity;
import com.cyneren.wfx.module.message.im.chat.PlayVideoActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MediaController {

    /**
     * Type codes accepted by getOutputMediaFile; any other value yields no file.
     */
    public final static int MEDIA_TYPE_IMAGE = 1;
    public final static int MEDIA_TYPE_VIDEO = 2;
    /**
     * Request codes passed to startActivityForResult, so onActivityResult can tell an image
     * capture (100) from a video capture (200).
     */
    public static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
    public final static int CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE = 200;
    private static final String TAG = "MediaController";
    public static final String REQUEST_VIDEO = "video";
    public static final String REQUEST_PICTURE = "picture";
    /**
     * Voice players currently active, keyed by file path; filled by openPushToTalk and emptied by
     * Mp3Operate when playback ends or is cancelled.
     */
    private final static Map<String, Mp3Operate> mp3Operates = new HashMap();
    /**
     * Last player started by openPushToTalk, used to stop the previous clip before another one is
     * handled.
     */
    private static Mp3Operate topMp3Operate = null;
    /**
     * The fixed locale keeps the digits of the stamp the same whatever the device language. The
     * pattern has one-second resolution, so two files of one type created in the same second get
     * the same name.
     */
    private static final SimpleDateFormat fileNameTimeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH);
    /**
     * A fixed subfolder of the shared public Pictures directory, so captured files stay visible to
     * other apps; getOutputMediaFile creates it on demand.
     */
    private static final File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.
            DIRECTORY_PICTURES), "EZLink");


    /**
     * Create a file Uri for saving an image or video
     */
    public static Uri getOutputMediaFileUri(int type) {
        File file = getOutputMediaFile(type);
        // Null passes through when getOutputMediaFile could not create the directory or got an
        // unknown type.
        return file == null ? null : Uri.fromFile(file);
    }

    /**
     * 播放语音
     *
     * @param fileModel
     * @param context
     */
    public static void openPushToTalk(FileModel fileModel, Context context) {
        Mp3Operate mp3Operate;
        if (fileModel != null) {
            String filePath = fileModel.getFilePath();
            // The lookup by path tells whether this clip already has a live player, which decides
            // between starting and stopping.
            mp3Operate = mp3Operates.get(filePath);

            // Only one clip plays at a time: a different previous player is cancelled before this
            // one is handled.
            if (topMp3Operate != null && topMp3Operate != mp3Operate) {
                topMp3Operate.cancelPlay();
            }

            // No live player for this path: start a new one and register it so that a second tap
            // finds it.
            if (mp3Operate == null) {
                mp3Operate = new Mp3Operate();
                mp3Operate.playMp3(fileModel, context);
                addMp3Operate(fileModel.getFilePath(), mp3Operate);
                topMp3Operate = mp3Operate;

            } else {
                // A second tap on a clip that is still playing stops it; cancelPlay's cleanup
                // removes it from the map, so the next tap starts afresh.
                mp3Operate.cancelPlay();

            }

        }

    }

    /**
     * Stops whichever clip was started last; does nothing when none has been started.
     */
    public static void stopPlayAudio() {
        if (topMp3Operate != null) {
            topMp3Operate.cancelPlay();
        }
    }

    /**
     * Empty paths and null players are ignored, so the map never holds a key that cannot be
     * matched.
     */
    public static void addMp3Operate(String filePath, Mp3Operate mp3Operate) {
        if (mp3Operate != null && !TextUtils.isEmpty(filePath)) {
            mp3Operates.put(filePath, mp3Operate);
        }

    }

    public static void removeMp3Operate(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            mp3Operates.remove(filePath);
        }

    }

    public static void removeMp3Operate(FileModel fileModel) {
        if (fileModel != null) {
            removeMp3Operate(fileModel.getFilePath());
        }

    }

    /**
     * Create a file for saving an image or video
     */
    public static File getOutputMediaFile(int type) {
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.

        // This location works best if you want the created images to be shared
        // between applications and persist after your app has been uninstalled.

        // Create a media file name
        File mediaFile = null;

        // Returns null when the directory cannot be created; getOutputMediaFileUri then returns
        // null as well.
        if (mediaStorageDir.exists() || mediaStorageDir.mkdirs()) {
            File mediaFile1;
            String timeStamp = fileNameTimeStamp.format(new Date());
            // For type 1 the name is IMG_ plus the yyyyMMdd_HHmmss stamp plus .jpg; type 2 uses
            // VID_ and .mp4 instead.
            if (type == MEDIA_TYPE_IMAGE) {
                mediaFile1 = new File(mediaStorageDir.getPath() + File.separator +
                        "IMG_" + timeStamp + ".jpg");
            } else {
                // Any other type returns null, even though the directory now exists.
                if (type != MEDIA_TYPE_VIDEO) {
                    return mediaFile;
                }

                mediaFile1 = new File(mediaStorageDir.getPath() + File.separator +
                        "VID_" + timeStamp + ".mp4");
            }

            mediaFile = mediaFile1;
            MLog.e(TAG, "Expected File: " + mediaFile.getPath());
        }

        return mediaFile;
    }

    /**
     * 从照相机获取图片
     *
     * @param context
     * @return uri, 用户selectPicture自己不用,用户后面保存图片获取uri使用
     */
    public static Uri requestPictureFromCamera(Object context) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // create a file to save the image
        Uri uri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
        // The camera app writes the photo to this Uri rather than returning it. The Uri is
        // returned so the caller can read the file when the result with code 100 arrives.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri); // set the image file name
        // Only an Activity or a support Fragment can launch the camera here; for any other object
        // nothing starts, yet the Uri is still returned.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
        } else if (context instanceof Fragment) {
            ((Fragment) context).startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
        }
        return uri;
    }

    public static Uri requestVideoFromCamera(Object context) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        Uri uri = getOutputMediaFileUri(MEDIA_TYPE_VIDEO);

        // EXTRA_OUTPUT names the destination file, as for photos. The size limit below is 20971520
        // = 20 × 1024 × 1024 bytes.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // set the video image quality to high
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // 限制相机拍摄大小为20M
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 20971520L);
        // 限制相机拍摄时间为60S
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60L);

        // The result arrives with request code 200, using the same Activity or Fragment dispatch
        // as for pictures.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);
        } else if (context instanceof Fragment) {
            ((Fragment) context).startActivityForResult(intent, CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);
        }
        return uri;
    }

    /**
     * 根据FileModel打开对应的媒体文件
     *
     * @param fileModel
     */
    public static void openMediaFile(FileModel fileModel, Context context) {

        // fileModel must be non-null here. Only the voice code 1005 is acted on; every other
        // mapped type does nothing.
        switch (FileModelController.getMediaFileTypeFromMIME(fileModel.getMediaType())) {
            case 1005: // 语音
                MediaController.openPushToTalk(fileModel, context);
                break;
        }
    }

    /**
     * 根据毫秒
     *
     * @param duration
     * @return
     */
    public static String getDurationString(int duration) {
        // Widened to double so that all the overloads share one formatter.
        return getDurationString((double) duration);
    }

    /**
     * 根据毫秒
     *
     * @param duration
     * @return
     */
    public static String getDurationString(long duration) {
        return getDurationString((double) duration);
    }

    /**
     * Converts milliseconds to m:ss, rounding any partial second up. Example: 65500 ms is 65.5 s;
     * ceil gives 66; 66 / 60 = 1 minute; 66 - 60 = 6 seconds, padded to 06, giving 1:06. An input
     * of 0 gives 0:00. Minutes are not folded into hours, so 3600000 ms gives 60:00.
     */
    public static String getDurationString(double duration) {
        double sec = (duration / 1000.0);
        int surplus = 0;
        double rounded = Math.ceil(sec);
        sec = (int) rounded;
        StringBuffer stringBuffer = new StringBuffer();
        surplus = (int) sec / 60;
        stringBuffer.append(surplus + ":");

        // Seconds left after whole minutes are removed, 0 to 59 for non-negative input.
        surplus = ((int) sec) - 60 * surplus;

        if (surplus < 10) {
            stringBuffer.append("0" + surplus);
        } else {
            stringBuffer.append(surplus + "");
        }
        return stringBuffer.toString();
    }

    /**
     * Passes filePath under the extra key UII and previewFilePath under the key path to
     * PlayVideoActivity.
     */
    public static void playMediaVideo(Context context, String filePath, String previewFilePath) {
        Intent intent = new Intent(context, PlayVideoActivity.class);
        intent.putExtra("UII", filePath);
        intent.putExtra("path", previewFilePath);
        context.startActivity(intent);
    }

    public static boolean setSmallVideoPlayView(final ImageView imageView, final FileModel contentData) {
        return setVideoPlayView(imageView, contentData, R.drawable.video_play);
    }

    /**
     * Returns true only when the media type is one of the values in
     * FileTypeTable.videoMimeTypeMap, and then shows the play icon. Null data clears and hides the
     * view. A non-video type only clears the image and leaves visibility unchanged. A null view
     * returns false.
     */
    public static boolean setVideoPlayView(ImageView imageView, FileModel contentData, int videoPlayRSource) {
        boolean b = false;
        if (imageView != null) {
            if (contentData == null) {
                imageView.setImageResource(0);
                ViewController.setVisible(false, imageView);
            } else if (FileTypeTable.videoMimeTypeMap.containsValue(contentData.getMediaType())) {
                b = true;
                ViewController.setVisible(true, imageView);
                imageView.setImageResource(videoPlayRSource);
            } else {
                imageView.setImageResource(0);
            }
        }

        return b;
    }

    /**
     * Dispatches on the type code mapped from the MIME string: a picture opens the viewer with one
     * image, voice toggles playback, and video opens the player. A null fileModel leaves the code
     * at 0, which matches no case.
     */
    public static void openFileContentData(FileModel fileModel, Context context) {
        String filePath = null;
        int attachmentType = 0;
        if (fileModel != null) {
            filePath = fileModel.getFilePath();
            attachmentType = FileModelController.getMediaFileTypeFromMIME(fileModel.getMediaType());

        }
        switch (attachmentType) {    //解析媒体文件类型
            case 1007: // 图片
                PicturesActivity.launch(context, parseToFeedImg(fileModel), 0);
                break;
            case 1005: // 语音
                MediaController.openMediaFile(fileModel, context);
                break;
            case 1006: // 视频
                // Null goes into the UII extra; the local file path is passed as the second,
                // preview argument.
                playMediaVideo(context, null, filePath);
                break;
        }

    }

    /**
     * Wraps the preview URL and the image dimensions, as strings, into a one-element array; the
     * caller launches the viewer at index 0.
     */
    private static Feed_Img[] parseToFeedImg(FileModel fileModel) {
        String url = fileModel.getPreview();
        Feed_Img[] imgs = new Feed_Img[1];
        Feed_Img img = new Feed_Img();
        img.h = String.valueOf(fileModel.getImageHeight());
        img.w = String.valueOf(fileModel.getImageWidth());
        img.url = url;
        imgs[0] = img;
        return imgs;
    }
}

/*
 * Starting points for getting a photo. Static launchers open GalleryActivity for a result with
 * KEY_GALLERY_REQUEST, or with KEY_GALLERY_CROP_REQUEST plus aspect and output-size extras. The
 * instance methods build a dialog offering camera, album or cancel, in a plain form and a crop
 * form. Camera shots go to the fixed temp file from getImageURI. onTakePhotoResult then
 * downsamples the shot to about 800px, rotates it by the degree BitmapUtils reports, re-encodes it
 * as JPEG quality 90 into a new timestamp-named file, deletes the temp file and returns the new
 * path.
 */
package com.cyneren.wfx.comm.Gallery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.cyneren.wfx.R;
import com.cyneren.wfx.comm.AlbumUtil.CameraCore;
import com.cyneren.wfx.module.view.album.BitmapUtils;
import com.cyneren.wfx.module.view.album.FileUtil;
import com.cyneren.wfx.module.view.album.StorageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class GalleryHelper {

    /**
     * Every camera shot is written to this same name, so each new shot replaces the last temp
     * file.
     */
    public static final String TMP_TAKEPHOTO_NAME = "takephoto_name.jpg";
    public static final int PICTURE_COMPRESS_RATE = 90;
    /**
     * Read when the album option is tapped, so a caller can change it after building the dialog.
     */
    public byte remainPicNum = 1;//默认只允许选择1张

    public static void startGalleryActivity(Activity activity, byte remainPicNum) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        // Must be put as a byte, because GalleryActivity reads it with getByteExtra; an int extra
        // under this key would not be returned by that getter, and the default of 1 would be used
        // instead.
        intent.putExtra(GalleryActivity.KEY_PICTURE_NUM, remainPicNum);
        activity.startActivityForResult(intent, GalleryActivity.KEY_GALLERY_REQUEST);
    }
    public static void startGalleryCropActivity(Activity activity, byte remainPicNum,int aspectX, int aspectY, int with, int height) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra(GalleryActivity.KEY_PICTURE_NUM, remainPicNum);
        // These extras come back on the result intent and are read by YLCameraCore, with defaults
        // of 1, 1, 400 and 400.
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", with);
        intent.putExtra("outputY", height);
        activity.startActivityForResult(intent, GalleryActivity.KEY_GALLERY_CROP_REQUEST);
    }

    public static void startGalleryActivity(Fragment fragment, byte remainPicNum) {
        Intent intent = new Intent(fragment.getActivity(), GalleryActivity.class);
        intent.putExtra(GalleryActivity.KEY_PICTURE_NUM, remainPicNum);
        // Started from the fragment, so the result is delivered to the fragment's
        // onActivityResult.
        fragment.startActivityForResult(intent, GalleryActivity.KEY_GALLERY_REQUEST);
    }

    /**
     * Returns the dialog without showing it; each option dismisses it after starting its action.
     */
    public DialogPlus getPhotoDialog(final Activity activity, final CameraCore cameraCore) {

        final View view = LayoutInflater.from(activity).inflate(R.layout.layout_photo_select, null);
        final DialogPlus dialog = DialogPlus
                .newDialog(activity)
                .setContentHolder(new ViewHolder(view))
                .create();
        View takePicture = view.findViewById(R.id.layout_take_picture);
        takePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调用相机拍照
                cameraCore.getPhotoFromCamera(null, getImageURI(activity));
                dialog.dismiss();
            }
        });

        View fromAlbum = view.findViewById(R.id.layout_photo_album);
        fromAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调起Gallery
                GalleryHelper.startGalleryActivity(activity, remainPicNum);
                dialog.dismiss();
            }
        });

        View cancel = view.findViewById(R.id.layout_Cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }
    /**
     * Same layout as getPhotoDialog, but the camera option asks for a crop and the album option
     * uses the crop launcher with the same size values.
     */
    public DialogPlus getPhotoCropDialog(final Activity activity, final CameraCore cameraCore, final int aspectX, final int aspectY, final int with, final int height) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.layout_photo_select, null);
        final DialogPlus dialog = DialogPlus
                .newDialog(activity)
                .setContentHolder(new ViewHolder(view))
                .create();
        View takePicture = view.findViewById(R.id.layout_take_picture);
        takePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调用相机拍照，并且需要裁剪
                cameraCore.getPhotoFromCameraCropXY(getImageURI(activity), aspectX, aspectY, with, height);
                dialog.dismiss();
            }
        });

        View fromAlbum = view.findViewById(R.id.layout_photo_album);
        fromAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调起Gallery
                GalleryHelper.startGalleryCropActivity(activity, remainPicNum, aspectX, aspectY, with, height);
                dialog.dismiss();
            }
        });

        View cancel = view.findViewById(R.id.layout_Cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    public static Uri getImageURI(Activity activity) {
        File outImg = new File(StorageUtil.getFilePath(activity, TMP_TAKEPHOTO_NAME));
        StorageUtil.createFileDir(activity, TMP_TAKEPHOTO_NAME);
        // Always the same file, named TMP_TAKEPHOTO_NAME.
        return Uri.fromFile(outImg);
    }

    /**
     * Returns null when the shot file does not exist, the empty string when decoding or writing
     * fails, and otherwise the absolute path of the new JPEG.
     */
    public static String onTakePhotoResult(Activity activity, String strPath) {

        File takeFile = new File(strPath);
        String path = null;
        if (null != takeFile && takeFile.exists()) {
            path = "";
            int degree = BitmapUtils.getBitmapDegree(takeFile.getAbsolutePath());
            File outImgFile = new File(StorageUtil.getFilePath(activity,
                    System.currentTimeMillis() + ".jpg"));
            // The output file is created up front; a failure is only logged, and the write below
            // then decides the result.
            if (!outImgFile.exists()) {
                try {
                    outImgFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            int[] size = BitmapUtils.getImageInfo(takeFile.getAbsolutePath());
            // Example: a 3264x2448 photo gives 4 and 3, so the sample size is 4 and it decodes at
            // 816x612. Images under 800px give 0, which BitmapFactory treats as 1.
            int widthSample = size[0] / 800;
            int heightSample = size[1] / 800;
            widthSample = widthSample > heightSample ? widthSample : heightSample;
            options.inSampleSize = widthSample;
            Bitmap imgBitmap = BitmapFactory.decodeFile(takeFile.getAbsolutePath(), options);
            if (null == imgBitmap) {
                return path;
            }
            // Rotation is applied only for a positive degree.
            if (degree > 0) {
                imgBitmap = BitmapUtils.rotateBitmapByDegree(imgBitmap, degree);
            }
            ByteArrayOutputStream tmpByteArrayOutputStream = new ByteArrayOutputStream();
            imgBitmap.compress(Bitmap.CompressFormat.JPEG, PICTURE_COMPRESS_RATE, tmpByteArrayOutputStream);
            try {
                FileOutputStream localFileOutputStream = new FileOutputStream(
                        outImgFile, false);
                localFileOutputStream.write(tmpByteArrayOutputStream.toByteArray());
                localFileOutputStream.flush();
                tmpByteArrayOutputStream.close();
                localFileOutputStream.close();
                // On success the new path is returned; if the output file is missing, the temp
                // shot is deleted and the empty string is returned.
                if (null != outImgFile && outImgFile.exists()) {
                    path = outImgFile.getAbsolutePath();
                } else {
                    FileUtil.deleteFile(takeFile.getAbsolutePath());
                }
            } catch (FileNotFoundException localFileNotFoundException) {
                localFileNotFoundException.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The pixels are already written, so the bitmap is recycled to free its memory at
            // once.
            if (imgBitmap != null && !imgBitmap.isRecycled()) {
                imgBitmap.recycle();
                imgBitmap = null;
            }
            // The temp shot is removed once it has been processed, so the fixed name is free for
            // the next shot.
            if (takeFile.exists() && takeFile.length() > 0) {
                FileUtil.deleteFile(takeFile.getAbsolutePath());
            }
        }
        return path;
    }

}

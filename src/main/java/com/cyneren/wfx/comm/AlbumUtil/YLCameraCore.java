/*
 * Extends CameraCore so that photo results get extra handling. Camera shots are post-processed by
 * GalleryHelper.onTakePhotoResult, and results coming back from GalleryActivity are handled after
 * the base class has seen them. A plain gallery pick hands the returned path list to the
 * CameraResult callback. A crop pick launches a crop intent for the first path, using the aspect
 * and output extras, with request code 1005.
 */
package com.cyneren.wfx.comm.AlbumUtil;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.cyneren.wfx.comm.Gallery.GalleryActivity;
import com.cyneren.wfx.comm.Gallery.GalleryHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * 相册/相机返回结果的处理
 */
public class YLCameraCore extends CameraCore {
    public YLCameraCore(CameraResult cameraResult, Activity activity) {
        super(cameraResult, activity);
    }

    @Override
    protected String processCameraPhoto(String cameraFilePath) {
        return GalleryHelper.onTakePhotoResult(activity, cameraFilePath);
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        // The base class sees every result first; the switch below only adds handling for the two
        // gallery request codes.
        super.onResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case GalleryActivity.KEY_GALLERY_REQUEST://相册选择照片回来
                    ArrayList<String> fileList = data.getStringArrayListExtra("FILE_LIST");
                    cameraResult.onGetListSuccess(fileList);
                    break;
                case GalleryActivity.KEY_GALLERY_CROP_REQUEST://相册选择照片回来后裁剪
                    // GalleryActivity returns RESULT_OK only after at least one picture is chosen,
                    // so this list has at least one path.
                    ArrayList<String> fileList2 = data.getStringArrayListExtra("FILE_LIST");
                    // These extras were put on the launching intent by
                    // GalleryHelper.startGalleryCropActivity. GalleryActivity returns that same
                    // intent, so they come back here; missing values default to a 1:1 aspect and a
                    // 400x400 output.
                    int aspectX = data.getIntExtra("aspectX", 1);
                    int aspectY = data.getIntExtra("aspectY", 1);
                    int outputX = data.getIntExtra("outputX", 400);
                    int outputY = data.getIntExtra("outputY", 400);
                    activity.startActivityForResult(takeCropPicture(Uri.fromFile(new File(fileList2.get(0))), aspectX, aspectY, outputX, outputY), 1005);

                    break;
            }
        }
    }
}

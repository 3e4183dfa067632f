/*
 * Starts the system camera and crop activities and reads images from the MediaStore. Request state
 * (photoUri, cropPath, crop sizes) is kept in fields between the launch and the owner's call to
 * onResult, so onResult must be called on this same instance. A take-and-crop request runs in two
 * rounds: the camera result launches the crop activity, and the crop result is reported. The album
 * methods share one MediaStore query; getAlbumData runs it on an io thread and delivers the result
 * on the main thread.
 */
package com.cyneren.wfx.comm.AlbumUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.cyneren.wfx.module.view.album.AlbumItem;
import com.cyneren.wfx.module.view.album.StorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 拍照、裁剪和读取系统相册. Camera and crop results come back through onResult, which the
 * owner calls from its onActivityResult, and are reported to the CameraResult.
 */
public class CameraCore {

    /**
     * 拍照
     */
    public static final int REQUEST_TAKE_PHOTO = 1001;
    /**
     * 拍照后裁剪
     */
    public static final int REQUEST_TAKE_PHOTO_CROP = 1004;
    /**
     * 裁剪
     */
    public static final int REQUEST_CROP = 1005;

    /**
     * The column order fixes the cursor indices used below: 0 is the file path, 1 is the bucket id
     * and 2 is the bucket name.
     */
    private static final String[] IMAGE_COLUMNS = {MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

    protected CameraResult cameraResult;
    protected Activity activity;

    /**
     * 最新一张图片的路径, set by getCount.
     */
    public String mLastImagePath;

    /**
     * Set when the camera starts and read in onResult to find the photo file, so a new launch
     * overwrites the previous one.
     */
    private Uri photoUri;
    /**
     * Set when the crop intent is built, then checked for an existing file when the crop result
     * arrives.
     */
    private String cropPath;
    /**
     * Kept from getPhotoFromCameraCropXY until the camera result arrives and the crop intent is
     * built.
     */
    private int aspectX, aspectY, outputX, outputY;

    public interface CameraResult {
        void onSuccess(String path);

        void onFail(String error);

        void onGetListSuccess(List<String> paths);
    }

    public CameraCore(CameraResult cameraResult, Activity activity) {
        this.cameraResult = cameraResult;
        this.activity = activity;
    }

    /**
     * 调用相机拍照, the photo is written to uri. When fragment is a support Fragment the camera is
     * started from it, so the result comes back to that fragment; otherwise from the activity.
     */
    public void getPhotoFromCamera(Object fragment, Uri uri) {
        startCamera(fragment, uri, REQUEST_TAKE_PHOTO);
    }

    /**
     * 拍照后按给定比例和尺寸裁剪.
     */
    public void getPhotoFromCameraCropXY(Uri uri, int aspectX, int aspectY, int outputX, int outputY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.outputX = outputX;
        this.outputY = outputY;
        // Always started from the activity; the crop that follows is also started from the
        // activity in onResult.
        startCamera(null, uri, REQUEST_TAKE_PHOTO_CROP);
    }

    private void startCamera(Object fragment, Uri uri, int requestCode) {
        photoUri = uri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // A Fragment from any other class, or null, falls through to the activity, so the result
        // goes to the activity's onActivityResult.
        if (fragment instanceof Fragment) {
            ((Fragment) fragment).startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 系统裁剪的 Intent; the cropped image is written to a new file and reported by onResult
     * (request code REQUEST_CROP).
     */
    protected Intent takeCropPicture(Uri uri, int aspectX, int aspectY, int outputX, int outputY) {
        // The timestamp gives each crop its own output file, so an old crop file is not mistaken
        // for a new result.
        cropPath = StorageUtil.getFilePath(activity, "crop_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        // With return-data false the crop activity writes the image to EXTRA_OUTPUT and does not
        // send it back in the Intent; the file is checked in onResult.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cropPath)));
        return intent;
    }

    /**
     * 拍照后的处理, 返回要交给 onSuccess 的路径; 子类可压缩、旋转.
     */
    protected String processCameraPhoto(String cameraFilePath) {
        return cameraFilePath;
    }

    public void onResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed activities end here without calling cameraResult, so the owner gets
        // neither onSuccess nor onFail.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                // The photo path comes from the Uri passed to the camera, not from the result
                // Intent; an empty path from processCameraPhoto is reported as a failure.
                String path = processCameraPhoto(photoUri.getPath());
                if (TextUtils.isEmpty(path)) {
                    cameraResult.onFail("拍照失败");
                } else {
                    cameraResult.onSuccess(path);
                }
                break;
            case REQUEST_TAKE_PHOTO_CROP:
                // The second round uses the same photo Uri and the stored crop sizes; the crop
                // result comes back as REQUEST_CROP.
                activity.startActivityForResult(takeCropPicture(photoUri, aspectX, aspectY, outputX, outputY), REQUEST_CROP);
                break;
            case REQUEST_CROP:
                // The crop counts as successful only when its output file exists, since the result
                // code alone does not prove the file was written.
                if (cropPath != null && new File(cropPath).exists()) {
                    cameraResult.onSuccess(cropPath);
                } else {
                    cameraResult.onFail("裁剪失败");
                }
                break;
        }
    }

    /**
     * 相册列表: one AlbumItem per bucket with its image count and newest image as cover.
     */
    public List<AlbumItem> getAlbumList(Context context) {
        // LinkedHashMap keeps buckets in first-seen order; with newest-first rows, buckets are
        // listed by their newest image.
        Map<Long, AlbumItem> albums = new LinkedHashMap<Long, AlbumItem>();
        Cursor cursor = queryImages(context, 0, "desc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                long bucketId = cursor.getLong(1);
                AlbumItem item = albums.get(bucketId);
                if (item == null) {
                    item = new AlbumItem();
                    // Ids start at 1 and are assigned in the order buckets are first seen.
                    item.setId(albums.size() + 1);
                    item.setmBucketId(bucketId);
                    item.setmBucketName(cursor.getString(2));
                    // The first row seen for a bucket is its newest image, so it becomes the
                    // cover.
                    item.setmImagePath(cursor.getString(0));
                    albums.put(bucketId, item);
                }
                // Each row adds one to its bucket's count; a new bucket starts from its initial
                // count, which this loop assumes is 0.
                item.setmCount(item.getmCount() + 1);
            }
            cursor.close();
        }
        // A null cursor gives an empty list.
        return new ArrayList<AlbumItem>(albums.values());
    }

    /**
     * 图片总数; also keeps the newest image path in mLastImagePath.
     */
    public int getCount(Context context) {
        int count = 0;
        Cursor cursor = queryImages(context, 0, "desc");
        if (cursor != null) {
            // Counts every image in every bucket, because bucket 0 applies no filter.
            count = cursor.getCount();
            if (cursor.moveToFirst()) {
                // Rows are newest first, so row 0 is the most recent image; mLastImagePath keeps
                // its old value when there are no images.
                mLastImagePath = cursor.getString(0);
            }
            cursor.close();
        }
        return count;
    }

    /**
     * 读取一个相册 (bucketId 0 = 所有图片) 的图片, ordered by date ("desc" or "asc"), off the main
     * thread; callback gets the list on the main thread.
     */
    public Subscription getAlbumData(final Context context, final long bucketId, final String order, Action1<List<AlbumItem>> callback) {
        // The query runs in the subscribe body on Schedulers.io; the returned Subscription lets
        // the caller unsubscribe so that a late result does not reach a gone screen.
        return Observable.create(new Observable.OnSubscribe<List<AlbumItem>>() {
            @Override
            public void call(Subscriber<? super List<AlbumItem>> subscriber) {
                List<AlbumItem> items = new ArrayList<AlbumItem>();
                Cursor cursor = queryImages(context, bucketId, order);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        AlbumItem item = new AlbumItem();
                        item.setmBucketId(cursor.getLong(1));
                        item.setmBucketName(cursor.getString(2));
                        item.setmImagePath(cursor.getString(0));
                        items.add(item);
                    }
                    cursor.close();
                }
                // A null cursor still emits one empty list, so the callback always gets a value
                // unless an error occurs.
                subscriber.onNext(items);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors raised during the query or the callback are reported here through
                        // onFail, not through the callback.
                        cameraResult.onFail("读取相册失败");
                    }
                });
    }

    private static Cursor queryImages(Context context, long bucketId, String order) {
        String selection = null;
        String[] args = null;
        // Bucket id 0 applies no selection and returns images from all buckets.
        if (bucketId != 0) {
            selection = MediaStore.Images.Media.BUCKET_ID + "=?";
            args = new String[]{String.valueOf(bucketId)};
        }
        // The order string is appended directly to the sort clause after DATE_MODIFIED, so callers
        // pass "desc" or "asc".
        return context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_COLUMNS,
                selection, args, MediaStore.Images.Media.DATE_MODIFIED + " " + order);
    }
}

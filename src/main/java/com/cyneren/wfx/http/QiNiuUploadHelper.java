/*
 * Uploads a list of local images one at a time to cloud storage and reports each stored URL.
 * startUpload resets the shared state, shows a loading dialog and asks QiniuRequestController for
 * an upload token. The reply reaches onResponseSuccess, which stores domain and token and uploads
 * the path at index 0. requestNetData_UploadPhoto compresses one image and sends it with
 * IO.putFile; its success callback records domain plus key, then calls itself with the next index
 * until the last one, when the whole list is reported. Uploads read token and domain, so the token
 * reply must arrive before the first upload.
 */
package com.cyneren.wfx.http;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalvador.comm.AbMd5;
import com.jalvador.comm.LoadingDialogController;
import com.jalvador.comm.MLog;
import com.jalvador.comm.ToastUtil;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.comm.ImageUtils;
import com.cyneren.wfx.http.controller.QiniuRequestController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import qiniu.auth.Authorizer;
import qiniu.io.IO;
import qiniu.rs.CallBack;
import qiniu.rs.CallRet;
import qiniu.rs.PutExtra;
import qiniu.rs.UploadCallRet;

public class QiNiuUploadHelper implements IDataResponse {

    public final static String DEFAULT_TYPE = "other";

    private OnFinishListener mListener;
    private String token;
    private String domain;// 上传后文件地址的域名前缀
    private ArrayList<String> photoArrayInfos;// 处理照片
    /**
     * Index in photoArrayInfos of the image being uploaded; onSuccess advances it only after
     * recording the URL of the current image.
     */
    private int nowPosition = 0;// 当前执行到哪个位置
    private Activity activity;
    /**
     * URLs in upload order; this same list object is passed to onUploadSuccess and is cleared by
     * the next startUpload.
     */
    private List<String> resultList = new ArrayList<>();

    public interface OnFinishListener {
        void onUploadSuccess(List<String> list);

        void onSinglePhotoSuccess(int position, String body);

        void onUploadFailed();
    }

    public QiNiuUploadHelper(Activity activity, OnFinishListener onFinishListener) {
        this.activity = activity;
        this.mListener = onFinishListener;
    }

    /**
     * 输入图片本地绝对路径数组，根据下标0-n返回请求结果，全部处理完毕返回Success
     *
     * @param photoArrayInfos
     */
    public void startUpload(ArrayList<String> photoArrayInfos) {
        startUpload(photoArrayInfos, DEFAULT_TYPE);
    }

    /**
     * 输入图片本地绝对路径数组，根据下标0-n返回请求结果，全部处理完毕返回Success
     *
     * @param photoArrayInfos
     * @param type            图片类型
     */
    public void startUpload(ArrayList<String> photoArrayInfos, String type) {
        resultList.clear();
        this.photoArrayInfos = photoArrayInfos;
        this.nowPosition = 0;
        // For a finishing activity only the dialog is skipped; the token request is still sent.
        if (!activity.isFinishing()) {
            LoadingDialogController.getInstance().showProgressDialog("加载中", activity);
        }
        QiniuRequestController controller = new QiniuRequestController(this);
        controller.setContext(activity);
        controller.sendGetQiniuUploadToken(type);
    }

    /**
     * Wraps a single path in a one-element list and uploads it with DEFAULT_TYPE.
     */
    public void startUpload(String photoArrayInfos) {
        ArrayList<String> list = new ArrayList<>();
        list.add(photoArrayInfos);
        startUpload(list);
    }

    public void requestNetData_UploadPhoto(String path) {

        String picTitle = "";
        File file = new File(path);
        Bitmap bmp = BitmapFactory.decodeFile(path);

        MLog.e("requestUploadQiNiu file", file.getParent());
        File sendFile = null;
        try {
            // A null stream sends the original file as is; otherwise the compressed bytes are
            // written to a new file named after the current milliseconds in the source image's
            // directory, and that file is uploaded.
            ByteArrayOutputStream baos = ImageUtils.CompressBitmapToOutputStream(bmp, 2048);
            if (baos != null) {
                sendFile = ImageUtils.cQuality(baos, file.getParent() + "/" + System.currentTimeMillis() + ".jpg");
            } else {
                sendFile = file;
            }
        } catch (Exception e) {
            // On a compression error, sendFile stays null, so the branch below returns and the
            // listener gets a failure callback.
            LoadingDialogController.getInstance().dismissProgressDialog();
        }

        if (sendFile == null) {
            LoadingDialogController.getInstance().dismissProgressDialog();
            if (mListener != null) {
                mListener.onUploadFailed();
            }
            return;
        }

        final PutExtra extra = new PutExtra();
        extra.params = new HashMap<String, String>();
        extra.params.put("x:a", picTitle);

        Authorizer auth = new Authorizer();
        auth.setUploadToken(token);

        String tempString = AbMd5.MD5(sendFile.getAbsolutePath());
        // The MD5 of the sent file's path plus the current milliseconds and ".jpg", so uploading
        // the same image twice gives two different keys; the stored URL is domain followed by this
        // key.
        final String key = tempString + String.valueOf(System.currentTimeMillis()) + ".jpg";
        IO.putFile(auth, key, sendFile, extra, new CallBack() {

            @Override
            public void onProcess(long current, long total) {
                // Logs whole-number progress, e.g. 512 of 2048 bytes logs 25.
                MLog.e("QINIUHEPLER", String.valueOf((int) (current * 100 / total)));
            }

            @Override
            public void onSuccess(UploadCallRet uploadCallRet) {
                String result = domain + key;
                if (mListener != null) {
                    mListener.onSinglePhotoSuccess(nowPosition, result);
                }
                resultList.add(result);
                // With three paths, positions 0 and 1 fail this test, advance and recurse; at
                // position 2, 2 >= 3 - 1 holds, so the dialog closes and all three URLs are
                // reported.
                if (nowPosition >= photoArrayInfos.size() - 1) {// >=为了防止photoArrays为空穿进来导致下标溢出
                    LoadingDialogController.getInstance().dismissProgressDialog();
                    if (mListener != null) {
                        mListener.onUploadSuccess(resultList);
                    }
                } else {
                    nowPosition++;
                    String url = photoArrayInfos.get(nowPosition);
                    requestNetData_UploadPhoto(url);
                }
            }

            @Override
            public void onFailure(CallRet callRet) {
                LoadingDialogController.getInstance().dismissProgressDialog();
                if (mListener != null) {
                    mListener.onUploadFailed();
                }
            }
        });
    }

    @Override
    public void onResponseSuccess(int connectionId, String body) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            domain = jsonObject.optString("domain");
            token = jsonObject.optString("token");
            // An empty list fetches a token but uploads nothing; the loading dialog is dismissed
            // and an empty success is reported.
            if (photoArrayInfos.size() > 0) {
                String url = photoArrayInfos.get(0);
                requestNetData_UploadPhoto(url);
            } else {
                LoadingDialogController.getInstance().dismissProgressDialog();
                if (mListener != null) {
                    mListener.onUploadSuccess(resultList);
                }
            }
        } catch (Exception e) {
            // A body that is not valid JSON closes the dialog and shows a toast, but no listener
            // method is called.
            e.printStackTrace();
            LoadingDialogController.getInstance().dismissProgressDialog();
            ToastUtil.showMessage(activity, "请求失败");
        }
    }

    @Override
    public void onResponseFail(String responseCode, int connectionId, String errorMessage) {
        // The token request failed, so no upload starts; the user sees the server message and the
        // listener gets onUploadFailed.
        LoadingDialogController.getInstance().dismissProgressDialog();
        ToastUtil.showMessage(activity, "请求失败:" + errorMessage);
        if (mListener != null) {
            mListener.onUploadFailed();
        }
    }
}

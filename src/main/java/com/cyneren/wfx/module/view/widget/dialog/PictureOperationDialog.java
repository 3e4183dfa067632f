/*
 * Bottom sheet for saving or sharing one picture. The caller builds it, then calls
 * showPictureOperation, which stores the host context and a ShareInfo, creates the download
 * controller and shows the sheet. Clicks branch on the image path prefix. For saving, http paths
 * are downloaded into a temp file and finished in downloadPictureCallback, file paths are copied
 * by copyFile, and other paths are used as they are. Sharing goes through ShareUtil with this
 * dialog as the ShareSDK listener, and its callbacks toast on the stored context.
 */
package com.cyneren.wfx.module.view.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.jalvador.comm.MLog;
import com.jalvador.http.FileDownloadListener;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.R;
import com.cyneren.wfx.comm.DataSource;
import com.cyneren.wfx.comm.ShareUtil;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.comm.rongcloud.FileModelController;
import com.cyneren.wfx.http.controller.DownloadFileRequestController;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.view.share.ShareInfo;

import java.io.File;
import java.util.HashMap;

public class PictureOperationDialog extends BaseDialog implements View.OnClickListener, PlatformActionListener {


    private Context context;
    private String url;
    private ShareInfo shareInfo;
    private DownloadFileRequestController downloadFileRequestController;
    /**
     * Receives the save-to-gallery download started in onClick; onSuccess registers serverFile
     * with the media store, and onClick sets that field just before starting the download.
     */
    FileDownloadListener downloadPictureCallback = new FileDownloadListener() {
        @Override
        public void onStart() {
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).showLoadingDialog("");
            }
        }

        @Override
        public void onProgress(float progress, long netSpeed) {

        }

        @Override
        public void onSuccess(int requestID, String response) {
            // Hiding the loading dialog, the toast, the media insert and the dismissal all happen
            // only when the context is a BaseActivity.
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).disMissLoadingDiaLog();
                Toast.makeText(context, "图片保存成功", Toast.LENGTH_SHORT).show();
                Utils.saveImageToMedia(getContext(), serverFile);
                dismiss();
            }
        }

        @Override
        public void onFailed(Exception error, int requestID) {

            // Failure toasts and dismisses for any context, and hides a BaseActivity's loading
            // dialog.
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).disMissLoadingDiaLog();
            }
            Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
            dismiss();

        }
    };
    private File serverFile = null;

    public PictureOperationDialog(Context context) {
        super(context, R.layout.chat_opration_view, R.style.MyDialog);
        WindowManager.LayoutParams params = getParams();
        params.gravity = Gravity.BOTTOM;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.windowAnimations = R.style.anim_menu_bottombar;

        View btn_save_picture = findViewById(R.id.btn_save_picture);
        View btn_share_wechat = findViewById(R.id.btn_share_wechat);
        View btn_cancel = findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);
        btn_share_wechat.setOnClickListener(this);
        btn_save_picture.setOnClickListener(this);
    }

    public void showPictureOperation(Context activity, ShareInfo shareInfo) {
        this.context = activity;
        this.shareInfo = shareInfo;
        // A new controller is built on each call; its response callback is left empty because
        // download results arrive through downloadPictureCallback instead.
        this.downloadFileRequestController = new DownloadFileRequestController(getContext(), new IDataResponse() {
            @Override
            public void onResponseSuccess(int requestID, String response) {

            }

            @Override
            public void onResponseFail(String msgStatus, int requestID, String response) {

            }
        });
        show();
    }


    @Override
    public void onClick(View v) {
        // Until showPictureOperation has supplied a ShareInfo, every button, cancel included, does
        // nothing.
        if (shareInfo != null) {
            switch (v.getId()) {

                case R.id.btn_cancel:
                    dismiss();
                    break;
                case R.id.btn_share_wechat:
                    if (shareInfo != null) {
                        String imagPath = shareInfo.getImgPath();

                        // A file path is copied into a temp file first; if the copy fails the path
                        // becomes empty, and that empty path is what gets shared.
                        if (!imagPath.startsWith("http") && imagPath.startsWith("file")) {//file开头
                            imagPath = copyFile(imagPath);
                        }

                        //设置微信分享
                        ShareUtil.setAsMAIFOUShare();
                        // A false return toasts that the client is unavailable; the dialog is
                        // dismissed either way, and the share result later arrives at onComplete,
                        // onError or onCancel.
                        if (!ShareUtil.wechatPictureShare(imagPath, this)) {
                            Toast.makeText(v.getContext(), R.string.wechat_client_inavailable, Toast.LENGTH_SHORT).show();
                        }
                        dismiss();
                    }

                    break;

                case R.id.btn_save_picture:

                    try {
                        File originFilePath = null;
                        if (shareInfo.getImgPath().startsWith("http")) {//网络图片
                            // The temp file is named by the current time in milliseconds plus
                            // .jpg. Returning here skips the dismiss below, so the sheet stays up
                            // until the download callback dismisses it.
                            serverFile = DataSource.getWfxTmpFile(System.currentTimeMillis() + ".jpg");

                            downloadFileRequestController.downloadFile(shareInfo.getImgPath(), serverFile, downloadPictureCallback);
                            return;
                        } else if (shareInfo.getImgPath().startsWith("file")) {//本地图片
                            // copyFile reports failure with an empty path, which is how the
                            // isEmpty check below tells the two outcomes apart.
                            String localPath = copyFile(shareInfo.getImgPath());

                            if (!TextUtils.isEmpty(localPath)) {
                                Toast.makeText(context, "图片保存成功", Toast.LENGTH_SHORT).show();
                                originFilePath = new File(localPath);
                            } else {
                                Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
                            }

                        } else {//本地图片
                            // A path with neither an http nor a file prefix is taken as a plain
                            // filesystem path and reported as saved without checking that it
                            // exists.
                            Toast.makeText(context, "图片保存成功", Toast.LENGTH_SHORT).show();
                            originFilePath = new File(shareInfo.getImgPath());
                        }

                        // 把文件插入到系统图库
                        Utils.saveImageToMedia(v.getContext(), originFilePath);
                        dismiss();

                    } catch (Exception e) {
                        MLog.printStackTrace(e);
                    }

                    break;
            }
        }
    }

    private String copyFile(String imagePath) {
        //将Url中的文件路径进行提取
        String srcFile = imagePath;
        srcFile = srcFile.replace("file://", "");
        File dstFile = DataSource.getWfxTmpFile(System.currentTimeMillis() + ".jpg");
        boolean isSuccess = FileModelController.copyFile(srcFile, dstFile.getPath());
        if (!isSuccess) {
            dstFile = new File("");
        }
        imagePath = dstFile.getPath();
        return imagePath;
    }


    /**
     * ShareSDK calls these for a share started with this dialog as listener; all three toast on
     * the context stored by showPictureOperation.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
    }
}

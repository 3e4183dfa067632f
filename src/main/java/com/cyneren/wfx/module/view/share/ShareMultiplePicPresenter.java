/*
 * Shares a list of picture URLs. ninePicturesShare downloads them through DownLoadFilesLogic,
 * caches the files and hands them to doDownloadFinal; later calls reuse the cache. The mode is
 * read from preferences once, when the presenter is built. In local mode the share text goes to
 * Utils.copyContent and the local-share page opens. In the other mode the files go straight to
 * ShareUtil's WeChat multi-picture share. The constructor registers the presenter as the lifecycle
 * listener of the given fragment or activity, so onDestroy can delete downloaded files outside
 * local mode.
 */
package com.cyneren.wfx.module.view.share;

import com.jalvador.comm.ComponentActivity;
import com.jalvador.comm.ComponentFragment;
import com.jalvador.comm.ComponentLifeStateListener;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.comm.ShareUtil;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.logic.DownLoadFilesLogic;
import com.cyneren.wfx.logic.SimpleDownLoadFiles;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明 : 分享多张图片 <br>
 */
public class ShareMultiplePicPresenter implements IShareMultiplePicPresenter, ComponentLifeStateListener {


    private DownLoadFilesLogic downLoadFilesLogic;
    private List<File> mDownLoadFiles = new ArrayList<>();
    private BaseActivity mActivity;

    private List<String> pics = new ArrayList<>();
    private IShareView shareView;
    private ShareInfo shareInfo;
    DownLoadSharePictures downLoadPicturesTask = new DownLoadSharePictures();

    /**
     * Mode value 0 means local share. The flag is fixed for the presenter's lifetime and is also
     * passed to DownLoadFilesLogic.
     */
    private boolean isLocalShare = PreferenceUtil.getInstance().getWechatPicShareMode() == 0;


    public ShareMultiplePicPresenter(IShareView shareView, Object objectContext, ShareInfo shareInfo,
                                     List<String> pics) {

        // A fragment contributes its hosting activity. Any other context type leaves mActivity
        // null, and the loading-dialog calls check for that.
        if (objectContext instanceof ComponentFragment) {
            ComponentFragment componentFragment = (ComponentFragment) objectContext;
            componentFragment.componentLifeStateListener = this;
            mActivity = (BaseActivity) componentFragment.getActivity();
        } else if (objectContext instanceof ComponentActivity) {
            ComponentActivity componentActivity = (ComponentActivity) objectContext;
            componentActivity.componentLifeStateListener = this;
            mActivity = (BaseActivity) componentActivity;
        }


        this.shareView = shareView;
        this.shareInfo = shareInfo;
        downLoadFilesLogic = new DownLoadFilesLogic(mActivity, isLocalShare);
        this.pics = pics;
    }


    @Override
    public void ninePicturesShare() {
        // 需要下载文件
        if (mDownLoadFiles.size() == 0) {
            if (mActivity != null) {
                mActivity.showLoadingDialog("");
            }

            // 开始下载文件
            downLoadFilesLogic.downLoadFiles(pics, downLoadPicturesTask);
        } else {
            doDownloadFinal(mDownLoadFiles);
        }
    }

    @Override
    public void onStart(String tag) {

    }


    @Override
    public void onDestroy(String tag) {
        // Files from local mode are kept. In the other mode, each cached file still on disk is
        // deleted when the host is destroyed.
        if (mDownLoadFiles == null || isLocalShare) {
            return;
        }

        // 分享结束后,删除文件
        for (File file : mDownLoadFiles) {
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Download callback: it hides the loading dialog, then either shows a failure toast or caches
     * the files and continues to doDownloadFinal.
     */
    public class DownLoadSharePictures extends SimpleDownLoadFiles {

        @Override
        public void downLoadFileFinished(List<File> downLoadFiles) {
            super.downLoadFileFinished(downLoadFiles);
            if (mActivity != null)
                mActivity.disMissLoadingDiaLog();

            // 下载失败
            if (!Utils.isListNotEmpty(downLoadFiles)) {
                ToastUtil.showMessage(JalvadorApplication.getInstance(), "文件下载失败");
            } else {
                // Caching here lets the next ninePicturesShare call skip the download.
                mDownLoadFiles = downLoadFiles;
                doDownloadFinal(downLoadFiles);
            }

        }
    }

    private void doDownloadFinal(List<File> downLoadFiles) {
        // Also reached straight from ninePicturesShare with cached files, without passing through
        // the download callback.
        if (mActivity != null)
            mActivity.disMissLoadingDiaLog();
        if (isLocalShare) {
            Utils.copyContent(mActivity, shareView.getShareContent(shareInfo));
            UiHelper.startLocalSharePicturesForResult(mActivity, 22);
        } else {
            // The shared text is the message and the short URL joined by a space. A false return
            // is reported as the WeChat client being unavailable.
            if (!ShareUtil.shareWehcatMulitplePictures(mActivity, downLoadFiles,
                    shareInfo.getMessage() + " " + shareInfo.getShort_url())) {
                ToastUtil.showMessage(JalvadorApplication.getInstance(), R.string.wechat_client_inavailable);
            }
        }
    }
}

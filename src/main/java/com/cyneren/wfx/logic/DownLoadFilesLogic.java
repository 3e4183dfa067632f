/*
 * Downloads a batch of files for an activity, showing a loading dialog while they run. Once every
 * download has finished or failed, it reports the files it collected. max_download_files counts
 * the downloads still outstanding. Each success or failure decrements it, and the completion step
 * acts when it reaches zero. Successful files can be added to the media store before the caller's
 * SimpleDownLoadFiles callback receives them. The IDataResponse methods are empty because results
 * arrive through the FileDownloadListener.
 */
package com.cyneren.wfx.logic;

import com.jalvador.comm.MLog;
import com.jalvador.http.FileDownloadListener;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.http.controller.DownloadFileRequestController;
import com.cyneren.wfx.module.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownLoadFilesLogic implements IDataResponse {

    /**
     * Number of downloads still pending. It is set to the batch size when a batch starts.
     */
    private int max_download_files = 0;

    /**
     * When true, downloaded files are saved to the media library before the callback runs.
     */
    private boolean addToMeaids;

    private List<File> downloadFiles;

    private SimpleDownLoadFiles simpleDownLoadFile;

    private DownloadFileRequestController downloadFileRequestController;

    private BaseActivity activity;


    public DownLoadFilesLogic(BaseActivity activity, boolean addToMeaids) {
        downloadFiles = new ArrayList<>();
        this.activity = activity;
        this.addToMeaids = addToMeaids;
        downloadFileRequestController = new DownloadFileRequestController(activity, this);
    }

    public void downLoadFiles(List<String> downloadfilesNames, SimpleDownLoadFiles simpleDownLoadFile) {
        if (Utils.isListNotEmpty(downloadfilesNames)) {
            this.simpleDownLoadFile = simpleDownLoadFile;
            max_download_files = downloadfilesNames.size();
            downloadFiles.clear();
            // A default SimpleDownLoadFiles supplies the suffix and save name when the caller
            // passes null. Completion still uses the caller's value, so null means no final
            // callback.
            SimpleDownLoadFiles simpleDownLoadFile2 = simpleDownLoadFile == null ? new SimpleDownLoadFiles(): simpleDownLoadFile;
            for (int i = 0; i < downloadfilesNames.size(); i++) {
                // Each download URL is the name plus the suffix for its index, and the file is
                // saved to the target returned for that index.
                downloadFileRequestController.downloadFile(downloadfilesNames.get(i) + simpleDownLoadFile2.getDownFileSuffix(i), simpleDownLoadFile2.getSaveFileName(i), downloadFilesCallback);
            }
        }
    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {

    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
    }

    FileDownloadListener downloadFilesCallback = new FileDownloadListener() {
        @Override
        public void onStart() {
            activity.showLoadingDialog("");
        }

        @Override
        public void onProgress(float progress, long total) {

        }

        @Override
        public void onSuccess(int connectionId, String downloadPath) {  //下载成功之后来执行操作
            // Every completion counts down, but only successes add a file, so the delivered list
            // can be shorter than the batch.
            max_download_files--;
            File file = new File(downloadPath);
            MLog.e("FileDownloadListener", file.exists() + "+++++++++++");
            downloadFiles.add(new File(downloadPath));
            finishDownload();
        }

        @Override
        public void onFailed(Exception volleyError, int connectionId) {
            max_download_files--;
            finishDownload();
        }
    };


    /**
     * Runs after each completion but acts only at zero. With three names, the third result hides
     * the dialog and delivers the list.
     */
    private void finishDownload() {
        if (max_download_files == 0) {
            if (activity != null) {
                activity.hideLoadingDialog();
            }
            if (addToMeaids && Utils.isListNotEmpty(downloadFiles)) {
                for (File downloadFile : downloadFiles) {
                    //保存到媒体库
                    Utils.saveImageToMedia(JalvadorApplication.getInstance(), downloadFile);
                }
            }
            if (simpleDownLoadFile != null) {
                simpleDownLoadFile.downLoadFileFinished(downloadFiles);
            }
        }
    }


    /**
     * Callback shape: receives the final file list, and supplies the save target and URL suffix
     * for each index.
     */
    public interface IDownloadFilesListener {

        void downLoadFileFinished(List<File> downloadFiles);

        File getSaveFileName(int index);

        String getDownFileSuffix(int index);
    }


}

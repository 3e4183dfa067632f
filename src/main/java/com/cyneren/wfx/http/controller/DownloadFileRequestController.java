/*
 * Downloads a URL into a given file: FileUtil.createFile must first report the target path as
 * created, and only then does the base-class download start with code 2133 and the caller's
 * listener.
 */
package com.cyneren.wfx.http.controller;

import android.content.Context;

import com.jalvador.http.BaseRequestController;
import com.jalvador.http.FileDownloadListener;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.module.view.album.FileUtil;

import java.io.File;

public class DownloadFileRequestController extends BaseRequestController {
    public DownloadFileRequestController(IDataResponse iDataResponse) {
        super(iDataResponse);
    }

    public DownloadFileRequestController(Context context,IDataResponse iDataResponse)
    {
        super(iDataResponse,context);
    }
    public void downloadFile(String url,File downloadFile,FileDownloadListener listener)
    {
        // When createFile returns false, the method returns without error and the listener is
        // never called.
        if(FileUtil.createFile(downloadFile.getPath())){
            downloadFile(url,downloadFile.getAbsolutePath(), 2133,listener);
        }
    }
}

/*
 * Presenter for the WebView screen. It sets up the view, loads the start URL and answers the
 * page's image requests. It registers itself on the view at construction, and start() installs the
 * selector and processor before loading the URL. Each image request from the page is parsed into
 * jsSystemPhotoData, which later callbacks read for the callback name. Paths reported by
 * processPhotos are collected in selectedPhotoPaths. Preview and upload act only on page-supplied
 * ids found in that set, and results return to the page through execJs.
 */
package com.cyneren.wfx.module.ylbaseWebView;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyneren.wfx.bean.js.JsSystemPhotoData;
import com.cyneren.wfx.bean.js.PhotoToJs;
import com.cyneren.wfx.comm.ImageUtils;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.http.QiNiuUploadHelper;
import com.cyneren.wfx.module.view.widget.WebViewProcess.BaseWebViewProcess;
import com.cyneren.wfx.module.view.widget.WebViewProcess.NativeSelectorMethod;
import com.cyneren.wfx.module.view.widget.WebViewProcess.WebViewProcessHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class YLBaseWebViewPresenter implements YLBaseWebViewConstract.YLWebViewPresenter {

    private YLBaseWebViewConstract.View mView;

    private JsSystemPhotoData jsSystemPhotoData;
    private Activity activity;
    /**
     * Grows for the presenter's lifetime and is never cleared. It limits which local files preview
     * and upload will read.
     */
    private final Set<String> selectedPhotoPaths = new HashSet<>();

    public YLBaseWebViewPresenter(YLBaseWebViewConstract.View view, Activity activity) {
        this.mView = view;
        view.setPresenter(this);
        this.activity = activity;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void start() {
         mView.setNativeSelector(new NativeSelectorMethod());
         mView.setProcessor(new TheWebViewProcessor());
         mView.loadUrl(mView.getUrl());
    }

    @Override
    public void processPhotos(String...path) {
        // Null paths are not recorded but are still sent to the page in data. The status is always
        // "success".
        if (path != null) {
            for (String p : path) {
                if (p != null) {
                    selectedPhotoPaths.add(p);
                }
            }
        }
        PhotoToJs toJs = new PhotoToJs();
        toJs.status = "success";
        toJs.data = path;
        // Nothing is sent until the page has made an image request, because the callback name
        // comes from that request.
        if (jsSystemPhotoData!=null) {
        execJs(getJsExecParam(jsSystemPhotoData.callbackName, toJs));
        }
    }

    @Override
    public void onShare() {
        mView.loadJs(WebViewProcessHelper.getJsLoadUrl("ylwfx:share"));
    }


    class TheWebViewProcessor extends BaseWebViewProcess {
        @Override
        public void onChooseImage(Activity activity, String parseParam) {
            super.onChooseImage(activity, parseParam);
            // Each request overwrites the shared field. An upload finishing later reads the
            // callback name of whichever request came last.
            jsSystemPhotoData = JSON.parseObject(parseParam, JsSystemPhotoData.class);
            switch (jsSystemPhotoData.action) {
                case "choose":
                    // The photos come back asynchronously through the fragment's camera callback
                    // into processPhotos.
                    mView.setRemainPicNum(jsSystemPhotoData.count);
                    mView.showPhotoDialog();
                    break;
                case "preview":
                    // Ids not previously picked are dropped. If none remain, the page gets no
                    // callback.
                    List<String> localIds = selectedPathsOnly(jsSystemPhotoData.localIds);
                    if (Utils.isListNotEmpty(localIds)) {
                        List<String> resultList = new ArrayList<>();
                        for (String data : localIds) {
                            Bitmap bitmap = ImageUtils.getBitmapFromPath(data);
                            // Each image becomes a thumbnail bounded at 100x100 and is then
                            // encoded as Base64.
                            bitmap = ImageUtils.getBitmapThumbnail(bitmap, 100, 100);
                            String s = ImageUtils.bitmaptoBase64String(bitmap);
                            resultList.add(s);
                        }
                        PhotoToJs photoToJs = new PhotoToJs();
                        photoToJs.data = resultList.toArray(new String[resultList.size()]);
                        photoToJs.status = "success";
                        execJs(getJsExecParam(jsSystemPhotoData.callbackName, photoToJs));
                    }
                    break;
                case "upload":
                    List<String> photoPath = selectedPathsOnly(jsSystemPhotoData.localIds);
                    QiNiuUploadHelper qiNiuUploadHelper = new QiNiuUploadHelper(activity, new QiNiuUploadHelper.OnFinishListener() {
                        @Override
                        public void onSinglePhotoSuccess(int position, String path) {
                        }

                        @Override
                        public void onUploadSuccess(List<String> list) {
                            mView.showActivityCenterToast("上传成功");
                            PhotoToJs photoToJs = new PhotoToJs();
                            photoToJs.data = list.toArray(new String[list.size()]);
                            photoToJs.status = "success";
                            execJs(getJsExecParam(jsSystemPhotoData.callbackName, photoToJs));
                        }

                        @Override
                        public void onUploadFailed() {
                            // On failure only a toast is shown, and the page's callback is not
                            // called.
                            mView.showActivityCenterToast("上传失败");
                        }
                    });
                    // An empty or missing bucket falls back to "other".
                    String bucket = TextUtils.isEmpty(jsSystemPhotoData.imageBucket) ? "other" : jsSystemPhotoData.imageBucket;
                    qiNiuUploadHelper.startUpload((ArrayList<String>) photoPath,bucket);
                    break;
            }
        }
    }

    /**
     * Null input gives null, not an empty list. The order of the input is kept.
     */
    private ArrayList<String> selectedPathsOnly(List<String> paths) {
        if (paths == null) {
            return null;
        }
        ArrayList<String> result = new ArrayList<>();
        for (String p : paths) {
            if (p != null && selectedPhotoPaths.contains(p)) {
                result.add(p);
            }
        }
        return result;
    }

    /**
     * Wraps the pre-quoted param. With callback "cb" and JSON {...}, getJsExecParam gives
     * cb','{...}', and the result here is javascript:android.__yl_bridge_exec('cb','{...}').
     */
    private void execJs(String param) {
        StringBuilder sb = new StringBuilder();
        sb.append("javascript:android.__yl_bridge_exec('").
                append(param).
                append(")");
        mView.loadJs(sb.toString());
    }

    private String getJsExecParam(String callbackName, PhotoToJs toJs) {
        String format = JSON.toJSONString(toJs);
        if (jsSystemPhotoData.action.equals("preview")) {
            // Only for preview, this removes the two-character escaped newline sequences that the
            // JSON may contain inside the Base64 strings.
            format = format.replace("\\n", "");
        }
        return callbackName + "','" + format + "'";
    }

}

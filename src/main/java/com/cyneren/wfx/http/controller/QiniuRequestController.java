/*
 * Asks the server for a Qiniu upload token. sendGetQiniuUploadToken puts the image type under the
 * hyphenated key "image-type" and calls getSendRequest with code 2005 and the flag true.
 */
package com.cyneren.wfx.http.controller;

import com.jalvador.http.BaseRequestController;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.http.ServerUrl;

import java.util.HashMap;
import java.util.Map;

/*
    1、取七牛云的上传token
 */
public class QiniuRequestController extends BaseRequestController {

    public QiniuRequestController(IDataResponse dataResponse) {
        super(dataResponse);
    }

    public void sendGetQiniuUploadToken(final String image_type) {
        Map<String, Object> maps = new HashMap<String, Object>();
        maps.put("image-type", image_type);
        getSendRequest(ServerUrl.OTHER.QINIU_UPLOAD_TOKEN, maps, 2005, true, "");
    }

}

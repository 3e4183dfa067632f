/*
 * Reports a finished share of an index item to the server. noticeByType maps the platform to a
 * server name and writes it into the ShareIndex given at construction. requestNetData_forwards
 * then packs that bean's owner, platform, from and f fields into one JSON string and sends it
 * through IndexRequestController. A platform that maps to an empty name sends nothing.
 */
package com.cyneren.wfx.module.view.widget.dialog.share.presenter;

import android.text.TextUtils;

import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.bean.ShareIndex;
import com.cyneren.wfx.http.controller.IndexRequestController;
import com.cyneren.wfx.module.view.widget.dialog.share.SharePlatform;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AfterShareIndexPresenter implements AfterSharePresenter, IDataResponse {
    private String  platform;
    /**
     * Created during field initialisation with this presenter as its response listener, so it
     * exists before the constructor body runs.
     */
    private IndexRequestController requestController = new IndexRequestController(this);
    private ShareIndex shareIndex;

    public AfterShareIndexPresenter(ShareIndex shareIndex) {
        this.shareIndex = shareIndex;
    }


    @Override
    public void noticeByType(SharePlatform shareType) {
        platform = AfterShareUtils.getPlatformByType(shareType);
        if (!TextUtils.isEmpty(platform)) {
            // The platform has to go into the shared ShareIndex first, because
            // requestNetData_forwards reads every field back from that bean.
            shareIndex.setPlatform(platform);
            requestNetData_forwards();
        }
    }

    @Override
    public void onResponseSuccess(int connectionId, String responseJson) {

    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {

    }

    void requestNetData_forwards() {
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("owner_type", shareIndex.getOwner_type());
            obj.put("owner_id", shareIndex.getOwner_id());
            obj.put("platform", shareIndex.getPlatform());
            obj.put("from_type", shareIndex.getFrom_type());
            obj.put("from_id", shareIndex.getFrom_id());
            obj.put("f_type", shareIndex.getF_type());
            obj.put("f_id", shareIndex.getF_id());
            // The request carries one entry, data, which holds the whole JSON object as a string
            // rather than separate fields.
            Map<String, Object> datamaps = new TreeMap<String, Object>();
            datamaps.put("data", obj.toString());
            requestController.requestNetData_serv_forwards(datamaps);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // SharePresenter.onDestroy reaches this only after a QR dialog was shown.
        requestController.onDestroy(getClass().getName());
    }
}

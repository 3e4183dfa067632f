/*
 * Posts a content report built from a ReportBean to the literal path /api/manager/reports/add with
 * code 2129. rel_id, rel_type and type are always sent. Feedback and screenshot are added only
 * when non-null, so an empty string is still sent while null leaves the key out.
 */
package com.cyneren.wfx.http.controller;

import com.jalvador.http.BaseRequestController;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.bean.chat.ReportBean;

import java.util.HashMap;
import java.util.Map;

public class ReportRequestController extends BaseRequestController {

    public ReportRequestController(IDataResponse dataResponse) {
        super(dataResponse);
    }

    public void report(ReportBean reportBean) {
        Map<String, Object> dataMaps = new HashMap<>();
        // "type" is the reason picked in ReportDialog (porn, rumors, ...).
        dataMaps.put("rel_id", reportBean.getRel_id());
        dataMaps.put("rel_type", reportBean.getRel_type());
        dataMaps.put("type", reportBean.getType());
        if (reportBean.getFeedback() != null) {
            dataMaps.put("feedback", reportBean.getFeedback());
        }
        if (reportBean.getScreenshot() != null) {
            dataMaps.put("screenshot", reportBean.getScreenshot());
        }
        postSendRequest("/api/manager/reports/add", dataMaps, 2129, true, "");
    }


}

/*
 * Turns a notification's extra JSON string into a model and lazily parses its sourceData into a
 * card or a red-package model. valueOf requires a non-empty uiType, checked with org.json, before
 * fastjson binds the string; the two model getters choose by uiType and keep what they parse.
 */
package com.cyneren.wfx.bean.chat;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

public class AMDNotificationExtraModel {
  private String uiType;
  private String sourceData;
  private String actionType;
  private String actionParams;
  private AMDExtraCardModel amdExtraCardModel;
  private AMDExtraRedPackageModel amdExtraRedPackageModel;

  /**
   * Returns null when org.json rejects extra or uiType is missing or empty, e.g. {"uiType":""}.
   */
  public static AMDNotificationExtraModel valueOf(String extra) {
    AMDNotificationExtraModel amdNotificationExtraModel = null;
    try {
      JSONObject jsonObject = new JSONObject(extra);
      String uiType = jsonObject.optString("uiType");
      if (!TextUtils.isEmpty(uiType)) {
        amdNotificationExtraModel = JSON.parseObject(extra, AMDNotificationExtraModel.class);
      }
    } catch (JSONException e) {
      // Only JSONException is caught; it is printed and the method falls through to return null.
      e.printStackTrace();
    }
    return amdNotificationExtraModel;
  }

  public String getUiType() {
    return uiType;
  }

  public AMDNotificationExtraModel setUiType(String uiType) {
    this.uiType = uiType;
    return this;
  }

  public String getSourceData() {
    return sourceData;
  }

  public AMDNotificationExtraModel setSourceData(String sourceData) {
    this.sourceData = sourceData;
    return this;
  }

  public String getActionType() {
    return actionType;
  }

  public AMDNotificationExtraModel setActionType(String actionType) {
    this.actionType = actionType;
    return this;
  }

  public String getActionParams() {
    return actionParams;
  }

  public AMDNotificationExtraModel setActionParams(String actionParams) {
    this.actionParams = actionParams;
    return this;
  }

  public AMDExtraCardModel getAmdExtraCardModel() {
    // Any uiType other than "redpackage", null included, is parsed as a card; a null result is
    // parsed again on the next call.
    if (amdExtraCardModel == null && !"redpackage".equals(uiType)) {
        amdExtraCardModel = JSON.parseObject(sourceData, AMDExtraCardModel.class);
    }
    return amdExtraCardModel;
  }

  public AMDNotificationExtraModel setAmdExtraCardModel(
      AMDExtraCardModel amdExtraCardModel) {
    this.amdExtraCardModel = amdExtraCardModel;
    return this;
  }

    public AMDExtraRedPackageModel getAmdExtraRedPackageModel() {
        // For other uiType values nothing is parsed and this stays null unless the setter supplied
        // a model.
        if (amdExtraRedPackageModel == null && "redpackage".equals(uiType)) {
            amdExtraRedPackageModel = JSON.parseObject(sourceData, AMDExtraRedPackageModel.class);
        }

        return amdExtraRedPackageModel;
    }

    public void setAmdExtraRedPackageModel(AMDExtraRedPackageModel amdExtraRedPackageModel) {
        this.amdExtraRedPackageModel = amdExtraRedPackageModel;
    }
}

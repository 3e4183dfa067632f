/*
 * Holds the display fields of a red-package notification: background colour as a hex string, image
 * URL, title, content, source text and source. AMDNotificationExtraModel fills it with fastjson
 * from sourceData only when uiType equals "redpackage".
 */
package com.cyneren.wfx.bean.chat;

import com.cyneren.wfx.bean.BaseData;

public class AMDExtraRedPackageModel extends BaseData {
    /**
     * Kept as the raw string; this class does not parse or check the hex value.
     */
    private String backgroundColorHex;
    private String packageImageUrl;
    private String packageTitle;
    private String packageContent;
    private String packageSourceText;
    private String packageSource;

    public String getBackgroundColorHex() {
        return backgroundColorHex;
    }

    public void setBackgroundColorHex(String backgroundColorHex) {
        this.backgroundColorHex = backgroundColorHex;
    }

    public String getPackageImageUrl() {
        return packageImageUrl;
    }

    public void setPackageImageUrl(String packageImageUrl) {
        this.packageImageUrl = packageImageUrl;
    }

    public String getPackageTitle() {
        return packageTitle;
    }

    public void setPackageTitle(String packageTitle) {
        this.packageTitle = packageTitle;
    }

    public String getPackageContent() {
        return packageContent;
    }

    public void setPackageContent(String packageContent) {
        this.packageContent = packageContent;
    }

    public String getPackageSourceText() {
        return packageSourceText;
    }

    /**
     * This setter and setPackageSource return this for chaining, while the four setters above
     * return void.
     */
    public AMDExtraRedPackageModel setPackageSourceText(String packageSourceText) {
        this.packageSourceText = packageSourceText;
        return this;
    }

    public String getPackageSource() {
        return packageSource;
    }

    public AMDExtraRedPackageModel setPackageSource(String packageSource) {
        this.packageSource = packageSource;
        return this;
    }
}

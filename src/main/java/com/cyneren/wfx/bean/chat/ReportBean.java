/*
 * Holds one report or feedback entry. It has a type and display name with a selection flag, the
 * related target given as rel_type and rel_id, and the feedback text and screenshot string. Every
 * setter returns this, so an entry can be built in one chained expression.
 */
package com.cyneren.wfx.bean.chat;

import com.cyneren.wfx.bean.BaseData;

public class ReportBean extends BaseData{
    private String type;
    private String name;
    /**
     * The selection flag defaults to false. Its setter is named setIsSelect, while the getter is
     * isSelect.
     */
    private boolean isSelect;
    /**
     * rel_type and rel_id together name the item being reported; neither is checked here, so
     * either may be null.
     */
    private String rel_type;
    private String rel_id;
    private String feedback;
    /**
     * The screenshot is held as a plain string and starts as null.
     */
    private String screenshot;

    public String getRel_id() {
        return rel_id;
    }

    public ReportBean setRel_id(String rel_id) {
        this.rel_id = rel_id;
        return this;
    }

    public String getName() {
        return name;
    }

    public ReportBean setName(String name) {
        this.name = name;
        return this;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public ReportBean setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
        return this;
    }

    public ReportBean setType(String type) {
        this.type = type;
        return this;
    }

    public String getType() {
        return type;
    }

    public String getRel_type() {
        return rel_type;
    }

    public ReportBean setRel_type(String rel_type) {
        this.rel_type = rel_type;
        return this;
    }

    public String getFeedback() {
        return feedback;
    }

    public ReportBean setFeedback(String feedback) {
        this.feedback = feedback;
        return this;
    }

    public String getScreenshot() {
        return screenshot;
    }

    public ReportBean setScreenshot(String screenshot) {
        this.screenshot = screenshot;
        return this;
    }
}

/*
 * Plain holder for one piece of media content: its duration, preview, type and URL. Each setter
 * returns this, so a value can be built in a single chained expression. Fields stay null, or 0.0
 * for duration, until set.
 */
package com.cyneren.wfx.bean.chat;

import com.cyneren.wfx.bean.BaseData;

public class ContentData extends BaseData {
    private double duration;
    private String preview;
    private String type;
    private String url;

    public double getDuration() {
        return duration;
    }

    public ContentData setDuration(double duration) {
        this.duration = duration;
        return this;
    }

    public String getPreview() {
        return preview;
    }

    public ContentData setPreview(String preview) {
        this.preview = preview;
        return this;
    }

    public String getType() {
        return type;
    }

    public ContentData setType(String type) {
        this.type = type;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public ContentData setUrl(String url) {
        this.url = url;
        return this;
    }
}

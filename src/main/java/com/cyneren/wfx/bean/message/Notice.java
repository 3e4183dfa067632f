/*
 * Public fields of one notice; both timestamps are longs and all other fields are strings.
 */
package com.cyneren.wfx.bean.message;

public class Notice{
    public String id;
    public String title;
    public String content;
    public String author;
    public String type;
    public String intro;
    public String pic;
    public String status;
    public long created_at;
    public long updated_at;
    public String url;
}

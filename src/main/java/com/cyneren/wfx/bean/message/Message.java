/*
 * Public fields of one stored message; created_at is a long and is_read an int.
 */
package com.cyneren.wfx.bean.message;

public class Message{
    public String id;
    public String shop_id;
    public String msg_id;
    public String msg_type;
    public String msg_title;
    public String msg_value;
    public String msg_status;
    public long created_at;
    public int is_read;
    public String content;
}

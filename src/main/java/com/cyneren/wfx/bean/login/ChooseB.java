/*
 * One selectable entry; is_select starts false on every new instance.
 */
package com.cyneren.wfx.bean.login;

public class ChooseB {
    public String id;
    public String title;
    public String pic;
    public String created_at;
    public String updated_at;
    public String p_order;
    public boolean is_select = false;

}

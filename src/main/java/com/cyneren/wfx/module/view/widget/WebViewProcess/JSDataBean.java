/*
 * Plain holder with public, mutable fields for data sent from a page, such as a list of image URLs
 * with a selected index and a list of buttons; nothing is validated or defaulted here.
 */
package com.cyneren.wfx.module.view.widget.WebViewProcess;

import java.util.List;

public class JSDataBean {

    public String type;
    public String callbackName;
    public int selectIndex;
    public List<String> imageUrls;

    public String passport_id;
    public String verifyTimestamp;
    public String action;
    public String url;
    public List<Buttons> buttons;

    /**
     * One button entry; icon_width and icon_height are primitive ints, so they stay 0 when not
     * set.
     */
    public static class Buttons {
        public String name;
        public String action_type;
        public String action_params;
        public String icon;
        public int icon_width;
        public int icon_height;
    }


}

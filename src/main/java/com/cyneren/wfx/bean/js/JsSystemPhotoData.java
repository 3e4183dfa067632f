/*
 * Photo request parameters in public fields; count is a byte, so it ranges from -128 to 127.
 */
package com.cyneren.wfx.bean.js;

import java.util.List;

public class JsSystemPhotoData {
    public byte count;
    public String action;
    public String callbackName;
    public String imageBucket;
    public String sourceType;

    public List<String> localIds;
    public List<String> sizeType;
}

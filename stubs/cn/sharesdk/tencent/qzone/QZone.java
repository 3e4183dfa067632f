// Stand-in for ShareSDK (cn.sharesdk.*, served by no registry). Sharing to the social platforms can't be had here:
// the QZone platform.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";

    public static class ShareParams extends Platform.ShareParams {
    }
}

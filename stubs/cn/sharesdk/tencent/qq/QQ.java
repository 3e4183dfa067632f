// Stand-in for ShareSDK (cn.sharesdk.*, served by no registry). Sharing to the social platforms can't be had here:
// the QQ platform.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    public static class ShareParams extends Platform.ShareParams {
    }
}

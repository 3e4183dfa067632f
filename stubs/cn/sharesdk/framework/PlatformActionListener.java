// Stand-in for ShareSDK (cn.sharesdk.*, served by no registry). Sharing to the social platforms can't be had here:
// the callback the app gets after a share.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}

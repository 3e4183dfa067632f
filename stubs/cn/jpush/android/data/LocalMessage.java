// Stand-in for the JPush SDK internals (cn.jpush.android.*, served by no registry) that the decompiled SDK files
// of the tree call. The push server can't be had here:
// a pushed app or file, with what to do when it has been downloaded.
package cn.jpush.android.data;

public class LocalMessage extends PushMessage {
    public String appPackageName;
    public String targetPackage;
    public int targetVersion;
    public boolean autoInstall;
    public boolean notifyWhenDone;
    public boolean hasSource;
    public String source;
}

// Stand-in for the old Qiniu upload SDK (package qiniu.*, served by no registry). There is no storage server here:
// the upload callback the app implements.
package qiniu.rs;

public abstract class CallBack {
    public abstract void onProcess(long current, long total);

    public abstract void onSuccess(UploadCallRet ret);

    public abstract void onFailure(CallRet ret);
}

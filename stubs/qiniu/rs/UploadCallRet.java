// Stand-in for the old Qiniu upload SDK (package qiniu.*, served by no registry). There is no storage server here:
// a finished upload: the key and hash of the stored file.
package qiniu.rs;

public class UploadCallRet extends CallRet {
    public final String key;
    public final String hash;

    public UploadCallRet(String key, String hash) {
        super(null);
        this.key = key;
        this.hash = hash;
    }
}

// Stand-in for the old Qiniu upload SDK (package qiniu.*, served by no registry). There is no storage server here:
// the outcome of a call, with the exception that failed it.
package qiniu.rs;

public class CallRet {
    public final Exception exception;

    public CallRet(Exception exception) {
        this.exception = exception;
    }
}

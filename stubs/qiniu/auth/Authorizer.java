// Stand-in for the old Qiniu upload SDK (package qiniu.*, served by no registry). There is no storage server here:
// the authorizer only keeps the upload token the app hands in.
package qiniu.auth;

public class Authorizer {
    public String uploadToken;

    public void setUploadToken(String uploadToken) {
        this.uploadToken = uploadToken;
    }
}

// Stand-in for the old Qiniu upload SDK (package qiniu.*, served by no registry). There is no storage server here:
// an upload reads the given file and answers with a key and hash derived from it (the key the app gave, else the
// hash; the hash is the file's SHA-1), or fails through the callback when the file can't be read.
package qiniu.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import qiniu.auth.Authorizer;
import qiniu.rs.CallBack;
import qiniu.rs.CallRet;
import qiniu.rs.PutExtra;
import qiniu.rs.UploadCallRet;

public class IO {

    public static void putFile(Authorizer auth, String key, File file, PutExtra extra, CallBack callBack) {
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            long total = file.length();
            long done = 0;
            InputStream in = new FileInputStream(file);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    sha1.update(buf, 0, n);
                    done += n;
                    callBack.onProcess(done, total);
                }
            } finally {
                in.close();
            }
            StringBuilder hash = new StringBuilder();
            for (byte b : sha1.digest()) {
                hash.append(String.format("%02x", b));
            }
            callBack.onSuccess(new UploadCallRet(key != null ? key : hash.toString(), hash.toString()));
        } catch (IOException e) {
            callBack.onFailure(new CallRet(e));
        } catch (NoSuchAlgorithmException e) {
            callBack.onFailure(new CallRet(e));
        }
    }
}

// Stand-in for the old Qiniu upload SDK (package qiniu.*, served by no registry). There is no storage server here:
// the extra parameters of an upload.
package qiniu.rs;

import java.util.HashMap;
import java.util.Map;

public class PutExtra {
    public Map<String, String> params = new HashMap<String, String>();
}

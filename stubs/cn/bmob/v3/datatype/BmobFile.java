// Stand-in for the Bmob Android SDK (cn.bmob.v3), whose tables are stored on this machine: a file named
// for upload; the app only constructs it (its images go to Qiniu), so nothing is sent anywhere.
package cn.bmob.v3.datatype;

import java.io.File;
import java.io.Serializable;

public class BmobFile implements Serializable {
    private String filename;
    private transient File file;

    public BmobFile(File file) {
        this.file = file;
        filename = file.getName();
    }
}

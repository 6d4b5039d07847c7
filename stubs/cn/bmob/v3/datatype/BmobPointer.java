// Stand-in for the Bmob Android SDK (cn.bmob.v3): a reference to a row of a table stored on this
// machine, written into the row as {__type: Pointer, className, objectId}.
package cn.bmob.v3.datatype;

import cn.bmob.v3.BmobObject;

import java.io.Serializable;

public class BmobPointer implements Serializable {
    private String __type = "Pointer";
    private String className;
    private String objectId;

    public BmobPointer(BmobObject object) {
        className = object.getTableName();
        objectId = object.getObjectId();
    }
}

// Stand-in for the Bmob Android SDK (cn.bmob.v3): changes to a many-to-many field of a table stored on
// this machine; on save or update they are merged into the row's list of related objectIds.
package cn.bmob.v3.datatype;

import cn.bmob.v3.BmobObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BmobRelation implements Serializable {
    private String __type = "Relation";
    private String className;
    private List<String> adds = new ArrayList<>();
    private List<String> removes = new ArrayList<>();

    public void add(BmobObject object) {
        className = object.getTableName();
        adds.add(object.getObjectId());
        removes.remove(object.getObjectId());
    }

    public void remove(BmobObject object) {
        className = object.getTableName();
        removes.add(object.getObjectId());
        adds.remove(object.getObjectId());
    }
}

// Stand-in for the Bmob Android SDK (cn.bmob.v3): the object's table is a JSON file on this machine
// (see Bmob); save, update and delete work on it and report back on the main thread.
package cn.bmob.v3;

import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BmobObject implements Serializable {
    private String objectId;
    String createdAt;
    String updatedAt;
    transient Map<String, Number> inc;
    transient Map<String, Object> set;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getTableName() {
        return Bmob.table(getClass());
    }

    public void save() {
        save(null);
    }

    public void save(SaveListener<String> listener) {
        Bmob.call(() -> Bmob.insert(this).get("objectId").getAsString(), listener == null ? null : listener::done);
    }

    public void update() {
        update(null);
    }

    public void update(UpdateListener listener) {
        update(objectId, listener);
    }

    public void update(String objectId, UpdateListener listener) {
        Bmob.call(() -> {
            Bmob.update(this, objectId);
            return null;
        }, listener == null ? null : (r, e) -> listener.done(e));
    }

    public void delete(UpdateListener listener) {
        Bmob.call(() -> {
            Bmob.delete(this);
            return null;
        }, listener == null ? null : (r, e) -> listener.done(e));
    }

    // Adds n to the stored value at the next save or update.
    public void increment(String key) {
        increment(key, 1);
    }

    public void increment(String key, Number n) {
        if (inc == null) inc = new HashMap<>();
        inc.merge(key, n, (a, b) -> a.doubleValue() + b.doubleValue());
    }

    public void setValue(String key, Object value) {
        if (set == null) set = new HashMap<>();
        set.put(key, value);
    }
}

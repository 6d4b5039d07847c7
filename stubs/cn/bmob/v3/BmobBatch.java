// Stand-in for the Bmob Android SDK (cn.bmob.v3): a batch of inserts into the tables stored on this
// machine (see Bmob), one BatchResult per object.
package cn.bmob.v3;

import cn.bmob.v3.datatype.BatchResult;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListListener;

import java.util.ArrayList;
import java.util.List;

public class BmobBatch {
    private final List<BmobObject> inserts = new ArrayList<>();

    public BmobBatch insertBatch(List<? extends BmobObject> objects) {
        inserts.addAll(objects);
        return this;
    }

    public void doBatch(QueryListListener<BatchResult> listener) {
        Bmob.call(() -> {
            List<BatchResult> results = new ArrayList<>();
            for (BmobObject o : inserts) {
                try {
                    Bmob.insert(o);
                    results.add(new BatchResult(null));
                } catch (BmobException e) {
                    results.add(new BatchResult(e));
                }
            }
            return results;
        }, listener == null ? null : listener::done);
    }
}

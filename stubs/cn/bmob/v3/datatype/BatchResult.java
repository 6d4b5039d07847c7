// Stand-in for the Bmob Android SDK (cn.bmob.v3): the outcome of one object of a BmobBatch run on the
// tables stored on this machine.
package cn.bmob.v3.datatype;

import cn.bmob.v3.exception.BmobException;

public class BatchResult {
    private final BmobException error;

    public BatchResult(BmobException error) {
        this.error = error;
    }

    public BmobException getError() {
        return error;
    }
}

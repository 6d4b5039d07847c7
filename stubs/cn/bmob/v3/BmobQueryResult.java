// Stand-in for the Bmob Android SDK (cn.bmob.v3): the answer of BmobQuery.doSQLQuery over the tables
// stored on this machine.
package cn.bmob.v3;

public class BmobQueryResult<T> {
    private final int count;

    BmobQueryResult(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}

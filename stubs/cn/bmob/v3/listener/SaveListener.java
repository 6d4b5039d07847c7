// Stand-in for the Bmob Android SDK (cn.bmob.v3): the callback of an operation on the tables stored on
// this machine, called later on the main thread.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class SaveListener<T> {
    public abstract void done(T result, BmobException e);
}

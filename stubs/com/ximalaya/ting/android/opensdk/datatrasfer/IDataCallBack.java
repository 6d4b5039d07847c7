// Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.opensdk): the answer to a request, called
// on the main thread.
package com.ximalaya.ting.android.opensdk.datatrasfer;

public interface IDataCallBack<T> {
    void onSuccess(T t);

    void onError(int code, String message);
}

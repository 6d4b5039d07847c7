/*
 * Callbacks that report the start, success and failure of an operation.
 */
package com.telnovan.huangmei.mvvm.sns;

public interface Operationable {
    void startOpration();

    void operationSucceed();

    void operationFailed();

}

/*
 * Callbacks for a delete flow: confirm, start, success and failure.
 */
package com.telnovan.huangmei.mvvm.sns;

public interface DeletedAble {
    void confirmDelete();

    void startDelete();

    void deleteSucceed();

    void delteFailed();
}

/*
 * Holds one opera row from the Bmob backend, linked to its discussion post and its accompaniment.
 * Identity rests only on objectId, so equals and hashCode stay consistent for saved rows.
 */
package com.telnovan.huangmei.entity;

import com.telnovan.huangmei.mvvm.acc.Acc;

import cn.bmob.v3.BmobObject;

/**
 * An opera (唱段). Operas are equal when their objectIds are.
 */
public class Opera extends BmobObject implements Cloneable {
    public String title;
    public String artist;
    public String playName;
    public String avatar;
    public String url;
    public String genre;
    public String genre2;
    public int type;
    public int sortOrder;
    public int status;
    public boolean isDeleted;
    public SnsInfo sns;
    public Acc acc;

    @Override
    public Object clone() {
        try {
            // The class implements Cloneable, so this catch is not expected to run; it turns the
            // checked exception into an AssertionError.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Two distinct operas with null objectIds are never equal, even with the same fields; the
        // same object always is.
        return this == obj || obj instanceof Opera && getObjectId() != null
                && getObjectId().equals(((Opera) obj).getObjectId());
    }

    @Override
    public int hashCode() {
        // Every unsaved opera hashes to 0.
        return getObjectId() == null ? 0 : getObjectId().hashCode();
    }
}

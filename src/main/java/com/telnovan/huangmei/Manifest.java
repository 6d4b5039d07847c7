/*
 * Holds a custom permission name string as a constant that code can reference.
 */
package com.telnovan.huangmei;

public final class Manifest {

    public static final class permission {

        public static final String MIPUSH_RECEIVE = "com.telnovan.huangmei.permission.MIPUSH_RECEIVE";
    }
}

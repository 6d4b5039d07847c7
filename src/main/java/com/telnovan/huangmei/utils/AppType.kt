package com.telnovan.huangmei.utils

/**
 * The opera an app build is for, by its code.
 */
enum class AppType(val value: String) {
    HMM("hmm"), JING("jing")
}

package com.telnovan.huangmei.mvvm.search

/**
 * A tab's title. Some screens call it name, others title; both are the same text.
 */
class ResCategory(var name: String = "") {
    var title: String
        get() = name
        set(value) {
            name = value
        }
}

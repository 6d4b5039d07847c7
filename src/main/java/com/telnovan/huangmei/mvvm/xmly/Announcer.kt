/*
 * Holds announcer fields, each nullable and mutable, with data-class equality and copy.
 */
package com.telnovan.huangmei.mvvm.xmly

data class Announcer(var id: Int?,
                     var kind: String?,
                     var nickname: String?,
                     var avatar_url: String?,
                     var is_verified: Boolean?)

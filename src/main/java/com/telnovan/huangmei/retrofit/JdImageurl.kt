/*
 * Holds an image URL with its width and height, all nullable.
 */
package com.telnovan.huangmei.retrofit

data class JdImageurl(var height: Int? = null,var url: String? = null,var width: Int? = null)

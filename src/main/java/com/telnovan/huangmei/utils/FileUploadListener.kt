package com.telnovan.huangmei.utils

interface FileUploadListener {
    fun onSuccess(url: String)

    fun onFailure()
}

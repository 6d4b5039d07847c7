/*
 * Shows the downloaded-resources screen by setting its layout on create, and holds two lists, of
 * items and of selected items, typed as Any.
 */
package com.telnovan.huangmei.mvvm.downloaded

import android.os.Bundle
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.KBaseActivity

/**
 * 下载列表页
 */
class ResDownloadedActivity : KBaseActivity() {

    companion object

    private val items = ArrayList<Any>()
    private val selectedItems = ArrayList<Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_res_downloaded)
    }
}

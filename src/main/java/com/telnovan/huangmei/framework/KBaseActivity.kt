package com.telnovan.huangmei.framework

/**
 * Base of the newer Kotlin screens; everything they use comes from BaseActivity.
 */
open class KBaseActivity : BaseActivity()

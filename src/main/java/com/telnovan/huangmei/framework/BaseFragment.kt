package com.telnovan.huangmei.framework

import android.content.Context
import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {

    /**
     * The hosting screen, set once the fragment is attached.
     */
    lateinit var mContext: BaseActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context as BaseActivity
    }
}

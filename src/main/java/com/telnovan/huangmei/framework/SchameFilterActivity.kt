package com.telnovan.huangmei.framework

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter

// Forwards the incoming URI to ARouter and closes once the target is reached
@SuppressLint("Registered")
class SchameFilterActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = getIntent()
        val data = intent.data

        // finish() waits for onArrival so this activity closes only after the routed target has
        // been reached.
        ARouter.getInstance().build(data).navigation(this, object: NavCallback() {
            // wait the next CallBack when navigation finished
            override fun onArrival(postcard: Postcard) {
                finish()
            }
        })
    }
}

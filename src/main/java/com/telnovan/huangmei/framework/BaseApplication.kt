package com.telnovan.huangmei.framework

import android.app.Application
import android.content.Context
import cn.bmob.v3.Bmob
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$arouter`
import com.alibaba.android.arouter.routes.`ARouter$$Root$$app`
import com.telnovan.huangmei.utils.SysUtil
import com.telnovan.huangmei.utils.UpdateUtil
import dagger.hilt.android.HiltAndroidApp
import io.paperdb.Paper

@HiltAndroidApp(Application::class)
class BaseApplication : Hilt_BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        context = this
        Paper.init(this)
        // ARouter finds its tables by scanning dex files, which a JVM has none of. Its own service
        // group goes in before init, which looks up the interceptor service every navigation uses.
        LogisticsCenter.addRouteGroupDynamic("arouter", `ARouter$$Group$$arouter`())
        ARouter.init(this)
        HashMap<String, Class<out IRouteGroup>>().also { `ARouter$$Root$$app`().loadInto(it) }
            .values.forEach { ARouter.getInstance().addRouteGroup(it.newInstance()) }
        if (!SysUtil.needsPrivacy(this)) initSdks()
    }

    companion object {
        /**
         * The application context, for helpers that are called without one.
         */
        @JvmStatic
        lateinit var context: Context
            private set

        /**
         * Starts the SDKs that may run only after the user agreed to the privacy terms.
         */
        @JvmStatic
        fun initSdks() {
            Bmob.initialize(context, "YOUR_BMOB_APP_ID")
            MrSixService.initSdks(context)
            UpdateUtil.init(context)
        }
    }
}

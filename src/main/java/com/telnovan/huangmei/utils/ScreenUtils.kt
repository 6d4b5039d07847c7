package com.telnovan.huangmei.utils

import android.content.Context

object ScreenUtils {

    fun getScreenWidth(ctx: Context) = ctx.getScreenWidth()

    fun screenWidth(ctx: Context) = getScreenWidth(ctx)

    fun getDensity(ctx: Context) = ctx.resources.displayMetrics.density

    fun density(ctx: Context) = getDensity(ctx)

    fun screenDensity(ctx: Context) = getDensity(ctx)

    fun dp2px(ctx: Context, dp: Int) = (dp * getDensity(ctx) + 0.5f).toInt()

    fun getScreenSize(ctx: Context) = ctx.resources.displayMetrics.run { "${widthPixels}x$heightPixels" }

    fun hasNavigationBar(ctx: Context) = PhoneUtils.checkDeviceHasNavigationBar(ctx)
}

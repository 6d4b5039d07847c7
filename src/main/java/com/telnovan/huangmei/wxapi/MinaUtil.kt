/*
 * Opens WeChat mini program pages and shares app content into them. launchMiniProgram checks that
 * WeChat is supported and builds a release-type launch request. A non-blank wxSmallAppId overrides
 * the target id, and a non-blank pathString overrides the page chosen by pageType. It then
 * registers the app with a new WeChat API instance and sends the request. MinaUtil wraps this call
 * and hands shares to WXShareCenter with page paths that carry a video id or a drama name.
 */
package com.telnovan.huangmei.wxapi

import android.content.Context
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.Drama
import com.telnovan.huangmei.mvvm.video.HmVideo
import com.telnovan.huangmei.utils.ToastUtil

fun Context.openOrganizationMap() {
    launchMiniProgram(pathString = "/pages/organization/map/orgmap")
}

fun Context.launchMiniProgram(pageType: Int = 0, wxSmallAppId: String = "", pathString: String = "") {
    // Without WeChat support only a toast appears and no request is sent.
    if (!checkWechatSupported(this)) {
        ToastUtil.show(
            this,
            getString(R.string.wechat_not_installed)
        )
        return
    }
    val req = WXLaunchMiniProgram.Req().apply {
        userName = "YOUR_MINI_PROGRAM_ID"
        if (wxSmallAppId.isNotBlank()) {
            userName = wxSmallAppId
        }
        // For example, pageType 1 gives the app info page, 2 the organization map, and any other
        // value, including the default 0, gives the index page.
        path = when(pageType) {
            1 -> "/pages/appinfo/appinfo"
            2 -> "/pages/organization/map/orgmap"
            else -> "/pages/index/index"
        }
        if (pathString.isNotBlank()) {
            path = pathString
        }
        miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
    }
    val wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true).apply {
        registerApp("YOUR_WX_APP_ID")
    }
    wxApi.sendReq(req)
}

/**
 * The mini program entry points, built on the functions above.
 */
object MinaUtil {
    private const val MINA_ID = "YOUR_MINI_PROGRAM_ID"

    enum class ResType(val page: String) {
        DRAMA("/pages/drama/drama")
    }

    fun launchMiniProgram(ctx: Context, path: String?) {
        // A null path becomes "", which leaves the index page chosen by the default pageType.
        ctx.launchMiniProgram(pathString = path ?: "")
    }

    fun shareVideoToMina(ctx: Context, video: HmVideo) {
        WXShareCenter.obtainInstance(ctx).shareMiniProgram(MINA_ID, "/pages/video/video?id=${video.objectId}", video.title)
    }

    fun shareResource(ctx: Context, type: ResType, drama: Drama) {
        // The drama name serves both as the name query value and as the share title.
        WXShareCenter.obtainInstance(ctx).shareMiniProgram(MINA_ID, "${type.page}?name=${drama.name}", drama.name)
    }
}

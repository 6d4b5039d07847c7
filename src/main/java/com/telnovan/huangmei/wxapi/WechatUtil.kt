/*
 * Checks for WeChat through the WXShareCenter singleton, and shows a dialog whose forward button
 * shares a bundled QR code image through that same singleton.
 */
package com.telnovan.huangmei.wxapi

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.BitmapFactory
import android.view.LayoutInflater

import com.telnovan.huangmei.R

fun isWechatInstalled(ctx: Context): Boolean {
    // Gives the same answer as checkWechatSupported with its default needToast.
    return checkWechatSupported(ctx)
}


/**
 * Calling this creates the singleton with ctx if none exists yet.
 */
fun checkWechatSupported(ctx: Context, needToast: Boolean = false): Boolean {
    val wechatCenter = WXShareCenter.obtainInstance(ctx)
    return wechatCenter.isWechatSupported()
}

fun Context.showOfficialAccountDialog() {
    // The dialog can be cancelled; the negative button just closes it, and the positive one calls
    // sharePromoQrCode.
    AlertDialog.Builder(this)
        .setMessage("转发图片到微信中然后扫描即可关注")
        .setCancelable(true)
        .setView(LayoutInflater.from(this).inflate(R.layout.dlg_official_account, null))
        .setNegativeButton("取消", null)
        .setPositiveButton("转发") { dlg, which ->
            sharePromoQrCode(this, dlg, which)
        }
        .show()

}

/**
 * Sends the bundled QR code image to a chat, not the timeline.
 */
fun sharePromoQrCode(context: Context, di: DialogInterface, i: Int) {
    val wxc = WXShareCenter.obtainInstance(context)
    // The image is decoded from resources on every share.
    wxc.shareImageToWx(BitmapFactory.decodeResource(context.resources, R.drawable.qrcode_hmm), false)
}

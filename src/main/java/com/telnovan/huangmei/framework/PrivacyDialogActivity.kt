/*
 * Hosts the privacy consent dialog as its own screen. onCreate shows the dialog at once, and the
 * agree, disagree and cancel handlers each finish the activity. The dialog text carries two
 * clickable spans that call openUserAgreement and openPrivacy. Agreeing records consent through
 * SysUtil, then initialises the SDKs and opens HomeActivity. Disagreeing or cancelling only
 * finishes, so nothing is initialised and the app goes no further.
 */
package com.telnovan.huangmei.framework

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.telnovan.huangmei.R
import com.telnovan.huangmei.ui.HomeActivity
import com.telnovan.huangmei.utils.ScreenUtils
import com.telnovan.huangmei.utils.SysUtil

class PrivacyDialogActivity : BaseActivity() {

    companion object {
        fun start(ctx: Activity) {
            ctx.startActivity(Intent(ctx, PrivacyDialogActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        transparentStatusBarFullScreen(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_dialog)

        showPrivacyDialog(this)
    }

    private fun onDisagreeClick(dialog: Dialog, activity: PrivacyDialogActivity, view: View) {
        dialog.dismiss()
        activity.finish()
    }


    private fun onAgreeClick(activity: PrivacyDialogActivity, dialog: Dialog, view: View) {
        // Consent is recorded before the SDKs are initialised, and both happen before HomeActivity
        // starts.
        SysUtil.onPrivacyAgreed()
        BaseApplication.initSdks()
        // HomeActivity is started before this activity finishes, so it takes this screen's place.
        activity.startActivity(Intent(activity.ctx, HomeActivity::class.java))
        dialog.dismiss()
        activity.finish()
    }


    /**
     * A back press or a tap outside the dialog lands here and ends the screen the same way as
     * disagreeing, without recording consent.
     */
    private fun onDialogCancel(activity: PrivacyDialogActivity, di: DialogInterface) {
        activity.finish()
    }


    fun showPrivacyDialog(context: Context) {
        val pTips = "   我们非常重视您的个人信息和隐私保护，依据相关法律法规要求，请您在使用本产品前认真阅读并了解《用户协议》和《隐私政策》的所有条款。\n 若同意，请点击”同意“开始使用我们的产品和服务。"
        if (TextUtils.isEmpty(pTips)) {
            return
        }
        val ssb = SpannableStringBuilder()
        ssb.append(pTips)
        // 开始设置字体点击事件
        val pStart: Int = pTips.indexOf("《")
        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                openUserAgreement()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Gives the link text its colour; with the underline removed, the links read as
                // coloured text.
                ds.color = ContextCompat.getColor(ctx, R.color.blue_dark)
                ds.isUnderlineText = false // 去除下划线
            }
        }, pStart, pStart + 6, 0)
        // lastIndexOf finds the second title; if the text held only one 《, both spans would cover
        // the same range.
        val pStart2 = pTips.lastIndexOf("《")
        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                openPrivacy()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(ctx, R.color.blue_dark)
                ds.isUnderlineText = false // 去除下划线
            }
        }, pStart2, pStart2 + 6, 0)

        val inflate = LayoutInflater.from(context).inflate(R.layout.dlg_privacy, null)
        val dialog = AlertDialog.Builder(context).setView(inflate).show()
        val window: Window? = dialog.window
        window!!.apply {
            val attributes: WindowManager.LayoutParams = this.attributes
            // The dialog is the screen width less 60dp: at 1080px and density 3 that is 1080 - 180
            // = 900px.
            attributes.width = (ScreenUtils.getScreenWidth(context) - 60 * ScreenUtils.getDensity(context)).toInt()
            this.attributes = attributes
            // A transparent window background lets the inflated layout draw its own shape.
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        dialog.setCancelable(false)
        inflate.findViewById<TextView>(R.id.tv_title).text = "${ctx.getString(R.string.welcome_to_use)}  ${ctx.getString(R.string.app_name)}"
        inflate.findViewById<TextView>(R.id.tv_content)?.apply {
            // Without LinkMovementMethod, taps on a ClickableSpan never reach its onClick.
            this.movementMethod = LinkMovementMethod.getInstance()
            setText(ssb, TextView.BufferType.SPANNABLE)
        }

        inflate.findViewById<TextView>(R.id.btn_0).setOnClickListener { view -> onDisagreeClick(dialog, this, view) }
        inflate.findViewById<TextView>(R.id.btn_1).setOnClickListener { view -> onAgreeClick(this, dialog, view) }
        // Made cancelable so that a back press or an outside tap fires the cancel listener set
        // next.
        dialog.setCancelable(true)
        dialog.setOnCancelListener { di -> onDialogCancel(this, di) }
    }
}

/*
 * Base for the app's screens. It keeps one lazily built loading dialog per screen, which
 * showLoading creates or reuses and hideLoading dismisses. It also offers status and navigation
 * bar styling, shortcuts for starting screens, and opening the agreement and privacy pages in the
 * in-app web screen. Permission results are routed to EasyPermissions, whose grant and denial
 * callbacks do nothing here, so a subclass overrides them to react.
 */
package com.telnovan.huangmei.framework

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.telnovan.huangmei.utils.PhoneUtils
import com.telnovan.huangmei.utils.SharedPreferencesUtil
import pub.devrel.easypermissions.EasyPermissions

/**
 * Base of the app's screens: self references, a modal loading spinner, bar styles and shortcuts.
 */
open class BaseActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks {

    /**
     * A field so Java code can read it directly as mContext; ctx below returns the same object
     * through a getter.
     */
    @JvmField
    val mContext: BaseActivity = this

    val ctx: BaseActivity
        get() = this

    private var loading: Dialog? = null

    /**
     * One spinner per screen: showing it again while it is up keeps the same one.
     */
    @JvmOverloads
    fun showLoading(cancelable: Boolean = true) {
        // Built on the first call and stored in loading, so later calls reuse the same dialog; the
        // transparent window background leaves only the spinner visible.
        val d = loading ?: Dialog(this).apply {
            setContentView(ProgressBar(context))
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }.also { loading = it }
        // Set on every call, so a call while the spinner is up can still change whether back
        // dismisses it.
        d.setCancelable(cancelable)
        // Skips show when the dialog is already up.
        if (!d.isShowing) d.show()
    }

    fun hideLoading() {
        // Does nothing if the spinner was never built; the dialog is kept for the next
        // showLoading.
        loading?.dismiss()
    }

    /**
     * Lays the content out behind a transparent status bar; flag asks for dark status bar icons.
     */
    @JvmOverloads
    fun transparentStatusBarFullScreen(flag: Boolean = false) {
        // The flags are combined with or; when flag is false the last term is 0, so dark icons are
        // requested only when flag is true.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                if (flag) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else 0
        window.statusBarColor = Color.TRANSPARENT
    }

    fun transparentStatusBar() {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }

    fun transparentNavigationbar() {
        window.navigationBarColor = Color.TRANSPARENT
    }

    fun makeNavigationBarTransparent() {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
    }

    fun baseStartActivity(intent: Intent) {
        startActivity(intent)
    }

    fun baseStartActivity(cls: Class<*>) {
        startActivity(Intent(this, cls))
    }

    fun finishThis(v: View) {
        finish()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    fun hasNetwork(): Boolean = PhoneUtils.isNetworkAvailable(this)

    fun openUserAgreement() {
        // An empty stored address falls back to the built-in agreement page.
        openWeb(SharedPreferencesUtil.getString("user_agreement").ifEmpty { "https://hmm.example/agreement.html" }, "用户协议", "", "")
    }

    fun openPrivacy() {
        openWeb("https://hmm.example/privacy.html", "隐私政策", "", "")
    }

    fun openWeb(url: String?, title: String?, cover: String?, abs: String?) {
        WebActivity.launch(this, url, title, cover, abs)
    }

    /**
     * Hands permission results to EasyPermissions so @AfterPermissionGranted methods run.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Calls super first, then EasyPermissions, which reports back to this activity's
        // onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {}

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {}
}

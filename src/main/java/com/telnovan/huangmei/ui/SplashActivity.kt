/*
 * Splash screen that sends a user to the privacy dialog when needed. Otherwise it shows a splash
 * ad when ads are allowed and an app id exists, or else waits delayMillis before opening
 * HomeActivity. The timer and the ad's skipToHome both end in directToHome, and onDestroy clears
 * any pending timer message.
 */
package com.telnovan.huangmei.ui

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.FrameLayout
import com.telnovan.huangmei.R
import com.telnovan.huangmei.ads.AdUtil
import com.telnovan.huangmei.ads.AdUtil.Companion.canShowAds
import com.telnovan.huangmei.ads.GromoreSplashActivity
import com.telnovan.huangmei.framework.PrivacyDialogActivity
import com.telnovan.huangmei.utils.SysUtil

class SplashActivity : GromoreSplashActivity() {

  /**
   * Milliseconds to wait when no ad is shown.
   */
  private var delayMillis = 3000

  private val handler = object : Handler() {
    // Any message leads home; its content is ignored.
    override fun handleMessage(msg: Message) {
      directToHome()
      super.handleMessage(msg)
    }
  }

  override fun skipToHome() {
    directToHome()
  }


  fun decideFirstScreen() {
    // Privacy comes first; finishing here means neither the ad nor the timer starts.
    if (SysUtil.needsPrivacy(ctx)) {
      PrivacyDialogActivity.start(this)
      finish()
      return
    }
    if (canShowAds() && AdUtil.hasAppId()) {
      showSplashAd()
    } else {
      handler.sendEmptyMessageDelayed(0, delayMillis.toLong())
    }
  }

  fun directToHome(view: View? = null) {
    val intent = Intent(this, HomeActivity::class.java)
    startActivity(intent)
    // Clears the ad views before the splash finishes.
    adContainer()?.removeAllViews()
    finish()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_splash_raw)
    // Bound before decideFirstScreen runs, since that call may start the ad.
    bindAdContainer(findViewById<FrameLayout>(R.id.ad_container))

    // Portrait is forced except on Android 8.0 and 8.1.
    if ((Build.VERSION.SDK_INT != Build.VERSION_CODES.O &&
        Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1) &&
        requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    ) {
      requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
    transparentStatusBarFullScreen(true)
    decideFirstScreen()
  }

  override fun onDestroy() {
    // A user who leaves during the wait is not taken home afterwards.
    handler.removeCallbacksAndMessages(null)
    super.onDestroy()
  }

}

/*
 * Test screen for ads. Its buttons call the inherited banner and interstitial loaders or open the
 * splash screen, and a status line shows three ad-gating flags. Tapping the status line moves the
 * stored "activeTime" back seven days and redraws the flags, so the effect of an older activation
 * time can be checked without waiting.
 */
package com.telnovan.huangmei.tool

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.telnovan.huangmei.R
import com.telnovan.huangmei.ads.AdUtil
import com.telnovan.huangmei.ads.BaseAdActivity
import com.telnovan.huangmei.ui.SplashActivity
import com.telnovan.huangmei.utils.SharedPreferencesUtil
import com.telnovan.huangmei.utils.isActiveWithinDay
import com.telnovan.huangmei.utils.isReviewing

class TestAdActivity : BaseAdActivity() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, TestAdActivity::class.java))
        }
    }


    /**
     * The labels map to the calls below: isr is isReviewing(), 1st is isActiveWithinDay(), and on
     * is AdUtil.isDefaultBannerOn for this activity.
     */
    private fun buildAdStatus(): String {
        val r = isReviewing()
        val f = isActiveWithinDay()
        val default = AdUtil.isDefaultBannerOn(this)

        return "isr: $r \n 1st: $f \n on: $default"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_test_ad)

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        findViewById<Button>(R.id.btn_load_banner)
            .setOnClickListener { loadBanner() }

        findViewById<Button>(R.id.btn_load_i)
            .setOnClickListener { loadInterstitialAd() }

        findViewById<Button>(R.id.btn_splash_ad)
            .setOnClickListener { startActivity(Intent(mContext, SplashActivity::class.java)) }


        findViewById<TextView>(R.id.tv_ad_status).text = buildAdStatus()

        // 点击将激活时间回拨7天
        findViewById<TextView>(R.id.tv_ad_status).setOnClickListener {
            // Subtracts 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms from now, computed in Long
            // arithmetic because of the 7L.
            SharedPreferencesUtil.putLong("activeTime", System.currentTimeMillis() - 7L * 24 * 60 * 60 * 1000)
            // Recomputed immediately so the label reflects the rewritten activeTime.
            findViewById<TextView>(R.id.tv_ad_status).text = buildAdStatus()
        }
    }
}

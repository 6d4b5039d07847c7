/*
 * Shows one HmShow, passed by start as the serializable "show" extra and bound to the data-binding
 * layout together with the activity. When the extra is missing, it shows an error toast and
 * finishes.
 */
package com.telnovan.huangmei.mvvm.show

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.telnovan.huangmei.R
import com.telnovan.huangmei.databinding.ActivityShowForecastDetailBinding
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.utils.ToastUtil

class ShowForecastDetailActivity : BaseActivity() {
    companion object {
        fun start(ctx: Context, show: HmShow) {
            ctx.startActivity(Intent(ctx, ShowForecastDetailActivity::class.java).putExtra("show", show))
        }
    }

    private lateinit var binding: ActivityShowForecastDetailBinding

    override fun onCreate(bundle: Bundle?) {
        // The transparent bars are set before super.onCreate, and the later try block overrides
        // them with the primary status-bar color.
        transparentNavigationbar()
        window.statusBarColor = Color.parseColor("#00ffffff")
        super.onCreate(bundle)

        try {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(mContext, R.color.colorPrimary)
            window.navigationBarColor = ContextCompat.getColor(mContext, R.color.transparent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_show_forecast_detail)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Without a show extra, finish is requested, but the rest of onCreate still runs.
        intent.getSerializableExtra("show").let {
            if (it != null) {
                binding.show = it as HmShow
                binding.activity = this
            } else {
                ToastUtil.show(ctx, "数据错误")
                finish()
            }
        }
        if (binding.show == null){
            ToastUtil.show(ctx, "数据错误")
            finish()
        }
        // The layout's action button is always hidden on this screen.
        binding.btnAction.visibility = View.GONE
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        finish()
        return super.onOptionsItemSelected(menuItem)
    }
}

/*
 * Shows an image full screen and offers sharing to WeChat and saving to storage. intoActivity
 * passes the image as a string extra, and onCreate decodes it into mBitmap with
 * BusinessUtil.stringToBitmap. The share and download handlers read the lateinit mBitmap, so they
 * depend on onCreate having set it. The view model is bound to the layout, but this screen never
 * writes the image string into it.
 */
package com.telnovan.huangmei.mvvm.image

import android.content.Context
import android.content.Intent
import androidx.databinding.DataBindingUtil
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.umeng.analytics.MobclickAgent
import com.telnovan.huangmei.R
import com.telnovan.huangmei.databinding.ActivityBigImageBinding
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.utils.BusinessUtil
import com.telnovan.huangmei.utils.ImageUtils
import com.telnovan.huangmei.utils.ScopedStorageUtils
import com.telnovan.huangmei.utils.showToast
import com.telnovan.huangmei.wxapi.WXShareCenter

class BigImageActivity : BaseActivity() {
    lateinit var mBinding: ActivityBigImageBinding
    lateinit var mViewModel: BigImageViewModel
    lateinit var mBitmap: Bitmap

    companion object {
        private val IMAGE_BIGMAP_STRING = "image_bitmap_string"

        fun intoActivity(ctx: Context, str: String) {
            val intent = Intent(ctx, BigImageActivity::class.java)
            intent.putExtra(IMAGE_BIGMAP_STRING, str)
            ctx.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_big_image)
        transparentStatusBarFullScreen()
        makeNavigationBarTransparent()
        mViewModel = BigImageViewModel()
        mBinding.viewModel = mViewModel

        val imageString = intent.getStringExtra(IMAGE_BIGMAP_STRING)
        // An empty extra closes the screen at once, and mBitmap is then never assigned.
        if (imageString.isEmpty()) {
            finish()
        } else {
            mBitmap = BusinessUtil.stringToBitmap(imageString)
            findViewById<ImageView>(R.id.iv_big_image).setImageBitmap(mBitmap)
        }
    }

    fun closeThis(view: View) {
        finish()
    }

    fun shareWechat(view: View) {
        val wxCenter = WXShareCenter.getInstance(mContext)
        // The second argument selects the target; the analytics label shows false for a friend
        // chat and true, at 112, for the moments feed.
        wxCenter.shareImageToWx(mBitmap, false)

        MobclickAgent.onEvent(mContext, "enter_face_merge_share", "微信好友")
    }

    fun shareWechatMoment(view: View) {
        val wxCenter = WXShareCenter.getInstance(mContext)
        wxCenter.shareImageToWx(mBitmap, true)

        MobclickAgent.onEvent(mContext, "enter_face_merge_share", "微信朋友圈")
    }

    fun downloadBitmap(view: View) {
        val button = view as TextView
        // The button's own label records that the image was already saved, so later taps do
        // nothing.
        if (button.text == getString(R.string.downloaded)) return
        // Below API 29 the file is written through ImageUtils with no result checked. From 29 on,
        // the button label changes only when ScopedStorageUtils reports success, and otherwise a
        // toast reports the failure.
        if (Build.VERSION.SDK_INT < 29) {
            ImageUtils.saveToFile(mBitmap)
            button.text = getString(R.string.downloaded)
        } else if (ScopedStorageUtils.saveBitmap(ctx, mBitmap, "")) {
            button.text = getString(R.string.downloaded)
        } else {
            showToast("保存失败")
        }
    }
}

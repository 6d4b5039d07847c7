/*
 * Displays a string passed in the "text_content" intent extra and lets the user copy it to the
 * clipboard. start puts the string into the intent, and onCreate reads it back and turns escaped
 * newlines into real line breaks.
 */
package com.telnovan.huangmei.mvvm.assist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.utils.ToastUtil
import com.telnovan.huangmei.utils.copyToClipboard

/**
 * an activity for displaying the text passed in the intent;
 *
 */

class TextDisplayActivity : BaseActivity() {

    private lateinit var contentView: TextView

    /**
     * The View parameter fits a layout onClick binding. It copies exactly the text currently
     * shown, after newline conversion.
     */
    fun copyContent(view: View){
        ToastUtil.showToast(mContext, getString(R.string.copied_to_clipboard))
        copyToClipboard(this,contentView.text.toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        transparentNavigationbar()

        setContentView(R.layout.activity_text_display)

        contentView = findViewById<TextView>(R.id.tv_lable)

        window.statusBarColor = ContextCompat.getColor(mContext, R.color.transparent)
        val bundle: Bundle? = intent.extras
        // If the extra is missing, Kotlin's nullable toString produces the text "null", and that
        // text is displayed.
        val content = bundle?.get("text_content").toString()
        // Replaces the two-character sequence backslash-n with a real newline, so "a\nb" given
        // literally is shown on two lines.
        contentView.text = content.replace("\\n", "\n")
    }


    companion object {

        @JvmStatic
        fun start(ctx: Activity, content: String) {
            val intent = Intent(ctx, TextDisplayActivity::class.java)
            intent.putExtra("text_content", content)
            ctx.startActivity(intent)
        }
    }

}

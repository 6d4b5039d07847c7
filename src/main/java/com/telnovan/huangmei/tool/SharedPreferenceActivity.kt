/*
 * Debug screen that writes every entry of the SharedPreferencesUtil store into one TextView, one
 * "key-------value" line per entry.
 */
package com.telnovan.huangmei.tool

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.telnovan.huangmei.R
import com.telnovan.huangmei.utils.SharedPreferencesUtil

class SharedPreferenceActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shared_preference)

        // A null or empty store leaves sp as an empty string, so the TextView shows nothing.
        val sharedPrefs = SharedPreferencesUtil.getAll()?.takeIf { it.isNotEmpty() }?.toMap()
        var sp = ""
        sharedPrefs?.entries?.forEach {
            val key = it.key
            val value = it.value
            // Each entry is prefixed with a newline, so for entries a=1 and b=true the text is
            // "\na-------1\nb-------true", in the store's iteration order and starting with a
            // blank line.
            sp += "\n$key-------$value"
        }

        findViewById<TextView>(R.id.tv_sharedpreference).text = sp
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent().apply {
                setClass(context, SharedPreferenceActivity::class.java)
            })
        }
    }
}

/*
 * Sets or checks a four-character PIN that controls the "youth" flag in SharedPreferences. The
 * launching intent's "mode" extra picks the path. True, which is also the default when the extra
 * is missing, stores the PIN under "youth_pin" and turns "youth" on. False compares the input with
 * the stored PIN and turns "youth" off on a match. Each success closes the screen, while each
 * failure only shows a toast and leaves the screen open.
 */
package com.telnovan.huangmei.mvvm.youth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.utils.SharedPreferencesUtil

class PswActivity : BaseActivity() {

    /**
     * Mirrors the "mode" extra; onCreate reads it before setting the button label and the click
     * handler.
     */
    private var setMode = true

    companion object {
        /**
         * Pass true to open the set-PIN flow, false to open verification.
         */
        fun start(context: Context, mode: Boolean) {
            val intent = Intent(context, PswActivity::class.java)
            intent.putExtra("mode", mode)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        setContentView(R.layout.activity_psw)

        // Pads the root view by the system bar insets so content drawn edge to edge stays clear of
        // the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        setMode = intent.getBooleanExtra("mode", true)
        val etPin = findViewById<EditText>(R.id.et_pin)
        val btnAction = findViewById<Button>(R.id.btn_action)

        btnAction.text = if (setMode) "设置密码" else "验证密码"

        etPin.requestFocus()

        btnAction.setOnClickListener {
            val pin = etPin.text.toString()
            // Only the length is checked here; input of 3 or 5 characters falls through to the
            // toast at the bottom.
            if (pin.length == 4) {
                if (setMode) {
                    // 写入SharedPreferences
                    SharedPreferencesUtil.putString("youth_pin", pin)
                    Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show()
                    // 打开youth sp
                    SharedPreferencesUtil.putBoolean("youth", true)
                    finish()
                } else {
                    // 验证
                    val saved = SharedPreferencesUtil.getString("youth_pin")
                    // A missing or empty stored PIN fails verification even for matching input, so
                    // verify mode cannot clear the flag before a PIN has been set.
                    if (!saved.isNullOrEmpty() && pin == saved) {
                        Toast.makeText(this, "验证成功", Toast.LENGTH_SHORT).show()
                        SharedPreferencesUtil.putBoolean("youth", false)
                        finish()
                    } else {
                        Toast.makeText(this, "验证失败", Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                Toast.makeText(this, "请输入四位数字密码", Toast.LENGTH_SHORT).show()
            }
        }

    }
}

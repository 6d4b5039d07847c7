package com.telnovan.huangmei.mvvm.user

import android.content.Context
import android.content.Intent
import com.telnovan.huangmei.ui.RegisterActivity

/**
 * The login screen is the register screen: a taken user name logs in with the same password.
 */
class LoginActivity : RegisterActivity() {
    companion object {
        fun start(ctx: Context) {
            ctx.startActivity(Intent(ctx, LoginActivity::class.java))
        }
    }
}

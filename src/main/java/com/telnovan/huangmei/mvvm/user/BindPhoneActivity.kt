/*
 * Lets the signed-in user bind a phone number to their account. The screen is built in code and
 * has one phone field and one button. A tap checks the number first, then makes sure a user is
 * signed in, then writes the number onto that user's row. The screen closes only when the write
 * succeeds.
 */
package com.telnovan.huangmei.mvvm.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import cn.bmob.v3.BmobUser
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.UpdateListener
import com.telnovan.huangmei.entity.User
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.utils.ToastUtil
import com.telnovan.huangmei.utils.getTrimmedText
import com.telnovan.huangmei.utils.isValidPhoneNumber
import com.telnovan.huangmei.utils.requireLogin

/**
 * Binds a phone number to the signed-in user: a valid number is saved on the user's row.
 */
class BindPhoneActivity : BaseActivity() {

    companion object {
        fun start(ctx: Context) {
            ctx.startActivity(Intent(ctx, BindPhoneActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "绑定手机号"
        val etPhone = EditText(this).apply {
            hint = "手机号"
            inputType = InputType.TYPE_CLASS_PHONE
        }
        val btnBind = Button(this).apply { text = "绑定" }
        // The layout is built in code with no XML resource, so the two views are reached through
        // the local variables and not through view ids.
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            addView(etPhone)
            addView(btnBind)
        })
        btnBind.setOnClickListener {
            val phone = etPhone.getTrimmedText()
            // The number is checked before the login check, so a badly typed number shows a field
            // error and never opens the login flow.
            if (!phone.isValidPhoneNumber()) {
                etPhone.error = "请输入正确的手机号"
                return@setOnClickListener
            }
            // When requireLogin returns false, nothing is written.
            if (!requireLogin(ctx, true)) return@setOnClickListener
            // At this point requireLogin has passed, so a current user is expected here.
            val user = BmobUser.getCurrentUser(User::class.java)
            // Only the mobilePhoneNumber field is set on the user object before the update is
            // sent.
            user.setValue("mobilePhoneNumber", phone)
            showLoading()
            // On failure the screen stays open with the number still typed in, so the user can tap
            // again.
            user.update(object : UpdateListener() {
                override fun done(e: BmobException?) {
                    hideLoading()
                    if (e == null) {
                        ToastUtil.show(ctx, "绑定成功")
                        finish()
                    } else {
                        ToastUtil.show(ctx, "绑定失败")
                    }
                }
            })
        }
    }
}

package com.telnovan.huangmei.utils

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.SaveListener
import cn.bmob.v3.listener.UpdateListener
import com.telnovan.huangmei.entity.HmPic

/**
 * Result listeners of the admin edits in BizUtil.kt: each tells the outcome with a toast.
 */
class DeleteBmobObjectListener(private val ctx: Context) : UpdateListener() {
    override fun done(e: BmobException?) {
        ToastUtil.show(ctx, if (e == null) "删除成功" else "删除失败：${e.message}")
    }
}

class UpdatePicDetailListener(private val ctx: Context, private val pic: HmPic) : UpdateListener() {
    override fun done(e: BmobException?) {
        ToastUtil.show(ctx, if (e == null) "已更新 ${pic.objectId}" else "更新失败：${e.message}")
    }
}

/**
 * On success the panel's switch shows the picture as deleted and the panel closes.
 */
class MarkPicDeletedListener(
    private val switch: SwitchCompat,
    private val dialog: AlertDialog,
    private val ctx: Context
) : UpdateListener() {
    override fun done(e: BmobException?) {
        if (e == null) {
            switch.isChecked = false
            dialog.dismiss()
            ToastUtil.show(ctx, "已删除")
        } else {
            ToastUtil.show(ctx, "删除失败：${e.message}")
        }
    }
}

class FaceMergeSaveListener : SaveListener<String>() {
    override fun done(result: String?, e: BmobException?) {
        showToast(if (e == null) "已加入换脸模型" else "保存失败：${e.message}")
    }
}

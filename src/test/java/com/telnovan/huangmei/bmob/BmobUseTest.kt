/*
 * Runs the registration screen, the admin delete and edit dialogs, and playVideo against the Bmob
 * user and data calls. Each test waits for the asynchronous results before it asserts.
 */
package com.telnovan.huangmei.bmob

import android.content.*
import android.widget.EditText
import cn.bmob.v3.BmobUser
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.*
import com.telnovan.huangmei.framework.*
import com.telnovan.huangmei.home.*
import com.telnovan.huangmei.mvvm.video.*
import com.telnovan.huangmei.ui.*
import com.telnovan.huangmei.utils.*
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class BmobUseTest : AppTest() {
    // Fills in the name and password, taps register and waits for any toast. Callers reset
    // ShadowToast before a second call, or the wait would end at once.
    private fun register(name: String, password: String): RegisterActivity {
        val screen = launch<RegisterActivity>()
        screen.findViewById<EditText>(R.id.et_phone_number).setText(name)
        screen.findViewById<EditText>(R.id.et_authorize_code).setText(password)
        screen.findViewById<android.view.View>(R.id.btn_register).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        return screen
    }

    @Test
    fun registerSignsUpThenLogsInAndRefusesAWrongPassword() {
        // No user has this name yet, so the screen signs up.
        assertTrue(register("黄梅戏迷", "secret1").isFinishing)
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast())
        val id = BmobUser.getCurrentUser(User::class.java).objectId
        BmobUser.logOut()
        ShadowToast.reset()
        // The same name and password now log in as the same user.
        assertTrue(register("黄梅戏迷", "secret1").isFinishing)
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
        assertEquals(id, BmobUser.getCurrentUser(User::class.java).objectId)
        BmobUser.logOut()
        ShadowToast.reset()
        register("黄梅戏迷", "wrong12")
        assertEquals("登录失败: 密码错误", ShadowToast.getTextOfLatestToast())
        assertNull(BmobUser.getCurrentUser())
        // The failed login created no second user.
        assertEquals(1, rows<User>().size)
    }

    @Test
    fun adminEditsAndDeletionsPersist() {
        val news = FocusNews().apply { title = "旧闻" }.also { it.save() }
        val pic = HmPic().apply { url = ""; description = "旧"; likeCount = 3; sort = 1 }.also { it.save() }
        host().showDeleteDialog(news)
        // Without a logged-in admin, no dialog is shown.
        assertEquals(0, ShadowDialog.getShownDialogs().size)
        // Once this level-100 user signs up and is logged in, the same calls do show dialogs.
        User().apply { username = "管理员"; setPassword("secret1"); level = 100 }.signUp<User>(null)
        waitUntil { BmobUser.isLogin() }
        val screen = host()
        screen.showDeleteDialog(news)
        latestDialog().press()
        // Deleting sets isDeleted on the row instead of removing it.
        waitUntil { rows<FocusNews>()[0].isDeleted }
        screen.showDeleteDialog(pic)
        latestDialog().findViewById<EditText>(R.id.et_desc)!!.setText("新描述")
        latestDialog().findViewById<EditText>(R.id.et_like)!!.setText("")
        latestDialog().press()
        waitUntil { rows<HmPic>()[0].description == "新描述" }
        // The blank like field left likeCount at 3, and sort stays at 1.
        assertEquals(3 to 1, rows<HmPic>()[0].let { it.likeCount to it.sort })
    }

    @Test
    fun playVideoOpensByKindAndCountsWebVisits() {
        val web = HmVideo().apply { sType = "web"; webUrl = "http://127.0.0.1/v"; title = "戏" }.also { it.save() }
        val act = host()
        act.playVideo(web)
        opened<WebActivity>()
        // Opening a web video adds one to its playedCount.
        waitUntil { rows<HmVideo>()[0].playedCount == 1 }
        // A video of type 1 opens the album screen. A video with neither a web sType nor type 1
        // opens the player.
        act.playVideo(HmVideo().apply { type = 1 })
        opened<VideoAlbumActivity>()
        act.playVideo(HmVideo())
        opened<VideoPlayActivity>()
    }
}

/*
 * Checks SnsInfoPublishActivity against a local web API server that receives image uploads, with a
 * user logged in before each test. A chosen image is fed in through onActivityResult. The post row
 * appears only after the upload returns, so tests wait on the table. An accompaniment request
 * (type 3) is saved at once and starts Mr6Service, which the test runs by hand to create the Acc
 * row.
 */
package com.telnovan.huangmei.community

import android.app.Activity
import android.content.*
import android.net.Uri
import android.view.*
import android.widget.*
import com.qiniu.android.collect.Config
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.Mr6Service
import com.telnovan.huangmei.ui.SnsInfoPublishActivity
import org.junit.*
import org.junit.Assert.*
import org.robolectric.*
import org.robolectric.shadows.*
import webapi.WebApiServer
import java.io.File

/** Publishing a post: a chosen image goes up first, then the post is saved with its URL. */
class SnsPublishTest : CommunityTest() {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server, which tearDown
     * closes.
     */
    private val server = WebApiServer.start()

    @Before
    fun setUp() {
        Config.isRecord = false
        Config.isUpload = false
        user("me", login = true)
    }

    @After
    fun tearDown() = server.close()

    /**
     * type is the post kind: 0 for the ordinary posts here, 3 for an accompaniment request.
     */
    private fun screen(type: Int) = open<SnsInfoPublishActivity> { SnsInfoPublishActivity.intoActivity(it, null, type) }

    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun submitWithImage(a: SnsInfoPublishActivity) {
        // 2048 bytes counting up and wrapping whenever they pass the byte range, so the upload's
        // size can be checked exactly.
        val image = File(app.filesDir, "photo.jpg").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        a.onActivityResult(2, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image))) // picked in the gallery
        a.window.decorView.type(R.id.et_sns_text, "新照片")
        a.findViewById<View>(R.id.btn_sns_submit).performClick()
    }

    @Test
    fun postWithAnImageIsSavedAfterTheUploadCarryingItsUrl() {
        val a = screen(0)
        submitWithImage(a)
        // The upload runs off the main thread and the post is saved only when it returns, so the
        // table is polled.
        waitFor { rows("SnsInfo").isNotEmpty() }
        val key = server.uploads.keys.single()
        assertEquals(2048, server.uploads[key]!!.size)
        // The stored image URL ends with the key the server received.
        assertTrue(rows("SnsInfo").single()["imageUrl"].asString.endsWith("/$key"))
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast())
        assertTrue(a.isFinishing)
        assertTrue(startedServices(Mr6Service::class.java).isEmpty()) // only type 3 asks for an accompaniment
    }

    @Test
    fun tickedOperaBoxMakesAnOperaPost() {
        val a = screen(0)
        a.window.decorView.type(R.id.et_sns_text, "天仙配选段")
        a.findViewById<CheckBox>(R.id.cb_is_opera).isChecked = true
        a.findViewById<View>(R.id.btn_sns_submit).performClick()
        waitFor { rows("SnsInfo").isNotEmpty() }
        // A ticked opera box saves contentType 1, with no image needed.
        assertEquals(1, rows("SnsInfo").single()["contentType"].asInt)
    }

    @Test
    fun aFailedUploadSavesNothing() {
        val a = screen(0)
        // The address is set after the screen is open and still takes effect, so it is read when
        // the upload starts.
        System.setProperty("huangmei.url.qiniu", "127.0.0.1:1") // nothing listens there
        submitWithImage(a)
        waitFor { ShadowToast.getTextOfLatestToast() == "图片上传失败,请稍后重试" }
        assertTrue(rows("SnsInfo").isEmpty())
        // No post row is written and the screen stays open.
        assertFalse(a.isFinishing)
    }

    @Test
    fun accompanimentRequestNeedsItsTitleAndCreatesTheAccompaniment() {
        val a = screen(3)
        val root = a.window.decorView
        // Accompaniment requests hide the image chooser.
        assertEquals(View.GONE, a.findViewById<View>(R.id.iv_choose_image).visibility)
        root.type(R.id.et_sns_text, "男女对唱")
        a.findViewById<View>(R.id.btn_sns_submit).performClick()
        // With et_extra_info left empty, the post is refused with a toast.
        assertEquals("请输入唱段名称", ShadowToast.getTextOfLatestToast())
        root.type(R.id.et_extra_info, "天仙配")
        a.findViewById<View>(R.id.btn_sns_submit).performClick()
        // No upload is involved, so one idle is enough to save the post.
        idle()
        val post = rows("SnsInfo").single()
        assertEquals(3, post["contentType"].asInt)
        // Robolectric only records started services, so the service is built from the recorded
        // intent and started by hand.
        Robolectric.buildService(Mr6Service::class.java, startedServices(Mr6Service::class.java).single()).create().startCommand(0, 1)
        waitFor { rows("Acc").isNotEmpty() }
        assertEquals("天仙配", rows("Acc").single()["title"].asString)
        // The Acc row takes its title from the extra info and points at the new post through sns.
        assertEquals(post["objectId"], rows("Acc").single().getAsJsonObject("sns")["objectId"])
    }
}

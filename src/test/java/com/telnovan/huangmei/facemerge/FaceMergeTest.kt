/*
 * Drives the face-merge screens under Robolectric, with JSON answers fed to a WebApiServer that
 * each test instance starts when it is built and closes after the test. The first test goes from
 * the template list through picking a photo to the result screen, a second merge and the full-size
 * viewer. The second checks how saved tags order and filter templates on the result screen. The
 * third checks request signing, the answer to an unknown template and identification by scene. The
 * tests tell which served image is on screen by reading the shown bitmap's width.
 */
package com.telnovan.huangmei.facemerge

import android.app.Activity
import android.content.Intent
import android.content.pm.*
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.util.Base64
import android.view.*
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import com.telnovan.huangmei.R
import com.telnovan.huangmei.image.*
import com.telnovan.huangmei.mvvm.facemerge.*
import com.telnovan.huangmei.ui.DisplayImageActivity
import com.telnovan.huangmei.utils.BusinessUtil
import com.telnovan.huangmei.utils.SharedPreferencesUtil
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import webapi.WebApiServer
import java.io.File
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FaceMergeTest {
    @Before
    fun setUp() = agreed()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a fresh instance for each test, so each test gets its own server, started at
     * construction before setUp runs and closed in tearDown.
     */
    private val server = WebApiServer.start()

    @After
    fun tearDown() = server.close()

    /**
     * modelId and an empty modelUrl are set first and the caller's block runs last, so it can
     * override either.
     */
    private fun model(id: String, set: FaceMergeModel.() -> Unit = {}) = FaceMergeModel().apply { modelId = id; modelUrl = ""; set() }

    /**
     * NO_WRAP keeps the Base64 on one line, so it can be pasted straight into the JSON literals
     * given to the server.
     */
    private fun b64(w: Int, h: Int) = Base64.encodeToString(jpeg(w, h), Base64.NO_WRAP)

    /**
     * Depth-first search that checks this view before its children, in child order; it returns the
     * first TextView whose text equals the string, or null.
     */
    private fun View.withText(text: String): View? = if (this is TextView && this.text == text) this
    else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).withText(text) } }

    /**
     * The row's holder must already be laid out; !! throws for an off-screen or unbound position,
     * which is why the tests call layout before tapping.
     */
    private fun RecyclerView.tap(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    /**
     * Reads the pixel width of the drawable's bitmap, not the view's width; this throws if the
     * drawable is not a BitmapDrawable.
     */
    private fun ImageView.width() = (drawable as BitmapDrawable).bitmap.width

    @Test
    fun photoAndTemplateMergeIntoTheResultAndMergeAgain() {
        // Template m1 answers with a 24-wide image and m2 with a 36-wide one, so the result width
        // shows which template was merged.
        server.supply("facemerge", """[{"modelId":"m1","image":"${b64(24, 32)}"},{"modelId":"m2","image":"${b64(36, 48)}"}]""")
        model("m1") { sortOrder = 2 }.save()
        model("m2") { sortOrder = 1 }.save()
        val photo = File(app.cacheDir, "me.jpg").apply { writeBytes(jpeg(60, 80)) }
        // Registers a handler for the gallery pick intent, so the album tile's start resolves in
        // Robolectric's package manager.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "gallery"; name = "Pick" } })
        val from = caller()
        FaceMergeActivity.intoActivity(from)
        // The screen is built from the intent its own entry point fired, so any extras it adds are
        // present.
        val a = Robolectric.buildActivity(FaceMergeActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        idle()
        layout(a)
        val models = a.findViewById<RecyclerView>(R.id.rv_model)
        assertEquals(2, models.adapter!!.itemCount)
        models.tap(0)
        // Tapping merge before a photo is chosen must give the please-choose-a-picture toast.
        a.window.decorView.withText("换脸")!!.performClick()
        assertEquals("请选择图片!", ShadowToast.getTextOfLatestToast())
        layout(a)
        val tile = a.window.decorView.withText("相册")!!
        val grid = tile.parent as GridView
        // The album choice is a GridView item, so it is clicked through performItemClick with its
        // position.
        grid.performItemClick(tile, grid.getPositionForView(tile), 0)
        val pick = shadowOf(a).nextStartedActivityForResult
        // The pick request is cleared, so the next started activity read below is the result
        // screen; the photo comes back as a file URI.
        shadowOf(a).clearNextStartedActivities()
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        waitFor("result screen") { shadowOf(a).peekNextStartedActivity() != null }

        val result = Robolectric.buildActivity(FaceMergeResultActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        val image = result.findViewById<ImageView>(R.id.iv_fm_result)
        // The first merge used row 0, and a width of 24 means that row is m1.
        assertEquals(24, image.width())
        layout(result)
        // Row 1 of the result screen's template list merges again, and the same ImageView switches
        // to the 36-wide m2 image.
        result.findViewById<RecyclerView>(R.id.rv_fm_model).tap(1)
        waitFor("second merge") { image.width() == 36 }
        image.performClick()
        val big = Robolectric.buildActivity(DisplayImageActivity::class.java, shadowOf(result).nextStartedActivity).setup().get()
        // The viewer must show the very Bitmap object held in FaceMergeResultData.
        assertSame(FaceMergeResultData.bitmap, (big.findViewById<ImageView>(R.id.iv_big).drawable as BitmapDrawable).bitmap)
        val save = big.findViewById<TextView>(R.id.tv_download)
        save.performClick()
        assertEquals("设置桌面", save.text)
    }

    @Test
    fun savedTagsComeFirstAndFilterTheTemplates() {
        // Even indices get one genre and odd ones the other, playedCount equals the index, and
        // only m0 and m1 have a joinImage.
        val models = ArrayList((0 until 25).map { i ->
            model("m$i") { genre = if (i % 2 == 0) "黄梅戏" else "越剧"; playedCount = i; if (i < 2) joinImage = "1_/sdcard/join.png" }
        })
        val from = caller()
        fun open(): FaceMergeResultActivity {
            FaceMergeResultData.bitmapString = b64(10, 10)
            // The bitmap string is set before each start, and models[5] is passed as the current
            // template.
            FaceMergeResultActivity.intoActivity(from, models, "", models[5])
            return Robolectric.buildActivity(FaceMergeResultActivity::class.java, shadowOf(from).nextStartedActivity)
                .setup().get().also { layout(it) }
        }
        assertEquals(BusinessUtil.getFaceMergeTags().size, open().viewModel.tags!!.size)

        SharedPreferencesUtil.putString("facemerge_model_tags",
            """[{"text":"全部","field":""},{"text":"黄梅戏","field":"genre"},{"text":"双人","field":"type"},{"text":"热门","field":"popular"}]""")
        val r = open()
        val tags = r.findViewById<RecyclerView>(R.id.rv_tags)
        // The list is read before the tap and returned afterwards, so these checks depend on the
        // filter changing that same list in place.
        fun pick(i: Int): List<FaceMergeModel> = r.viewModel.models.also { tags.tap(i); layout(r) }
        // Even indices 0, 2, …, 24 give 13 templates of the first genre.
        assertEquals(List(13) { "黄梅戏" }, pick(1).map { it.genre })
        // The type tag keeps the two templates that have a joinImage.
        assertEquals(listOf("m0", "m1"), pick(2).map { it.modelId })
        // The popular tag gives 20 templates, ordered by playedCount from 24 down to 5.
        assertEquals((24 downTo 5).toList(), pick(3).map { it.playedCount })
        // A tag with an empty field applies no filter and brings back all 25.
        assertEquals(25, pick(0).size)
        assertEquals(listOf(true, false, false, false), r.viewModel.tags!!.map { it.isChecked })
    }

    @Test
    fun mergeRequestIsSignedAndAnUnknownTemplateIsReported() {
        // Expected signature: the uppercase hex MD5 of the parameters sorted by key, with
        // empty-valued c dropped, the space form-encoded as +, and app_key appended last.
        val md5 = MessageDigest.getInstance("MD5").digest("a=1&b=x+y&app_key=k".toByteArray()).joinToString("") { "%02X".format(it) }
        assertEquals(md5, BusinessUtil.signParams(hashMapOf("b" to "x y", "a" to "1", "c" to ""), "k"))

        server.supply("facemerge", "[]")
        FaceMergeViewModel.rawBitmapString = b64(8, 8)
        val vm = FaceMergeViewModel().apply { ctx = caller() }
        // The sentinel tells "callback got null" apart from "no callback yet".
        var shown: String? = "none yet"
        vm.showImage = FaceMergeViewModel.showImage { shown = it }
        vm.requestAiqq(model("nope"))
        waitFor("answer") { shown != "none yet" }
        // An empty server answer gives a null image, a toast, and a cleared loading flag.
        assertNull(shown)
        assertEquals("no such model", ShadowToast.getTextOfLatestToast())
        assertFalse(vm.isImgLoading.get())

        // Only scene-1 labels are kept; they are joined with a full-width comma in server order.
        server.supply("identify", """[{"scene":1,"label_name":"轿车"},{"scene":2,"label_name":"梅花"},{"scene":1,"label_name":"卡车"}]""")
        vm.requestAiqqForIdentify(1)
        waitFor("identification") { !vm.isImgLoading.get() }
        assertEquals("轿车，卡车", vm.identifyResult)
    }
}

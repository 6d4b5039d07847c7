/*
 * Drives the real start-up activities under Robolectric and checks each hand-off through the
 * intents the shadows record, since the next activity does not run by itself. The privacy helper
 * follows the first-run path to the consent dialog, and the tests then press its buttons. Other
 * tests mark consent beforehand and check the timed splash hand-off by advancing the paused main
 * looper's clock.
 */
package com.telnovan.huangmei

import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.telnovan.huangmei.framework.PrivacyDialogActivity
import com.telnovan.huangmei.ui.HomeActivity
import com.telnovan.huangmei.ui.SplashActivity
import com.telnovan.huangmei.utils.SysUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import webapi.WebApiServer
import java.io.File
import java.time.Duration

/** The start as a user meets it: privacy gate, then home with its three tabs. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    /** Home asks the news search at start: it goes to the local replacement. */
    private val server = WebApiServer.start()

    /**
     * JUnit makes a new instance for each test, so each test starts its own server and this closes
     * it.
     */
    @After
    fun stopServer() = server.close()

    /**
     * Needs consent not yet given: the splash must start PrivacyDialogActivity and finish, and
     * that activity is then built from the same intent.
     */
    private fun privacyDialog(): AlertDialog {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(PrivacyDialogActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)
        Robolectric.buildActivity(PrivacyDialogActivity::class.java, next).setup()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun firstRunAgreeOpensHomeWithThreeTabs() {
        val dialog = privacyDialog()
        // As the asserts that follow show, btn_1 records consent and starts HomeActivity.
        dialog.findViewById<View>(R.id.btn_1).performClick()
        assertTrue(!SysUtil.needsPrivacy(RuntimeEnvironment.getApplication()))
        val home = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, home.component!!.className)

        val activity = Robolectric.buildActivity(HomeActivity::class.java, home).setup().get()
        // Runs the tasks home posted at start before its views are checked.
        shadowOf(Looper.getMainLooper()).idle()
        val pager = activity.findViewById<ViewPager>(R.id.pager_home)
        assertEquals(3, pager.adapter!!.count)
        assertEquals(3, activity.findViewById<ViewGroup>(R.id.idc_home).childCount)
        printScreen(activity.window.decorView)
        // The three children of idc_home match the three pages, and tapping the third must switch
        // the pager to index 2.
        activity.findViewById<ViewGroup>(R.id.idc_home).getChildAt(2).performClick()
        assertEquals(2, pager.currentItem)
    }

    @Test
    fun firstRunDisagreeFinishesWithoutConsent() {
        val dialog = privacyDialog()
        // btn_0 leaves consent unrecorded and starts no activity.
        dialog.findViewById<View>(R.id.btn_0).performClick()
        assertTrue(SysUtil.needsPrivacy(RuntimeEnvironment.getApplication()))
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun laterRunGoesHomeAfterTheDelay() {
        SysUtil.onPrivacyAgreed()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Advances the main looper's clock by 3000 ms, so the splash's delayed start runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        assertEquals(HomeActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun leavingDuringTheDelayOpensNothing() {
        SysUtil.onPrivacyAgreed()
        // The splash is destroyed before the 3 s pass, so its delayed start must be dropped.
        Robolectric.buildActivity(SplashActivity::class.java).setup().pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    /** Prints the texts on screen and saves a screenshot, as the README's start command promises. */
    private fun printScreen(root: View) {
        // A fixed measure and layout of 1080 × 1920 px give the same screen texts and image on
        // every run.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        fun texts(v: View): List<String> = when {
            // A hidden view hides its whole subtree, and blank texts are dropped.
            v.visibility != View.VISIBLE -> emptyList()
            v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
            v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        println("Home screen texts: " + texts(root))
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and mkdirs makes target/start if it is
        // missing.
        val file = File("target/start/home.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: " + file.absolutePath)
    }
}

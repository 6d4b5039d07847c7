/*
 * The helpers act on the Robolectric main looper and on the shadow application's queues of started
 * activities and services. A test calls idle() after anything that posts work. It drains those
 * queues, through last() or agreed(), so that old intents do not leak into later checks. Taps,
 * layout and text lookups work on real views laid out at a fixed 1080 by 1920.
 */
package com.telnovan.huangmei.steps

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.nineoldandroids.animation.ValueAnimator
import com.telnovan.huangmei.framework.BaseApplication
import com.telnovan.huangmei.utils.SysUtil
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/* Steps the screen tests share: a user who agreed to the privacy terms, looper turns, taps and reads.
   nineoldandroids keeps its running animations in statics, which outlive a test's looper: agreed() drops them. */

val app: Application get() = RuntimeEnvironment.getApplication()

/**
 * Marks privacy agreed, then starts the SDKs. The later steps clean up what that start leaves
 * behind.
 */
fun agreed() {
    SysUtil.onPrivacyAgreed()
    BaseApplication.initSdks()
    ValueAnimator.clearAllAnimations()
    // Each call pops one queued service intent, so the loop ends with the queue empty and later
    // startedService checks see only new starts.
    while (shadowOf(app).nextStartedService != null) continue
}

/**
 * Runs every task due on the main looper now, without moving its clock.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** An activity to start screens from, as the app always does. */
fun host(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

/**
 * By default the intent is popped from the started-activity queue. setup() takes the screen
 * through create, start and resume, and idle() then lets its posted work finish.
 */
fun <T : Activity> open(screen: Class<T>, intent: Intent? = shadowOf(app).nextStartedActivity): T =
    Robolectric.buildActivity(screen, intent).setup().get().also { idle() }

fun last(): Intent? {
    var last: Intent? = null
    // Pops until the queue is empty. Only the last entry is kept, and null comes back when nothing
    // was queued.
    while (true) last = shadowOf(app).nextStartedActivity ?: break
    return last
}

fun started(): String? = last()?.component?.className

/**
 * Measures and lays out the content view exactly at 1080 by 1920, so lists attach rows that have
 * positions and sizes.
 */
fun layout(a: Activity) = a.findViewById<View>(android.R.id.content).run {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 1920)
}

/** A finger tap on a row, a second after the last one (two at once make a double tap). */
fun tap(list: ViewGroup, row: Int) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    val child = list.getChildAt(row)
    val x = child.left + child.width / 2f
    val y = child.top + child.height / 2f
    // Down and up share one down time and are 10 ms apart, a short press. For a child at left 0
    // with width 1080, x is 540.
    val t = SystemClock.uptimeMillis()
    list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
    list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0))
}

/**
 * Collects the texts of every TextView under the view, depth first. Buttons count, since Button is
 * a TextView.
 */
fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

fun ViewGroup.rows() = (0 until childCount).map { getChildAt(it).texts() }

/**
 * The first view in depth-first order whose whole text equals the given one. A partial match does
 * not count.
 */
fun View.find(text: String): View? = when {
    this is TextView && this.text.toString() == text -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
    else -> null
}

fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

fun Activity.click(id: Int) = findViewById<View>(id).performClick()

fun toast(): String? = ShadowToast.getTextOfLatestToast()

/**
 * Pops only one intent. With an empty queue the declared non-null return type throws.
 */
fun next(): Intent = shadowOf(app).nextStartedActivity

/**
 * Reads the text of the intent wrapped in EXTRA_INTENT, and throws when either extra is missing.
 */
fun Intent.shared() = getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!

fun nextScreen(): String = next().component!!.className

fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)

fun confirm() {
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    // Runs the work the button's handler posted.
    idle()
}

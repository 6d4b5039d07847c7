package com.telnovan.huangmei.search

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseApplication
import com.telnovan.huangmei.utils.SysUtil
import io.paperdb.Paper
import java.io.File
import java.time.Duration
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** After the privacy consent, with an empty Paper book; app is a screen to start others from, as the app does. */
@RunWith(RobolectricTestRunner::class)
abstract class RoboTest {
    val app: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    @Before
    fun sdks() {
        SysUtil.onPrivacyAgreed()
        BaseApplication.initSdks()
        Paper.book().destroy()
    }
}

fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

/** Idles until cond holds, for answers from other threads (HTTP, Glide, services); a table being written reads as not yet. */
fun waitFor(cond: () -> Boolean) = (0 until 400).any { idle(); runCatching(cond).getOrDefault(false) || run { Thread.sleep(25); false } }

fun started(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

fun Intent?.target() = this!!.component!!.className

fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

fun pages(a: Activity, id: Int = R.id.view_pager) = a.findViewById<ViewPager>(id).adapter!!

fun startedService(c: Class<*>): Intent? = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }
    .firstOrNull { it.component?.className == c.name }

/** Runs the service the app started last with class c. */
fun <T : Service> runService(c: Class<T>) = Robolectric.buildService(c, startedService(c)).create().startCommand(0, 1)

@Suppress("UNCHECKED_CAST")
fun <T : Activity> open(intent: Intent = started()!!): T =
    Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get().also { idle() }

/** Lays the screen out, so lists bind their rows. */
fun layout(a: Activity) = a.findViewById<View>(android.R.id.content).run {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 1920)
}

fun count(a: Activity, id: Int) = a.findViewById<RecyclerView>(id).adapter!!.itemCount

fun scrollToEnd(a: Activity, id: Int) {
    layout(a)
    a.findViewById<RecyclerView>(id).scrollToPosition(count(a, id) - 1)
    layout(a)
    idle()
}

fun tap(a: Activity, id: Int, pos: Int) {
    layout(a)
    a.findViewById<RecyclerView>(id).findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
    idle()
}

fun click(adapter: BaseQuickAdapter<*, *>, pos: Int) {
    adapter.onItemClickListener!!.onItemClick(adapter, View(RuntimeEnvironment.getApplication()), pos)
    idle()
}

private fun tableFile(name: String) = File(RuntimeEnvironment.getApplication().filesDir, "bmob/$name.json")

/** Puts rows (a JSON array) in a table of the Bmob replacement. */
fun table(name: String, json: String) = tableFile(name).run { parentFile!!.mkdirs(); writeText(json) }

fun rows(name: String): List<JsonObject> =
    tableFile(name).takeIf { it.exists() }?.let { f -> JsonParser.parseString(f.readText()).asJsonArray.map { it.asJsonObject } } ?: emptyList()

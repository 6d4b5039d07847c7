package com.telnovan.huangmei.community

import android.app.Activity
import android.content.Intent
import android.os.*
import android.view.*
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.bmob.v3.BmobUser
import com.google.gson.*
import com.telnovan.huangmei.entity.User
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.BaseApplication
import com.telnovan.huangmei.utils.SysUtil
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.*
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.concurrent.Executor

/** The user has agreed to the privacy terms, so the SDKs (Bmob's replacement among them) run. */
@RunWith(RobolectricTestRunner::class)
abstract class CommunityTest {
    val app = RuntimeEnvironment.getApplication()!!

    @Before
    fun agree() {
        SysUtil.onPrivacyAgreed()
        BaseApplication.initSdks()
    }

    /** Hosted fragments end with the test, so none of them hears the next test's events. */
    @After
    fun end() = hosts.apply { forEach { it.pause().stop().destroy() } }.clear()
}

private val hosts = mutableListOf<ActivityController<BaseActivity>>()

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper until work of other threads (uploads, services, HTTP) has come back; a table half written reads as not yet. */
fun waitFor(done: () -> Boolean) {
    repeat(300) { idle(); if (runCatching(done).getOrDefault(false)) return; Thread.sleep(50) }
    throw AssertionError("timed out")
}

private fun dir() = File(RuntimeEnvironment.getApplication().filesDir, "bmob").apply { mkdirs() }
fun table(name: String, rows: List<String>) = File(dir(), "$name.json").writeText(rows.joinToString(",", "[", "]"))
fun rows(name: String): List<JsonObject> = File(dir(), "$name.json").takeIf { it.exists() }
    ?.let { f -> JsonParser.parseString(f.readText()).asJsonArray.map { it.asJsonObject } } ?: emptyList()
fun row(name: String, id: String) = rows(name).first { it["objectId"].asString == id }
fun ptr(table: String, id: String?) = """{"__type":"Pointer","className":"$table","objectId":"$id"}"""
fun ids(o: JsonObject, rel: String): JsonArray = o.getAsJsonObject(rel).getAsJsonArray("objects")

/** A user signed up; stays logged in only when asked. */
fun user(name: String, login: Boolean = false): User = User().apply {
    username = name; setPassword("pw"); signUp<User>(null)
    if (!login) BmobUser.logOut()
}

fun host(): BaseActivity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()

fun host(f: Fragment): BaseActivity = Robolectric.buildActivity(BaseActivity::class.java).setup().also { hosts += it }.get()
    .also { it.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow(); idle() }

/** The screen that [launch] starts from a host, set up from the intent it sent. */
@Suppress("UNCHECKED_CAST")
fun <A : Activity> open(launch: (BaseActivity) -> Unit): A {
    val intent = host().also(launch).let { shadowOf(it).nextStartedActivity }
    return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<A>, intent).setup().get()
        .also { idle() }
}

/** Agrees to the latest dialog. */
fun confirm() {
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    idle()
}

fun started(a: Activity): Intent? = shadowOf(a).nextStartedActivity

fun startedServices(c: Class<*>) = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }
    .filter { it.component?.className == c.name }.toList()

/** Retrofit hands its callbacks to the main thread on Android; on a plain JVM it would not. */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
class AndroidRetrofit {
    @Implementation
    fun defaultCallbackExecutor() = Executor { Handler(Looper.getMainLooper()).post(it) }
}

/** Lays the screen out tall enough for every row to be bound (the last one asks for the next page). */
fun layout(a: Activity) {
    val spec = { n: Int -> View.MeasureSpec.makeMeasureSpec(n, View.MeasureSpec.EXACTLY) }
    a.findViewById<View>(android.R.id.content).apply { measure(spec(1080), spec(200000)); layout(0, 0, 1080, 200000) }
    idle()
}

fun RecyclerView.at(pos: Int): View = findViewHolderForAdapterPosition(pos)!!.itemView

/** A tap as the list's touch listener sees it. */
fun tap(rv: RecyclerView, pos: Int) {
    val v = rv.at(pos)
    val t = SystemClock.uptimeMillis()
    for (e in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, e, v.left + v.width / 2f, v.top + v.height / 2f, 0))
}

fun View.byText(text: String): View? = when {
    this is TextView && this.text.toString() == text -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).byText(text) }
    else -> null
}

fun View.shown(text: String) = byText(text)?.isShown == true

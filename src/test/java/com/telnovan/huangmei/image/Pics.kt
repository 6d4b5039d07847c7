package com.telnovan.huangmei.image

import android.app.Activity
import android.app.Application
import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Looper
import android.view.View.MeasureSpec
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import com.telnovan.huangmei.entity.HmPic
import com.telnovan.huangmei.entity.User
import com.telnovan.huangmei.framework.BaseApplication
import com.telnovan.huangmei.framework.DownloadService
import com.telnovan.huangmei.utils.SysUtil
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import javax.imageio.ImageIO

/** Pictures on 127.0.0.1 for the tests: any path gives a 40x30 JPEG, paths under /missing a 404. */
class PicServer : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            val body = if (ex.requestURI.path.startsWith("/missing")) null else jpeg(40, 30)
            ex.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            body?.let { ex.responseBody.write(it) }
            ex.close()
        }
        start()
    }

    fun url(name: String) = "http://127.0.0.1:${server.address.port}/$name.jpg"

    override fun close() = server.stop(0)
}

fun jpeg(w: Int, h: Int): ByteArray = ByteArrayOutputStream().also {
    ImageIO.write(BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "jpg", it)
}.toByteArray()

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper until done holds; background work (HTTP, downloads) gets up to 20 s. */
fun waitFor(what: String, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        Thread.sleep(20)
        idle()
    }
}

/** Lays the screen out at the display's size. */
fun layout(a: Activity) = a.window.decorView.run {
    val (w, h) = resources.displayMetrics.run { widthPixels to heightPixels }
    measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY))
    layout(0, 0, w, h)
}

/** The user has agreed to the privacy terms, so the SDKs start, the Bmob replacement with this test's app. */
fun agreed() {
    SysUtil.onPrivacyAgreed()
    BaseApplication.initSdks()
}

/** Runs the download the screen asked for (other services started too are passed over); gives its intent. */
fun runDownload(): Intent = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }
    .first { it.component!!.className == DownloadService::class.java.name }
    .also { Robolectric.buildService(DownloadService::class.java, it).create().startCommand(0, 1) }

/** An activity to start screens from, as the app's own screens do. */
fun caller(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

fun savePic(sort: Int, set: HmPic.() -> Unit = {}): HmPic =
    HmPic().apply { url = ""; this.sort = sort; description = "pic $sort"; set(); save() }

fun bmobDir() = File(System.getProperty("bmob.data.dir") ?: "${RuntimeEnvironment.getApplication().filesDir}/bmob")

/** A row as the Bmob replacement stored it. */
fun stored(table: String, id: String) = JsonParser.parseString(File(bmobDir(), "$table.json").readText())
    .asJsonArray.map { it.asJsonObject }.first { it["objectId"].asString == id }

fun login(level: Int = 0): User = User().apply {
    username = "fan"
    setPassword("pw")
    this.level = level
    signUp<User>(null)
}

/** The phone's wallpaper (Robolectric's own shadow of WallpaperManager needs a class SDK 35 lacks). */
@Implements(WallpaperManager::class)
class Wallpaper {
    @Implementation
    fun setBitmap(bitmap: Bitmap, crop: Rect?, backup: Boolean, which: Int): Int = 1.also { set = bitmap }

    companion object {
        var set: Bitmap? = null
    }
}

/** Screens with pictures on a local server, after the privacy agreement, with a wallpaper to set. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [Wallpaper::class])
abstract class PicTest {
    val app: Application = RuntimeEnvironment.getApplication()
    val server = PicServer()

    @Before
    fun setUp() = agreed()

    @After
    fun tearDown() = server.close()
}

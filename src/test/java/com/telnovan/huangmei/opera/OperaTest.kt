/*
 * Tests the opera screens and services under Robolectric, with operas saved to the Bmob
 * replacement and lists and history kept in the Paper book. Services the screens start are only
 * queued, so tests take them from the shadow application and run them; run waits for an
 * IntentService's worker. The setup clears the Paper book. The teardown creates and destroys a
 * PlayerService, which leaves PlayerService.opera null, so one test's player and cache state does
 * not reach the next. Spinners, drags and dialogs are driven through helpers that click, dispatch
 * touch events and idle the main looper.
 */
package com.telnovan.huangmei.opera

import android.app.IntentService
import android.app.Notification
import android.app.Service
import android.content.Intent
import android.media.AudioManager
import android.net.*
import android.os.Looper
import android.view.*
import android.widget.*
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.Opera
import com.telnovan.huangmei.framework.DownloadService
import com.telnovan.huangmei.framework.MrSixService
import com.telnovan.huangmei.music.PlayerService
import com.telnovan.huangmei.mvvm.audiocache.AudioCacheActivity
import com.telnovan.huangmei.mvvm.downloaded.ResDownloadedActivity
import com.telnovan.huangmei.mvvm.history.ResHistoryActivity
import com.telnovan.huangmei.mvvm.opera.OperaCollectionsActivity
import com.telnovan.huangmei.mvvm.opera.history.OperaHistoryActivity
import com.telnovan.huangmei.notification.MusicNotification
import com.telnovan.huangmei.steps.*
import com.telnovan.huangmei.ui.HomeActivity
import com.telnovan.huangmei.ui.OperaActivity
import com.telnovan.huangmei.ui.OperaListActivity
import com.telnovan.huangmei.utils.FileUtils
import io.paperdb.Paper
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

/** Opera collections, the player and its service, play history, audio files and history tabs. */
@RunWith(RobolectricTestRunner::class)
class OperaTest {
    @Before
    fun setUp() {
        agreed()
        // Paper holds the play history and list caches, which would otherwise carry over between
        // tests.
        Paper.book().destroy()
    }

    @After
    fun tearDown() = Robolectric.buildService(PlayerService::class.java).create().destroy().let {}

    private fun opera(title: String, artist: String, type: Int = 0, sort: Int = 0, status: Int = 0, deleted: Boolean = false) =
        Opera().apply {
            this.title = title; this.artist = artist; this.type = type; sortOrder = sort; this.status = status
            // url is a local path built from the title, which tests register with
            // ShadowMediaPlayer.
            isDeleted = deleted; avatar = ""; playName = "戏"; url = "/sdcard/$title.mp3"
        }

    private fun save(vararg operas: Opera) = operas.forEach { it.save() }.also { idle() }

    /**
     * itemCount includes headers while getItem indexes only data, so the header count is
     * subtracted.
     */
    private fun titles(rv: RecyclerView) = (rv.adapter as BaseQuickAdapter<*, *>).let { a ->
        (0 until a.itemCount - a.headerLayoutCount).map { (a.getItem(it) as Opera).title }
    }

    private fun pick(spinner: View, index: Int) {
        spinner.performClick()
        (shadowOf(app).latestPopupWindow.contentView as ListView).performItemClick(null, index, index.toLong())
        idle()
    }

    /**
     * The first point is ACTION_DOWN and the rest are ACTION_MOVE at x 500, each followed by 300
     * ms of looper time.
     */
    private fun drag(v: View, vararg ys: Float) = ys.forEachIndexed { i, y ->
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE, 500f, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    private fun paper(key: String = "opera_history_list_cache") = Paper.book().read(key, ArrayList<Opera>())!!.map { it.title }

    /** Runs the service the app started last in line and, for an IntentService, waits for its worker. */
    private fun run(service: Class<out Service>) {
        // Takes the next queued start intent, so the service wanted must be next in line; it waits
        // up to 100 x 50 ms = 5 s for an IntentService to stop itself.
        val s = Robolectric.buildService(service, shadowOf(app).nextStartedService).create().startCommand(0, 1).get()
        for (i in 0 until 100) if (s is IntentService && !shadowOf(s).isStoppedBySelf) Thread.sleep(50)
        idle()
    }

    @Test
    fun collectionsFilterByArtistOrTypeHideTheHeaderAndOpenAnOpera() {
        // The deleted and the status-1 opera stay hidden; the rest come in sort order 3, 2, 1.
        save(opera("天仙配", "严凤英-王少舫", 0, 3), opera("女驸马", "严凤英", 1, 2), opera("打猪草", "王少舫", 0, 1),
            opera("删", "严凤英", deleted = true), opera("审", "严凤英", status = 1))
        val a = open(OperaCollectionsActivity::class.java, null)
        val grid = a.findViewById<RecyclerView>(R.id.rv_opera)
        assertEquals(listOf("天仙配", "女驸马", "打猪草"), titles(grid))
        assertEquals(titles(grid), paper("opera_list_cache"))
        pick(a.findViewById(R.id.spinner_artist), 1)
        assertEquals(listOf("天仙配", "女驸马"), titles(grid))
        // Picking a type drops the artist filter: 打猪草 is back, and the artist spinner shows all
        // three artists again.
        pick(a.findViewById(R.id.spinner_type), 1)
        assertEquals(listOf("天仙配", "打猪草"), titles(grid))
        assertEquals("全部艺术家(3)", a.text(R.id.spinner_artist))
        layout(a)
        val header = a.findViewById<View>(R.id.rl_header)
        // Dragging upward hides the header by its full height, and dragging back shows it again.
        drag(grid, 900f, 800f, 700f)
        assertEquals(-header.height.toFloat(), header.translationY)
        drag(grid, 700f, 800f, 900f)
        assertEquals(0f, header.translationY)
        // Position 1 is 打猪草, the second of the two shown.
        tap(grid, 1)
        assertEquals("打猪草", (next().getSerializableExtra("opera_info") as Opera).title)
    }

    @Test
    fun playerPlaysTheOperaDownloadsItOnWifiAndAddsItToHistory() {
        val o = opera("天仙配", "严凤英")
        save(o)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(o.url), ShadowMediaPlayer.MediaInfo(60_000, 0))
        // Wi-Fi makes the screen queue a download of the file.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        OperaActivity.intoActivity(host(), o.objectId, null)
        val a = open(OperaActivity::class.java)
        assertEquals("天仙配", a.text(R.id.tv_opera_title))
        // The download path is built from title-artist.mp3.
        val download = shadowOf(app).nextStartedService
        assertEquals(DownloadService::class.java.name to FileUtils.getOperaFilePath("天仙配-严凤英.mp3"),
            download.component!!.className to download.getStringExtra("download_path"))
        run(PlayerService::class.java)
        assertTrue(PlayerService.isPlaying)
        assertEquals("暂停", a.text(R.id.btn_opera_play))
        // MrSixService writes the play history to Paper.
        run(MrSixService::class.java)
        assertEquals(listOf("天仙配"), paper())
    }

    @Test
    fun playerServiceFollowsFocusAndNotificationAndPrefersTheDownloadedFile() {
        val o = opera("女驸马", "严凤英")
        val file = File(FileUtils.getOperaFilePath("女驸马-严凤英.mp3")).apply { writeBytes(ByteArray(10)) }
        // Media info is registered only for the file's path, so playback works only if the service
        // uses the local file rather than o.url.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.path), ShadowMediaPlayer.MediaInfo(60_000, 0))
        PlayerService.play(app, o)
        val service = Robolectric.buildService(PlayerService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        idle()
        assertTrue(PlayerService.isPlaying)
        assertEquals("女驸马", shadowOf(service.get()).lastForegroundNotification.extras.getString(Notification.EXTRA_TITLE))
        val focus = shadowOf(app.getSystemService(AudioManager::class.java)).lastAudioFocusRequest.listener
        // A transient loss pauses playback, and regained focus resumes it.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        assertFalse(PlayerService.isPlaying)
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        assertTrue(PlayerService.isPlaying)
        // Going back on the home screen with an opera playing shows a quit dialog naming it;
        // clicking ll_q starts the opera screen with that opera.
        open(HomeActivity::class.java, null).onBackPressed()
        val quit = ShadowDialog.getLatestDialog()
        assertEquals("女驸马", quit.findViewById<TextView>(R.id.tv_q_opera_title).text.toString())
        quit.findViewById<View>(R.id.ll_q).performClick()
        assertEquals(o, last()!!.getSerializableExtra("opera_info"))
        // Sends notification actions through the same service controller.
        fun tell(action: String) = service.withIntent(Intent(app, PlayerService::class.java).setAction(action)).startCommand(0, 2)
        tell(MusicNotification.MUSIC_NOTIFICATION_ACTION_PLAY)
        // The play action pauses while playing.
        assertFalse(PlayerService.isPlaying)
        tell(MusicNotification.MUSIC_NOTIFICATION_ACTION_CLOSE)
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        service.destroy()
        // Destroying the service clears PlayerService.opera, so showPlayer falls back to the
        // collections screen.
        assertNull(PlayerService.opera)
        PlayerService.showPlayer(host())
        assertEquals(OperaCollectionsActivity::class.java.name, started())
    }

    @Test
    fun historyShowsNewestFirstWithFileSizesReplaysAndClears() {
        listOf("甲", "乙", "丙", "甲").forEach { MrSixService.appendOperaHistory(app, opera(it, "严凤英").apply { objectId = it }); run(MrSixService::class.java) }
        // Paper keeps each title once, oldest first: replaying 甲 moves it to the end.
        assertEquals(listOf("乙", "丙", "甲"), paper())
        // 1536 bytes shows as 1.50KB.
        File(FileUtils.getOperaFilePath("丙-严凤英.mp3")).writeBytes(ByteArray(1536))
        OperaHistoryActivity.intoActivity(host())
        val a = open(OperaHistoryActivity::class.java)
        layout(a)
        val rows = a.findViewById<RecyclerView>(R.id.rv_opera_history)
        // The screen lists newest first, with a file size or the not-downloaded text.
        assertEquals(listOf(listOf("甲", "严凤英", "未下载"), listOf("丙", "严凤英", "文件大小:1.50KB"), listOf("乙", "严凤英", "未下载")),
            rows.rows())
        rows.getChildAt(1).performClick()
        assertEquals("丙", (next().getSerializableExtra("opera_info") as Opera).title)
        a.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_clear_history, 0)
        confirm()
        // Clearing from the toolbar and confirming empties both the list and the Paper history.
        assertEquals("无浏览记录", toast())
        assertEquals(0, rows.adapter!!.itemCount)
        assertEquals(emptyList<String>(), paper())
    }

    @Test
    fun legacyGridSelectsTheIndexedArtistAndFiltersByTag() {
        save(opera("天仙配", "严凤英-王少舫", sort = 3), opera("女驸马", "严凤英", sort = 2), opera("打猪草", "王少舫", sort = 1), opera("夫妻观灯", "吴琼"))
        val a = open(OperaListActivity::class.java, Intent(app, OperaListActivity::class.java).putExtra("artist_index", 1))
        val grid = a.findViewById<RecyclerView>(R.id.rv_opera)
        assertEquals(listOf("天仙配", "女驸马"), titles(grid))
        layout(a)
        val tags = (grid.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup
        // The first tag is dropped; counts cover every opera that names the artist, so 天仙配 counts
        // for both singers.
        assertEquals(listOf("严凤英(2)", "王少舫(2)", "吴琼(1)"), tags.texts().drop(1))
        // Tag 3 is 吴琼, whose only opera is 夫妻观灯.
        tags.getChildAt(3).performClick()
        assertEquals(listOf("夫妻观灯"), titles(grid))
        // An artist_index of -1 brings a toast.
        open(OperaListActivity::class.java, Intent(app, OperaListActivity::class.java).putExtra("artist_index", -1))
        assertEquals("暂未收录，请先欣赏其他人的唱段", toast())
    }

    @Test
    fun audioFilesListLargestFirstAndDeleteWithTheRightOutcome() {
        val dir = FileUtils.getAudioDir()
        listOf("small.mp3" to 1024, "big.mp3" to 4096, "mid.mp3" to 2048, "note.txt" to 9000).forEach { (n, s) -> File(dir, n).writeBytes(ByteArray(s)) }
        AudioCacheActivity.intoActivity(host())
        val a = open(AudioCacheActivity::class.java)
        layout(a)
        val rows = a.findViewById<RecyclerView>(R.id.rv_audio_cache)
        // Rows list largest first; note.txt gets no row but is still deleted by clear all.
        assertEquals(listOf("4.00KB", "2.00KB", "1.00KB"), rows.rows().map { it[1] })
        for (expected in listOf("删除成功", "删除成功", "删除失败")) {
            // Before the third delete the file is removed outside the app, so the delete fails;
            // the dialog closes either way and the failed row stays.
            if (expected == "删除失败") File(dir, "small.mp3").delete()
            tap(rows, 0)
            confirm()
            assertEquals(expected, toast())
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
            layout(a)
        }
        assertFalse(File(dir, "big.mp3").exists() || File(dir, "mid.mp3").exists())
        assertEquals(1, rows.adapter!!.itemCount)
        a.click(R.id.btn_clear_all)
        confirm()
        assertEquals("删除成功", toast())
        assertEquals(0, rows.adapter!!.itemCount)
        assertFalse(File(dir, "note.txt").exists())
    }

    @Test
    fun historyTabsListPlayedOperasNewestFirst() {
        Paper.book().write("opera_history_list_cache", arrayListOf(opera("甲", "严凤英"), opera("乙", "王少舫")))
        ResHistoryActivity.start(host())
        val a = open(ResHistoryActivity::class.java)
        layout(a)
        assertEquals(listOf("唱段", "伴奏"), a.findViewById<View>(R.id.tabs).texts())
        val list = a.findViewById<ViewPager>(R.id.view_pager).getChildAt(0) as RecyclerView
        assertEquals(listOf("乙", "甲"), list.rows().map { it[0] })
        // The downloaded screen opens without finishing.
        assertFalse(open(ResDownloadedActivity::class.java, null).isFinishing)
    }
}

/*
 * Two lists share this screen: the accompaniments in accs and the lyric lines of the one last
 * played. loadAccs() refills accs from Bmob in place, so the adapter keeps the same list. A tap
 * goes to play(), which fills the lyric list, replaces the single MediaPlayer and updates the
 * Paper history. The refresh receiver is registered in onCreate and unregistered in onDestroy, and
 * the player is released there too.
 */
package com.telnovan.huangmei.mvvm.acc

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaPlayer
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.alibaba.android.arouter.facade.annotation.Route
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.utils.showToast
import io.paperdb.Paper

/**
 * The accompaniments, highest order first (the wanted ones, status 1, included). A tap plays one,
 * shows its lyric lines and puts it last in the Paper history "acc_history_list_cache". The list
 * reloads on the local broadcast "action_acc_refresh".
 */
@Route(path = "/acc/accList")
class AccListActivity : BaseActivity() {

    companion object {
        fun intoActivity(ctx: Context) {
            ctx.startActivity(Intent(ctx, AccListActivity::class.java))
        }
    }

    /**
     * Cleared and refilled in place, never reassigned, because the adapter holds this exact list.
     */
    private val accs = ArrayList<Acc>()
    /**
     * Backs lyricAdapter in the same way and is refilled on each play.
     */
    private val lyrics = ArrayList<String>()
    private lateinit var adapter: SimpleBrvahAdapter
    private lateinit var lyricAdapter: SimpleBrvahAdapter
    private lateinit var lyricView: RecyclerView
    /**
     * At most one player at a time: released before each new one and on destroy.
     */
    private var player: MediaPlayer? = null
    private val refreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = loadAccs()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_acc_list)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.accompaniment)
        adapter = SimpleBrvahAdapter(R.layout.item_acc, accs)
        adapter.setOnItemClickListener { _, _, i -> play(accs[i]) }
        findViewById<RecyclerView>(R.id.rv).apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = this@AccListActivity.adapter
        }
        lyricAdapter = SimpleBrvahAdapter(R.layout.item_acc_lyric, lyrics)
        lyricView = findViewById(R.id.rv_lyric)
        lyricView.layoutManager = LinearLayoutManager(mContext)
        lyricView.adapter = lyricAdapter
        // Registered before the first load, so a refresh sent while loading still reloads.
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, IntentFilter("action_acc_refresh"))
        loadAccs()
    }

    private fun loadAccs() {
        showLoading()
        // Sorted by descending "order", at most 500 rows.
        BmobQuery<Acc>().order("-order").setLimit(500).findObjects(object : FindListener<Acc>() {
            override fun done(list: MutableList<Acc>?, e: BmobException?) {
                hideLoading()
                // On error the current list stays as it was.
                if (e != null) return showToast(e.message.toString())
                accs.clear()
                accs.addAll(list!!)
                adapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * A wanted accompaniment has no file yet, so it only says so.
     */
    private fun play(acc: Acc) {
        // An empty url is treated the same way, and the player, lyrics and history are all left
        // untouched.
        if (acc.status == 1 || acc.url.isEmpty()) return showToast("伴奏征集中")
        lyrics.clear()
        // lines() splits on any line break and blank lines are dropped. For example, "A\n\n  \nB"
        // gives ["A", "B"].
        lyrics.addAll(acc.lyric.lines().filter { it.isNotBlank() })
        lyricAdapter.notifyDataSetChanged()
        // The lyric panel is hidden when the accompaniment has no non-blank lines.
        lyricView.visibility = if (lyrics.isEmpty()) View.GONE else View.VISIBLE
        player?.release()
        player = MediaPlayer().apply {
            // setDataSource can throw; the toast is shown, but the history step below still runs.
            try {
                setDataSource(acc.url)
                setOnPreparedListener { it.start() }
                prepareAsync()
            } catch (e: Exception) {
                showToast("播放失败")
            }
        }
        // Removing by objectId and then appending moves a replayed item to the end without
        // duplicates. For example, [a, b, c] with b tapped becomes [a, c, b].
        val history = Paper.book().read("acc_history_list_cache", ArrayList<Acc>())!!
        history.removeAll { it.objectId == acc.objectId }
        history.add(acc)
        Paper.book().write("acc_history_list_cache", history)
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver)
        player?.release()
    }

    /**
     * Any menu item finishes the screen; only the up arrow is set up here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return super.onOptionsItemSelected(item)
    }
}

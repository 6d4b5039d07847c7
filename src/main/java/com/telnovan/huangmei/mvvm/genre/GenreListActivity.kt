/*
 * Lists the genres stored on Bmob and opens GenreActivity for the one that is tapped. onCreate
 * binds a SimpleBrvahAdapter to the genres list, shows the loader and calls loadGenres. That
 * call's callback appends the fetched records to the same list and refreshes the adapter. Tapping
 * a row hands the Genre object itself to GenreActivity, so that screen needs no lookup by name.
 */
package com.telnovan.huangmei.mvvm.genre

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.ToolbarRoller
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.utils.cleanName

class GenreListActivity : BaseActivity() {

    lateinit var recyclerView: RecyclerView
    lateinit var adapter: SimpleBrvahAdapter
    /**
     * This list is shared with the adapter as its data, so entries are added here in place rather
     * than by replacing the list.
     */
    var genres = ArrayList<Genre>()

    companion object {
        fun start(ctx: Context) {
            ctx.startActivity(Intent(ctx, GenreListActivity::class.java))
        }
    }

    /**
     * Fetches genres that are not marked deleted and have an avatar field, sorted by order
     * descending, since Bmob reads the leading minus as descending.
     */
    private fun loadGenres() {
        BmobQuery<Genre>()
            .addWhereEqualTo("isDeleted", false)
            .addWhereExists("avatar")
            .order("-order")
            .findObjects(
                object : FindListener<Genre>() {
                    override fun done(list: MutableList<Genre>?, e: BmobException?) {
                        hideLoading()
                        // On an error or an empty result the loader is still hidden, but the list
                        // stays empty and nothing else is shown to the user.
                        if (!list.isNullOrEmpty() && e == null) {
                            genres.addAll(
                                list.map {
                                    // Cleans each name in place on the fetched object before
                                    // adding it, so GenreActivity later receives the cleaned name.
                                    it.name = it.name.cleanName()
                                    it
                                })

                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, unlike the other window setup below.
        transparentNavigationbar()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_genre_list)
        recyclerView = findViewById(R.id.rv)
        this.window.statusBarColor = ContextCompat.getColor(mContext, R.color.transparent)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.top_genre)
        adapter = SimpleBrvahAdapter(R.layout.item_genre, genres)
        recyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
        recyclerView.hasFixedSize()
        adapter.openLoadAnimation(SlideInBottomAnimation())
        // Uses the tapped position as an index into genres.
        adapter.setOnItemClickListener { _, _, i -> GenreActivity.start(ctx, genre = genres[i]) }
        ToolbarRoller().attach(findViewById<View>(R.id.toolbar), recyclerView)
        // Paired with hideLoading in the query callback, which runs on every outcome.
        showLoading()
        loadGenres()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        finish()
        return super.onOptionsItemSelected(menuItem)
    }
}

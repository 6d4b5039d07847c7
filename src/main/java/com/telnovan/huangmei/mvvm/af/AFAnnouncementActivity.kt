/*
 * Shows one type of announcement in a list and opens the tapped item in WebViewActivity. The type
 * comes from an intent extra and picks the title, the row layout and the albumId the view model
 * queries. The adapter wraps the view model's own announcements list, which the view model refills
 * in place. A callback on isLoading shows the loading view while a fetch runs and redraws the list
 * when it ends.
 */
package com.telnovan.huangmei.mvvm.af

import android.content.Context
import android.content.Intent
import androidx.databinding.Observable
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.MenuItem

import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.ui.WebViewActivity

class AFAnnouncementActivity : BaseActivity() {

    companion object {
        const val AF_ANNOUNCEMENT_TYPE = "AF_ANNOUNCEMENT_TYPE"

        /**
         * The default type 0 takes the plain title and row layout.
         */
        fun intoActivity(ctx: Context, type: Int = 0) {
            val intent = Intent(ctx, AFAnnouncementActivity::class.java)
            intent.putExtra(AF_ANNOUNCEMENT_TYPE, type)
            ctx.startActivity(intent)
        }
    }

    lateinit var adapter: SimpleBrvahAdapter

    val viewModel = AFAnnouncementViewModel()

    var aType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_afannouncement)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = ContextCompat.getColor(mContext, R.color.blue_dark)
        }

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // A missing extra gives 0.
        aType = intent.getIntExtra(AF_ANNOUNCEMENT_TYPE, 0)
        title = when {
            aType == 9 -> "艺术节官方公告"
            aType == 8 -> "媒体报道"
            else -> "艺术节新闻"
        }
        // Must be set before the fetch at the end of onCreate, because the query filters albumId
        // by it.
        viewModel.announcementType = aType
        // Only type 8 uses the row layout with an image.
        adapter = if (aType != 8) {
            SimpleBrvahAdapter(R.layout.item_af_announcement, viewModel.announcements)
        } else {
            SimpleBrvahAdapter(
                R.layout.item_af_announcement_with_image, viewModel.announcements)
        }

        findViewById<RecyclerView>(R.id.rv_af_announcement).adapter = adapter
        findViewById<RecyclerView>(R.id.rv_af_announcement).layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_af_announcement).hasFixedSize()

        // Registered before the fetch so the end of the first load is seen; the list is redrawn
        // when loading ends, even after a failed query.
        viewModel.isLoading.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (viewModel.isLoading.get()) {
                    showLoading()
                } else {
                    adapter.notifyDataSetChanged()
                    hideLoading()
                }
            }
        })

        // The position indexes the same list the adapter shows.
        adapter.setOnItemClickListener { _, _, position ->
            WebViewActivity.intoActivity(
                mContext,
                viewModel.announcements[position].url,
                viewModel.announcements[position].title)
        }

        viewModel.fetchAFAnnouncements()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any menu item, including the home-up arrow, closes the screen.
        finish()
        return false
    }
}

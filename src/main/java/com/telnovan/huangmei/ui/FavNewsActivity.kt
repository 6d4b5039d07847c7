package com.telnovan.huangmei.ui

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.WebViewPresenter
import io.paperdb.Paper

/**
 * The web pages saved as favourites on the web page screen (Paper "fav_fav_info"); a tap opens one.
 */
class FavNewsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val favs = Paper.book().read("fav_fav_info", ArrayList<WebInfo>())!!
        val list = ListView(this)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, favs.map { it.title ?: it.url })
        list.setOnItemClickListener { _, _, position, _ ->
            WebViewPresenter.presentWeb(this, favs[position].url, favs[position].title)
        }
        setContentView(list)
    }
}

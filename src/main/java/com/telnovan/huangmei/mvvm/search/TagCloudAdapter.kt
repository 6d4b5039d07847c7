/*
 * Feeds SearchKeyword display texts to a tag cloud view as centered white TextViews, one per
 * keyword. keywords is assigned or filled from outside. getCount and getView read it by position,
 * so the views built match the list at the time the cloud asks for them.
 */
package com.telnovan.huangmei.mvvm.search

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.moxun.tagcloudlib.view.TagsAdapter
import com.telnovan.huangmei.R
import com.telnovan.huangmei.mvvm.image.SearchKeyword

class TagCloudAdapter : TagsAdapter() {
    var keywords = ArrayList<SearchKeyword>()

    override fun getCount(): Int {
        return keywords.size
    }

    override fun getPopularity(position: Int): Int {
        // Popularity cycles from 0 to 6 by position, e.g. position 9 gives 2, so it does not
        // reflect a keyword's search count.
        return position % 7
    }

    override fun onThemeColorChanged(view: View?, themeColor: Int) {
        if (view is TextView) view.setTextColor(themeColor)
    }

    override fun getView(context: Context?, position: Int, parent: ViewGroup?): View {
        val tv = TextView(context)
        tv.text = keywords[position].displayText
        tv.gravity = Gravity.CENTER
        context?.let {
            // Without a context, the text keeps TextView's default color.
            tv.setTextColor(ContextCompat.getColor(it, R.color.white))
        }
        return tv
    }
}

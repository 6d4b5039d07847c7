/*
 * Sets up festival data through preferences and saved rows. It then checks the count-down text,
 * which screen each section button opens, the announcement list, and the schedule pages with their
 * map link.
 */
package com.telnovan.huangmei.community

import android.view.*
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.telnovan.huangmei.R
import com.telnovan.huangmei.mvvm.af.*
import com.telnovan.huangmei.mvvm.map.MapActivity
import com.telnovan.huangmei.utils.Constants
import com.telnovan.huangmei.utils.SharedPreferencesUtil
import org.junit.Assert.*
import org.junit.*
import org.robolectric.*
import java.text.SimpleDateFormat
import java.util.Locale

/** The art festival: count-down, announcements, and the schedule with its map. */
class FestivalTest : CommunityTest() {
    @Test
    fun festivalCountsDownToTheOpeningAndOpensItsSections() {
        // The opening date is three days from now, in the activity's yyyy-MM-dd format, so the
        // count-down reads three days.
        val opening = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(System.currentTimeMillis() + 3 * 86400000L)
        SharedPreferencesUtil.putString("art_festival_info", """{"startDate":"$opening","showCountDown":true}""")
        val a = open<ArtFestivalActivity> { ArtFestivalActivity.intoActivity(it) }
        assertEquals("距开幕还有3天", a.findViewById<TextView>(R.id.tv_countdown).text.toString())
        val root = a.findViewById<ViewGroup>(android.R.id.content)
        root.byText("公告")!!.performClick()
        // Announcements open with album type 9.
        assertEquals(9, started(a)!!.getIntExtra(AFAnnouncementActivity.AF_ANNOUNCEMENT_TYPE, 0))
        root.byText("日程")!!.performClick()
        assertEquals(AFScheduleActivity::class.java.name, started(a)!!.component!!.className)
    }

    @Test
    fun announcementsListsAllOfTheirAlbumAndOpensOne() {
        // Saves twelve announcements in album 9 and one report in album 8.
        table("FocusNews", (1..12).map { """{"title":"公告","url":"http://127.0.0.1/$it","albumId":9,"sortOrder":$it,"status":0}""" }
            + """{"title":"报道","albumId":8,"status":0}""")
        val a = open<AFAnnouncementActivity> { AFAnnouncementActivity.intoActivity(it, 9) }
        layout(a)
        assertEquals("艺术节官方公告", a.title)
        val rv = a.findViewById<RecyclerView>(R.id.rv_af_announcement)
        // Only album 9 is listed, and the first row is the one with the highest sortOrder, 12.
        assertEquals(12, rv.adapter!!.itemCount)
        rv.at(0).performClick()
        assertEquals("http://127.0.0.1/12", started(a)!!.getStringExtra(Constants.WEBVIEW_URL))
    }

    @Test
    fun scheduleHasAPagePerTypeAndShowsAnEventsPlaceOnTheMap() {
        val points = """[{"lat":30.5,"lon":117.0,"title":"黄梅戏大剧院"}]"""
        // Saves two events of type 1 and one of type 3, each with the same one-point place list.
        for ((title, type) in listOf("开幕式" to 1, "展演" to 1, "闭幕式" to 3))
            AfSchedule(title, "10-01", "在$title", type, "", "", "", points).save()
        val a = open<AFScheduleActivity> { AFScheduleActivity.intoActivity(it) }
        layout(a)
        // The pager has four pages, while the first page lists only the two type 1 events.
        assertEquals(4, a.findViewById<ViewPager>(R.id.container).adapter!!.count)
        val rv = (a.fragments[0] as AFScheduleActivity.PlaceholderFragment).recyclerView
        layout(a)
        assertEquals(2, rv.adapter!!.itemCount)
        rv.at(0).byText("在开幕式")!!.performClick()
        // The map is built from the intent the tap started, and it takes its title from the
        // point's title.
        val map = Robolectric.buildActivity(MapActivity::class.java, started(a)).setup().get()
        assertEquals("黄梅戏大剧院", map.title)
    }
}

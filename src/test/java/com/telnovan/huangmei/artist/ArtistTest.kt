/*
 * Seeds twelve artists, then checks the list's paging and filters, picking an artist from the list
 * and from a dialog, the rating list and the artist page.
 */
package com.telnovan.huangmei.artist

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.telnovan.huangmei.R
import com.telnovan.huangmei.mvvm.artist.*
import com.telnovan.huangmei.search.*
import com.telnovan.huangmei.tool.BgService
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class ArtistTest : RoboTest() {
    @Before
    fun artists() {
        // minOf maps artist 0 to the first award and artist 1 to the second. All the rest share
        // the third entry, so each award filter matches exactly one artist.
        val specials = listOf("梅花奖", "白玉兰", "")
        // order runs from 100 down to 89, ratingCount cycles from 0 to 3, searchCount runs from 20
        // down to 9, and only a11 is deleted.
        table("Artist", (0 until 12).joinToString(",", "[", "]") {
            """{"objectId":"a$it","name":"演员$it","pinyin":"y$it","order":${100 - it},"ratingCount":${it % 4},"searchCount":${20 - it},
            "special":"${specials[minOf(it, 2)]}","isDeleted":${it == 11}}"""
        })
    }

    private fun ArtistListActivity.names() = artists.map { (it as Artist).name }

    @Test
    fun artistListPagesFiltersOneAtATimeAndOpensPickedArtists() {
        ArtistListActivity.launch(app)
        val a = open<ArtistListActivity>()
        // A first page holds ten artists. The scroll to the end adds only one more, because the
        // deleted a11 is left out.
        assertEquals((0 until 10).map { "演员$it" }, a.names())
        scrollToEnd(a, R.id.rv_artist)
        assertEquals(11, a.artists.size)
        click(a.typeAdapter, 2)
        click(a.specialAdapter, 0)
        assertEquals(listOf("演员0"), a.names())
        click(a.typeAdapter, 2)
        click(a.specialAdapter, 1)
        assertEquals(listOf("演员1"), a.names())
        // Type 0 clears the award filter and goes back to a first page of ten.
        click(a.typeAdapter, 0)
        assertEquals(10, a.artists.size)
        assertEquals("", a.specialFilter)
        tap(a, R.id.rv_artist, 3)
        assertEquals("演员3", picked())
        click(a.typeAdapter, 1)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        idle()
        assertEquals("演员0", picked())
        // a0 began with a searchCount of 20, so the pick from the dialog added one search.
        assertEquals(21, rows("Artist")[0]["searchCount"].asInt)
    }

    private fun picked() = (started()!!.getSerializableExtra("artist") as Artist).name

    @Test
    fun aFilterTappedWhileAPageLoadsLeavesPagingOn() {
        ArtistListActivity.launch(app)
        val a = open<ArtistListActivity>()
        layout(a)
        // Scrolling to position 9 asks for the next page. The filter tap comes while that page
        // loads, and paging must still reach all eleven artists.
        a.findViewById<RecyclerView>(R.id.rv_artist).scrollToPosition(9)
        layout(a)
        click(a.typeAdapter, 0)
        scrollToEnd(a, R.id.rv_artist)
        assertEquals(11, a.artists.size)
    }

    @Test
    fun rankingOpensAnArtistPageWhichAlsoOpensByName() {
        ArtistRatingActivity.start(app)
        val r = open<ArtistRatingActivity>()
        assertEquals(11, r.artists.size)
        // Among a0 to a10, a ratingCount of 3 belongs to a3 and a7, and 2 belongs to a2, a6 and
        // a10, so the top three read 3, 3, 2.
        assertEquals(listOf(3, 3, 2), r.artists.take(3).map { it.ratingCount })
        layout(r)
        val row = r.findViewById<RecyclerView>(R.id.rv).findViewHolderForAdapterPosition(0)!!.itemView
        (row.findViewById<TextView>(R.id.tv_artist_name).parent as ViewGroup).performClick()
        assertTrue(r.isFinishing)
        val p = open<ArtistActivity>()
        assertEquals(r.artists[0].name, p.title.toString())
        assertEquals(2, pages(p).count)
        ArtistActivity.start(app, name = "演员5", fromSearch = true)
        assertEquals("演员5", open<ArtistActivity>().title.toString())
        assertEquals("update_search_count_artist", startedService(BgService::class.java)!!.action)
        ArtistActivity.start(app, name = "无名")
        assertTrue(open<ArtistActivity>().isFinishing)
    }
}

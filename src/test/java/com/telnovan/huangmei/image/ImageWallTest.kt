/*
 * Tests three picture lists that read from the local Bmob replacement, with no picture server.
 * They are the home wall fragment with its paging, pull-to-refresh and pager launch; the keyword
 * wall built from artist names; and a status-filtered list whose items open an edit dialog.
 * Pictures come from savePic, and the home wall's loaded list is inspected through the static
 * HomeImageWallFragment.mPics.
 */
package com.telnovan.huangmei.image

import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.HmPic
import com.telnovan.huangmei.mvvm.image.PicListActivity
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.ui.HomeImageWallFragment
import com.telnovan.huangmei.ui.ImagePagerActivity
import com.telnovan.huangmei.ui.ImageWallActivity
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ImageWallTest {
    /**
     * A getter, so each read sees the static list as it is at that moment.
     */
    private val pics get() = HomeImageWallFragment.mPics

    @Before
    fun setUp() = agreed()

    private fun RecyclerView.tap(position: Int) {
        // Scrolling and a layout pass make the holder exist before it is looked up.
        scrollToPosition(position)
        layout(context as android.app.Activity)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun homeWallPagesRefreshesAndOpensThePager() {
        // Sorts 0 to 54 are visible; the deleted sort 99 saved next is left out, so 55 rows count,
        // not 56.
        repeat(55) { savePic(it) }
        savePic(99) { isDeleted = true }
        // The tab as HomeActivity makes it, on its own: the other tabs fetch from web APIs.
        val home = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        val wall = HomeImageWallFragment.newInstance()
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, wall).commitNow()
        idle()
        val rv = wall.requireView().findViewById<RecyclerView>(R.id.rv_wall)
        assertEquals(50, pics.size)
        // The first page holds 50, highest sort first.
        assertEquals(54, pics[0].sort)

        // Showing the last item loads the next page: the remaining five, down to sort 0.
        rv.scrollToPosition(49)
        layout(home)
        idle()
        assertEquals(55, pics.size)
        assertEquals(0, pics.last().sort)

        rv.scrollToPosition(0)
        layout(home)
        savePic(80)
        // The refresh listener is a private field, read by reflection so that onRefresh can be
        // called as a pull would call it; the list then restarts at one page of 50 with the new
        // sort 80 first.
        val refresh = wall.requireView().findViewById<SwipeRefreshLayout>(R.id.xsrl_wall)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idle()
        assertEquals(listOf(80, 54), pics.take(2).map { it.sort })
        assertEquals(50, pics.size)

        rv.tap(2)
        // The tapped position is stored for the pager to read.
        assertEquals(2, HomeImageWallFragment.currentIndex)
        assertEquals(ImagePagerActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun keywordWallShowsEachArtistsPicturesAndOpensOne() {
        savePic(1) { artist = "A" }
        savePic(3) { artist2 = "B" }
        savePic(2) { artist = "C" }
        savePic(5) { artist = "A"; isDeleted = true }
        val from = caller()
        // Keyword A-B matches artist A or artist2 B; C and the deleted picture drop out, leaving
        // sorts 3 and 1 with 3 first.
        ImageWallActivity.intoActivity(from, "A-B")
        val wall = Robolectric.buildActivity(ImageWallActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        idle()
        val rv = wall.findViewById<RecyclerView>(R.id.rv_image_wall)
        assertEquals(2, rv.adapter!!.itemCount)
        rv.tap(0)
        val shown = shadowOf(wall).nextStartedActivity
        assertEquals("pic 3", shown.getStringExtra("big_image_description"))
        assertEquals(3, (shown.getSerializableExtra("big_image") as HmPic).sort)
    }

    @Test
    fun reviewListEditsAPendingPicture() {
        login(level = 100)
        val pending = savePic(1) { status = 1 }
        savePic(2) { status = 0 }
        val from = caller()
        // Argument 1 lists only status-1 pictures, so there is one row.
        PicListActivity.start(from, 1)
        val list = Robolectric.buildActivity(PicListActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        idle()
        val rv = list.findViewById<RecyclerView>(R.id.rv_pic_list)
        assertEquals(1, rv.adapter!!.itemCount)
        rv.tap(0)
        val panel = ShadowDialog.getLatestDialog() as AlertDialog
        panel.findViewById<EditText>(R.id.et_status)!!.setText("0")
        panel.findViewById<EditText>(R.id.et_order)!!.setText("9")
        panel.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        val row = stored("HmPic", pending.objectId)
        // Saving the dialog writes both edited fields to the row.
        assertEquals(0 to 9, row["status"].asInt to row["sort"].asInt)
    }
}

/*
 * Tests two card-rating screens whose like and dislike buttons swipe the top card away and write
 * the rating to the Bmob replacement. The swipe helper clicks a button inside ll_rate, then
 * advances the main looper clock by two seconds so the fling and its delayed callbacks finish.
 */
package com.telnovan.huangmei.image

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.lorentzos.flingswipe.SwipeFlingAdapterView
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.HmPic
import com.telnovan.huangmei.mvvm.image.ImageSliderActivity
import com.telnovan.huangmei.ui.TinderActivity
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RatingTest {
    @Before
    fun setUp() = agreed()

    private fun swipe(a: Activity, button: Int) {
        a.findViewById<View>(R.id.ll_rate).findViewById<View>(button).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    /**
     * All 921 rows written below start at sort 10, so a one-step rise or fall is visible.
     */
    @Test
    fun tinderFetchesMoreAndRightRaisesSortLeftLowersIt() {
        // p0 waits for review, so only the screen's own list brings it; Tinder skips up to 899 at random.
        File(bmobDir().apply { mkdirs() }, "HmPic.json").writeText((0..920).joinToString(",", "[", "]") {
            """{"objectId":"p$it","url":"","description":"pic $it","sort":10,"status":${if (it == 0) 1 else 0}}"""
        })
        val from = caller()
        TinderActivity.intoActivity(from, arrayListOf(HmPic().apply { objectId = "p0"; sort = 10; description = "mine" }), 20, 1)
        val a = Robolectric.buildActivity(TinderActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        layout(a)
        idle()
        layout(a)
        val cards = a.findViewById<SwipeFlingAdapterView>(R.id.fling_view).adapter
        // The one picture passed in plus 20 fetched gives 21 cards.
        assertEquals(21, cards.count)
        assertEquals("mine", a.findViewById<TextView>(R.id.tv_desc).text)
        val second = cards.getItem(1) as HmPic
        swipe(a, R.id.iv_like)
        layout(a)
        swipe(a, R.id.iv_dislike)
        assertEquals(11, stored("HmPic", "p0")["sort"].asInt)
        assertEquals(9, stored("HmPic", second.objectId)["sort"].asInt)
        // Two cards swiped away leave 19, and the description follows the new top card.
        assertEquals(19, cards.count)
        assertEquals((cards.getItem(0) as HmPic).description, a.findViewById<TextView>(R.id.tv_desc).text)
    }

    @Test
    fun sliderLikeAddsThreeDislikeOneAndRefillsWithNewPictures() {
        repeat(45) { savePic(it) }
        val from = caller()
        ImageSliderActivity.start(from)
        val a = Robolectric.buildActivity(ImageSliderActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        idle()
        layout(a)
        val first = a.getPics()[0]
        val second = a.getPics()[1]
        swipe(a, R.id.iv_like)
        layout(a)
        swipe(a, R.id.iv_dislike)
        // A like adds 3 to likeCount and a dislike adds 1.
        assertEquals(3, stored("HmPic", first.objectId)["likeCount"].asInt)
        assertEquals(1, stored("HmPic", second.objectId)["likeCount"].asInt)
        // Two swipes leave 18 cards.
        assertEquals(18, a.getPics().size)
        // A long press refills the cards: 18 kept plus 20 new gives 38 distinct ids, so no picture
        // repeats.
        a.findViewById<View>(R.id.iv_dislike).performLongClick()
        idle()
        assertEquals(38, a.getPics().map { it.objectId }.toSet().size)
    }
}

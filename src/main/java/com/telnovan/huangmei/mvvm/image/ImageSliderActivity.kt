/*
 * Runs a swipe-card screen over HmPic records fetched from Bmob. The pics list is shared by the
 * activity, the TinderAdapter and the fling view. loadPics appends pages of 20 and advances
 * nextSkip. Each swipe removes pics[0] and raises likeCount on the swiped record. When the deck
 * nears empty, the next page is requested. The loading flag stops overlapping queries, and the
 * description TextView always mirrors pics[0].
 */
package com.telnovan.huangmei.mvvm.image

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.BmobQueryResult
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import cn.bmob.v3.listener.SQLQueryListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lorentzos.flingswipe.SwipeFlingAdapterView
import com.umeng.analytics.MobclickAgent
import com.telnovan.huangmei.ads.BaseAdActivity
import com.telnovan.huangmei.bmob.incrementField
import com.telnovan.huangmei.entity.HmPic
import com.telnovan.huangmei.ui.adapter.TinderAdapter
import com.telnovan.huangmei.utils.SharedPreferencesUtil
import com.telnovan.huangmei.utils.toast
import com.telnovan.huangmei.utils.convertText
import com.telnovan.huangmei.R

class ImageSliderActivity : BaseAdActivity() {

  private var tinderAdapter: TinderAdapter? = null
  private lateinit var flingView: SwipeFlingAdapterView

  private var pics = ArrayList<HmPic>()
  private var totalPic = 5000

  fun getPics() = pics

  /**
   * This is called from inside the query callback, which clears the flag whatever the result.
   */
  fun setLoading(isLoading: Boolean) {
    loading = isLoading
  }

  private var loading = false

  /**
   * Where the next page starts; past the last page it starts over.
   */
  private var nextSkip = 0

  /**
   * The method returns at once while a query is still out. On failure nextSkip is unchanged, so
   * the next call asks for the same page again.
   */
  fun loadPics() {
    if (loading) return
    val query = BmobQuery<HmPic>().apply {
      addWhereNotEqualTo("isDeleted", true)
      addWhereEqualTo("status", 0)
      setLimit(20)
      order("updatedAt")
      setSkip(nextSkip)
    }
    // The flag is set before findObjects so that a second trigger arriving before the callback is
    // ignored.
    loading = true
    query.findObjects(object : FindListener<HmPic>() {
      override fun done(list: List<HmPic>?, e: BmobException?) {
        hideLoading()
        setLoading(false)
        if (list != null && e == null) {
          for (pic in list) {
            pic.description = convertText(pic.description)
            pic.artist = convertText(pic.artist)
            pic.artist2 = convertText(pic.artist2)
          }
          // For example, with nextSkip at 40 and 20 rows back, the next query skips 60. An empty
          // page resets it to 0, so the deck cycles from the oldest updatedAt again.
          nextSkip = if (list.isEmpty()) 0 else nextSkip + list.size

          // The text is filled here only when no card is showing yet; otherwise the top card and
          // its text stay as they are.
          if (pics.isEmpty() && list.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_desc_slider).text = list[0].description
          }
          pics.addAll(list)
          tinderAdapter?.notifyDataSetChanged()
        }
      }
    })
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    transparentStatusBarFullScreen()
    makeNavigationBarTransparent()
    setContentView(R.layout.activity_image_slider)

    flingView = findViewById<SwipeFlingAdapterView>(R.id.fling_view)
    tinderAdapter = TinderAdapter(ctx, pics)
    flingView.adapter = tinderAdapter

    flingView.setFlingListener(object : SwipeFlingAdapterView.onFlingListener {
      override fun removeFirstObjectInAdapter() {
        // The top card is always pics[0], so it is dropped here, and the description moves to the
        // new head if one is left.
        pics.removeAt(0)
        tinderAdapter?.notifyDataSetChanged()
        if (pics.isNotEmpty()) {
          findViewById<TextView>(R.id.tv_desc_slider).text = pics[0].description.toString()
        }
      }

      // Swiping toward the end both fetches the next page and tries an interstitial ad.
      override fun onAdapterAboutToEmpty(position: Int) {
        loadPics()
        loadInterstitialAd()
      }

      // Both swipe callbacks raise likeCount. This one adds 1 and logs dislike, while the right
      // exit adds 3 and logs like.
      override fun onLeftCardExit(dataObject: Any?) {
        (dataObject as? HmPic)?.incrementField("likeCount", 1)
        MobclickAgent.onEvent(mContext, "do_tinder_swipe", "dislike")
      }

      override fun onRightCardExit(dataObject: Any?) {
        (dataObject as? HmPic)?.incrementField("likeCount", 3)
        MobclickAgent.onEvent(mContext, "do_tinder_swipe", "like")
      }

      // The sign of scrollProgress picks which badge fades in. For example, -0.4 sets iv_hate to
      // 0.4 alpha and iv_like to 0.
      override fun onScroll(scrollProgress: Float) {
        if (flingView.selectedView != null) {
          val v: View = flingView.selectedView
          if (v.findViewById<View>(R.id.iv_hate) != null && v.findViewById<View>(R.id.iv_like) != null) {
            v.findViewById<View>(R.id.iv_hate).setAlpha(if (scrollProgress < 0) -scrollProgress else 0f)
            v.findViewById<View>(R.id.iv_like).setAlpha(if (scrollProgress > 0) scrollProgress else 0f)
          }
        }
      }
    })

    flingView.setOnItemClickListener { _, _ -> toggleBottomSheet() }
    // When pics is empty the buttons have nothing to swipe, so they toast and close the screen.
    findViewById<ImageView>(R.id.iv_like).setOnClickListener {
      if (pics.isNotEmpty()) {
        flingView.topCardListener?.selectRight()
        MobclickAgent.onEvent(mContext, "do_tinder_click", "like")
      } else {
        toast(getString(R.string.no_data))
        finish()
      }
    }
    findViewById<ImageView>(R.id.iv_dislike).setOnClickListener {
      if (pics.isNotEmpty()) {
        flingView.topCardListener?.selectLeft()
        MobclickAgent.onEvent(mContext, "do_tinder_click", "dislike")
      } else {
        toast(getString(R.string.no_data))
        finish()
      }
    }

    findViewById<ImageView>(R.id.iv_like).setOnLongClickListener { true }
    // A long press on dislike forces another fetch, still subject to the loading flag.
    findViewById<ImageView>(R.id.iv_dislike).setOnLongClickListener {
      loadPics()
      true
    }

    // The count arrives asynchronously. The read below happens before this callback, so totalPic
    // takes the value saved on an earlier run, or 100 the first time.
    BmobQuery<HmPic>().doSQLQuery("select count(objectId) from HmPic where status = 0 and isDeleted = false", object : SQLQueryListener<HmPic>() {
      override fun done(bmobQueryResult: BmobQueryResult<HmPic>?, e: BmobException?) {
        if (e == null && bmobQueryResult != null) {
          SharedPreferencesUtil.putInt("totalPic", bmobQueryResult.count)
        }
      }
    })
    totalPic = SharedPreferencesUtil.getInt("totalPic", 100)

    // The spinner shown here is hidden in the findObjects callback, on success or failure alike.
    showLoading()
    loadPics()
  }

  /**
   * Toggles between expanded and collapsed. Any state other than expanded, including hidden or
   * dragging, expands the sheet, and only expanding is logged.
   */
  fun toggleBottomSheet() {
    val bottomSheet = BottomSheetBehavior.from(findViewById<View>(R.id.bottom_sheet))
    if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
      bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED)
    } else {
      bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED)
      MobclickAgent.onEvent(ctx, "expand_tinder_detail")
    }
  }

  companion object {
    @JvmStatic
    fun start(ctx: Context) {
      val i = Intent(ctx, ImageSliderActivity::class.java)
      ctx.startActivity(i)
    }
  }
}

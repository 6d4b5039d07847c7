/*
 * Shows theatre organizations as a horizontal card slider, with text switchers, two crossfading
 * name labels, a map image and a moving dot above it. Loading is driven by the view model's
 * isLoading flag: when it turns false with data, the activity builds the switchers, labels, map
 * points and card list, in that order, from viewModel.orgs. Card scrolls and clicks then go
 * through onActiveCardChange(pos), which animates every widget to the chosen organization.
 * currentPosition and locationPoints are shared state, and locationPoints is indexed in step with
 * viewModel.orgs.
 */
package com.telnovan.huangmei.mvvm.organization

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import androidx.databinding.Observable
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import android.widget.ViewSwitcher

import co.mobiwise.materialintro.shape.Focus
import co.mobiwise.materialintro.shape.FocusGravity
import co.mobiwise.materialintro.shape.ShapeType
import co.mobiwise.materialintro.view.MaterialIntroView

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.ramotion.cardslider.CardSliderLayoutManager
import com.ramotion.cardslider.CardSnapHelper
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.mvvm.news.NewsListActivity
import com.telnovan.huangmei.ui.DisplayImageActivity
import com.telnovan.huangmei.utils.PhoneUtils
import com.telnovan.huangmei.utils.Settings
import com.telnovan.huangmei.utils.ToastUtil
import com.telnovan.huangmei.views.cardSlider.SliderAdapter

import kotlinx.android.synthetic.main.activity_organization_list.*

import java.util.ArrayList

/**
 * Registers this screen with ARouter under a path, so it can be opened by route as well as by
 * intoActivity.
 */
@Route(path = "/org/orgList")
class OrganizationListActivity : BaseActivity() {
  /**
   * Label positions in pixels: countryOffset1 is where the visible name rests, countryOffset2 is
   * the parked spot for the hidden one; both are set in initCountryText.
   */
  private var countryOffset1: Int = 0
  private var countryOffset2: Int = 0
  private var countryAnimDuration: Long = 0

  /**
   * Index into viewModel.orgs of the card whose details are shown; starts at the first card.
   */
  private var currentPosition: Int = 0

  lateinit var viewModel: OrganizationListViewModel
  /**
   * One entry per organization, in the same order as viewModel.orgs, holding the dot position for
   * that organization's map.
   */
  var locationPoints = ArrayList<AddressPoints>()
  private lateinit var sliderAdapter: SliderAdapter

  private var layoutManger: CardSliderLayoutManager? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    transparentNavigationbar()

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      window.statusBarColor = ContextCompat.getColor(mContext, R.color.temperature_background)
    }
    setContentView(R.layout.activity_organization_list)
    setSupportActionBar(toolbar)
    supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    title = "精品剧院"

    // Makes the map area square by setting its height to the screen width, the same width later
    // passed as mapSize to AddressPoints.
    rl_map.layoutParams.height = PhoneUtils.getWidth(mContext).toInt()
    viewModel = OrganizationListViewModel()
    viewModel.isLoading.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
      override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
        if (viewModel.isLoading.get()) {
          showLoading()
        } else {
          hideLoading()
          if (viewModel.orgs.size > 0) {
            initGreenDot()
            initSwitchers()
            initCountryText()
            viewModel.orgs[0].mapInfo?.imageUrl?.let { showMap(it) }
            val width = PhoneUtils.getWidth(mContext)
            val height = PhoneUtils.getHeight(mContext)
            viewModel.orgs.forEach {
              // Organizations without mapInfo still get a point at (0, 0), so indexes stay aligned
              // with viewModel.orgs.
              val addressPoint = if (it.mapInfo != null) AddressPoints(it.mapInfo!!.x, it.mapInfo!!.y, width.toInt(), height.toInt()) else AddressPoints()
              locationPoints.add(addressPoint)
            }
            initRecyclerView()
          }

          // no weather yet, or the last refresh is older than the refresh gap
          if (viewModel.orgs.size <= 0 || viewModel.orgs[0].weatherInfo == null || (viewModel.orgs[0].weatherInfo?.refreshTime ?: System.currentTimeMillis()) + Settings.HE_WEATHER_GAP_TIME <= System.currentTimeMillis()) {
            // A weatherInfo with a null refreshTime does not trigger this, because the elvis uses
            // now and now + gap is later than now when the gap is positive. With a refreshTime 10
            // minutes old and a 30 minute gap, the sum is still in the future and no refresh
            // starts.
            WeatherService.start(mContext, viewModel.orgs)
          }
        }
      }
    })
    viewModel.fetchOrganizations()
  }

  /**
   * Places the dot for the first organization once the map has been laid out. The listener reads
   * locationPoints[0] only when it fires, so entries added after this call are visible to it.
   */
  private fun initGreenDot() {
    ts_map.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
      override fun onGlobalLayout() {
        // The listener is removed only on API 16 and above; on older versions it stays attached
        // and repositions the dot on every layout pass.
        if (Build.VERSION.SDK_INT >= 16) {
          ts_map.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
        green_dot.x = locationPoints[0].mapX.toFloat()
        green_dot.y = locationPoints[0].mapY.toFloat()
      }
    })
  }

  private fun initRecyclerView() {
    // The adapter gets the list, its size and the click listener that handles card taps.
    sliderAdapter = SliderAdapter(this.viewModel.orgs, this.viewModel.orgs.size, OnCardClickListener())
    rv_card.adapter = sliderAdapter
    rv_card.layoutManager = CardSliderLayoutManager(mContext)
    rv_card.setHasFixedSize(true)
    rv_card.addOnScrollListener(object : RecyclerView.OnScrollListener() {

      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          this@OrganizationListActivity.onActiveCardChange()
        }
      }
    })

    // Kept so onActiveCardChange can ask which card is active without casting again.
    layoutManger = rv_card.layoutManager as CardSliderLayoutManager

    // Snapping makes the slider settle on one card, so the active position is well defined when
    // scrolling stops.
    CardSnapHelper().attachToRecyclerView(rv_card)

    // one-time tip pointing at the card list
    MaterialIntroView.Builder(this)
            .enableDotAnimation(true)
            .enableIcon(true)
            .setFocusGravity(FocusGravity.RIGHT)
            .setFocusType(Focus.MINIMUM)
            .setDelayMillis(500)
            .enableFadeAnimation(true)
            .performClick(true)
            .setInfoText("点击切换剧院")
            .setShape(ShapeType.CIRCLE)
            .setMaskColor(Color.parseColor("#99000000"))
            .setTarget(rv_card)
            .setUsageId("org_tip") //this is a unique ID
            .show()
  }

  /**
   * Runs when scrolling goes idle. It skips NO_POSITION and an unchanged position, so a scroll
   * that lands on the same card, or one already handled by a click, does not replay the
   * animations.
   */
  private fun onActiveCardChange() {
    val pos = layoutManger!!.getActiveCardPosition()
    if (pos == RecyclerView.NO_POSITION || pos == currentPosition) {
      return
    }

    onActiveCardChange(pos)
  }

  private fun onActiveCardChange(pos: Int) {
    val organization = viewModel.orgs[pos]

    val animH = intArrayOf(R.anim.slide_in_right, R.anim.slide_out_left)
    val animV = intArrayOf(R.anim.slide_in_top, R.anim.slide_out_bottom)

    // Moving to an earlier card, for example from 3 to 1, flips the horizontal and vertical
    // animations so the text enters from the opposite side.
    val left2right = pos < currentPosition
    if (left2right) {
      animH[0] = R.anim.slide_in_left
      animH[1] = R.anim.slide_out_right

      animV[0] = R.anim.slide_in_bottom
      animV[1] = R.anim.slide_out_top
    }

    setCountryText(organization.name, left2right)
    ts_temperature.setInAnimation(mContext, animH[0])
    ts_temperature.setOutAnimation(mContext, animH[1])
    // When the organization has no weather, the temperature switcher keeps showing the previous
    // text.
    organization.weatherInfo?.let {
      ts_temperature.setText("${it.cond_txt} ${it.tmp} °C")
    }

    ts_place.setInAnimation(mContext, animV[0])
    ts_place.setOutAnimation(mContext, animV[1])
    ts_place.setText(organization.city)

    ts_clock.setInAnimation(mContext, animV[0])
    ts_clock.setOutAnimation(mContext, animV[1])
    ts_clock.setText(organization.address)

    ts_description.setText(organization.desc)

    // A missing or blank map URL leaves the previous map image in place.
    if (organization.mapInfo?.imageUrl?.isNotBlank() == true)
      showMap(organization.mapInfo!!.imageUrl)

    ViewCompat.animate(green_dot)
            .translationX(locationPoints[pos].mapX.toFloat())
            .translationY(locationPoints[pos].mapY.toFloat())
            .start()


    // Updated last because left2right above must compare against the old position.
    currentPosition = pos
  }

  /**
   * Each factory is set before setCurrentText, since the switcher builds its text views from it.
   * setCurrentText shows the first organization without running any animation.
   */
  private fun initSwitchers() {
    val organization = viewModel.orgs[0]

    ts_temperature.setFactory(TextViewFactory(R.style.TemperatureTextView, center = true))
    val weatherInfo = organization.weatherInfo
    // With no weather yet, this shows the placeholder word followed by an empty temperature and
    // the degree sign.
    ts_temperature.setCurrentText("${weatherInfo?.cond_txt ?: "更新中"} ${weatherInfo?.tmp ?: ""} °C")
    fl_temperature.visibility = View.VISIBLE

    ts_place.setFactory(TextViewFactory(R.style.PlaceTextView, center = false))
    ts_place.setCurrentText(organization.city)

    ts_clock.setFactory(TextViewFactory(R.style.ClockTextView, center = false))
    ts_clock.setCurrentText(organization.address)
    iv_address_ic.visibility = View.VISIBLE


    ts_description.setInAnimation(this, android.R.anim.fade_in)
    ts_description.setOutAnimation(this, android.R.anim.fade_out)
    ts_description.setFactory(TextViewFactory(R.style.DescriptionTextView, center = false))
    ts_description.setCurrentText(organization.desc)
  }

  /**
   * Shows label 1 at left_offset with the first name and parks label 2 at card_width, fully
   * transparent. setCountryText later tells the two labels apart by alpha.
   */
  private fun initCountryText() {
    countryAnimDuration = resources.getInteger(R.integer.labels_animation_duration).toLong()
    countryOffset1 = resources.getDimensionPixelSize(R.dimen.left_offset)
    countryOffset2 = resources.getDimensionPixelSize(R.dimen.card_width)

    tv_country_1.x = countryOffset1.toFloat()
    tv_country_2.x = countryOffset2.toFloat()
    tv_country_1.text = viewModel.orgs[0].name
    tv_country_2.alpha = 0f
  }

  private inner class OnCardClickListener : View.OnClickListener {

    /**
     * Taps during a smooth scroll are ignored. A tap on the active card opens its cover image, and
     * a tap on a card to its right scrolls to it. Taps on cards to the left do nothing.
     */
    override fun onClick(view: View) {
      val lm = rv_card.layoutManager as CardSliderLayoutManager
      if (lm.isSmoothScrolling) {
        return
      }

      val activeCardPosition = lm.getActiveCardPosition()
      if (activeCardPosition == RecyclerView.NO_POSITION) {
        return
      }

      val clickedPosition = rv_card.getChildAdapterPosition(view)
      if (clickedPosition == activeCardPosition) {
        DisplayImageActivity.intoActivity(mContext, viewModel.orgs[clickedPosition].cover, viewModel.orgs[clickedPosition].coverDesc, view)
      } else if (clickedPosition > activeCardPosition) {
        rv_card.smoothScrollToPosition(clickedPosition)
        // Called directly so the details change at once; when the scroll settles, the idle check
        // sees pos equal to currentPosition and does nothing more.
        onActiveCardChange(clickedPosition)
      }
    }
  }

  private fun showMap(mapImage: String?) {
    Glide.with(ts_map).load(mapImage).into(ts_map)
  }

  /**
   * Crossfades the two name labels. The label with the higher alpha counts as visible; on a tie,
   * tv_country_2 is treated as visible. The hidden label is placed at one edge, fades in and
   * slides to countryOffset1, while the visible one fades out and slides to the opposite edge.
   * Going left to right, the new name starts at 0 and the old one leaves toward countryOffset2.
   */
  private fun setCountryText(text: String, left2right: Boolean) {
    val invisibleText: TextView
    val visibleText: TextView
    if (tv_country_1.alpha > tv_country_2.alpha) {
      visibleText = tv_country_1
      invisibleText = tv_country_2
    } else {
      visibleText = tv_country_2
      invisibleText = tv_country_1
    }

    val vOffset: Int
    if (left2right) {
      invisibleText.x = 0f
      vOffset = countryOffset2
    } else {
      invisibleText.x = countryOffset2.toFloat()
      vOffset = 0
    }

    invisibleText.text = text

    val iAlpha = ObjectAnimator.ofFloat(invisibleText, "alpha", 1f)
    val vAlpha = ObjectAnimator.ofFloat(visibleText, "alpha", 0f)
    val iX = ObjectAnimator.ofFloat(invisibleText, "x", countryOffset1.toFloat())
    val vX = ObjectAnimator.ofFloat(visibleText, "x", vOffset.toFloat())

    val animSet = AnimatorSet()
    animSet.playTogether(iAlpha, vAlpha, iX, vX)
    animSet.duration = countryAnimDuration
    animSet.start()
  }

  /**
   * Opens the news list for the keyword of the organization that is currently shown.
   */
  fun searchIt(view: View) {
    NewsListActivity.intoActivity(mContext, viewModel.orgs[currentPosition].keyword, false)
  }

  fun showTemperature(view: View) {
    ToastUtil.show(mContext, "ssssss")
  }

  /**
   * x and y are percentages of the map. mapX scales x to pixels, and mapY is flipped so that y = 0
   * is the bottom edge. With mapSize 1080, x 25 and y 40, this gives mapX 270 and mapY 1080 - 432
   * = 648. The multiplication happens before the integer division, so only the final result is
   * truncated.
   */
  class AddressPoints(x: Int = 0, y: Int = 0, mapSize: Int = 0, screenHeight: Int = 0) {
    var x = 0
    var y = 0
    var mapX = 0
    var mapY = 0

    init {
      this.x = x
      this.y = y
      this.mapX = x * mapSize / 100
      this.mapY = mapSize - y * mapSize / 100
    }
  }

  /**
   * Creates the text views for each switcher, with an optional centered gravity and a text style.
   * Before API M, the older setTextAppearance overload that takes a context is used.
   */
  private inner class TextViewFactory(@StyleRes internal val styleId: Int, internal val center: Boolean) : ViewSwitcher.ViewFactory {

    override fun makeView(): View {
      val textView = TextView(mContext)
      if (center) {
        textView.gravity = Gravity.CENTER
      }

      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        @Suppress("DEPRECATION")
        textView.setTextAppearance(mContext, styleId)
      } else {
        textView.setTextAppearance(styleId)
      }

      return textView
    }
  }

  /**
   * Any menu item, including the Up arrow enabled in onCreate, closes the screen.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    finish()
    return false
  }

  companion object {
    /**
     * Starts this screen with an explicit intent that carries no extras.
     */
    fun intoActivity(ctx: Context) {
      ctx.startActivity(Intent(ctx, OrganizationListActivity::class.java))
    }
  }

}

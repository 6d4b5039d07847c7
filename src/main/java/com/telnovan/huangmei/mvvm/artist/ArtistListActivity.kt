/*
 * Shows a paged list of artists loaded from a Bmob backend, with feed ads mixed in, and a row of
 * filter tags above it. Picking a genre, role or special tag in its dialog first clears every
 * filter, then sets one filter and calls queryArtists. That method turns the selected genre,
 * roleFilter, specialFilter, page and pageSize into a query, then replaces or extends the shared
 * artists list that the adapter displays. A separate full list, allArtists, is read from a cache
 * or fetched from the backend and feeds the search picker. onCreate must build the adapter and
 * tags before the first query, because queryArtists and its callback use them.
 */
package com.telnovan.huangmei.mvvm.artist

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener

import com.chad.library.adapter.base.animation.ScaleInAnimation
import com.telnovan.huangmei.R
import com.telnovan.huangmei.ads.FeedAdLoader
import com.telnovan.huangmei.bmob.addCount
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.ToolbarRoller
import com.telnovan.huangmei.mvvm.ArtistWithAdAdapter
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.mvvm.SimpleTag
import com.telnovan.huangmei.mvvm.genre.Genre
import com.telnovan.huangmei.tool.CacheManager
import com.telnovan.huangmei.utils.BizUtil
import com.telnovan.huangmei.utils.DesignUtil
import com.telnovan.huangmei.utils.isAllOperaEnabled
import com.telnovan.huangmei.utils.isJingYuEnabled
import com.telnovan.huangmei.utils.isYueEnabled
import com.telnovan.huangmei.utils.screenDensity
import com.telnovan.huangmei.utils.screenWidth
import com.telnovan.huangmei.utils.shouldShowArtistFlower
import com.telnovan.huangmei.utils.showToast
import com.telnovan.huangmei.utils.toDisplayText
import com.telnovan.huangmei.utils.toStorageText
import com.telnovan.huangmei.views.sib.ArtistOnPickListener
import com.telnovan.huangmei.views.sib.ArtistPicker

import io.paperdb.Paper

class ArtistListActivity : BaseActivity() {
  private lateinit var tagRecycler: RecyclerView
  private lateinit var topLayout: LinearLayout
  private lateinit var artistRecycler: RecyclerView
  private lateinit var refreshLayout: SwipeRefreshLayout

  /**
   * Displays the shared artists list; its load-more listener advances page and queries the next
   * slice.
   */
  lateinit var adapter: ArtistWithAdAdapter
  private var feedAdLoader: FeedAdLoader? = null
  lateinit var typeAdapter: SimpleBrvahAdapter
  lateinit var genreAdapter: SimpleBrvahAdapter
  private lateinit var genreRecycler: RecyclerView
  lateinit var specialAdapter: SimpleBrvahAdapter
  private lateinit var specialRecycler: RecyclerView
  private lateinit var genreDialog: Dialog
  private lateinit var roleDialog: Dialog
  private lateinit var specialDialog: Dialog
  /**
   * Label of the special tag while no special filter is set; resetFilters puts it back.
   */
  private val defaultSpecialLabel = "⭐"

  // Holds artists and the feed ads inserted between them
  var artists = ArrayList<Any>()
    private set
  /**
   * One-based page number; the query skips (page - 1) * pageSize rows, so page 3 with pageSize 10
   * skips 20.
   */
  var page = 1
  var pageSize = 10
    private set
  /**
   * Counts the first-page queries (a filter or a refresh). A reply to a query sent before the
   * latest of them is dropped.
   */
  private var queryCount = 0
  /**
   * Full artist list for the search picker, kept apart from the paged, filtered artists list.
   */
  private var allArtists: List<Artist> = emptyList()

  private var tags = ArrayList<SimpleTag>()
  /**
   * selectSpecial copies a name from here into specialFilter, and queryArtists maps that name to
   * the stored column value.
   */
  private val specialTags = arrayListOf(
    SpecialTag("梅花奖", R.drawable.ic_ppa),
    SpecialTag("白玉兰奖", R.drawable.tma),
    SpecialTag("五朵金花", R.drawable.the5),
    SpecialTag("寻找七仙女", R.drawable.the7)
  )
  var genres = ArrayList<Genre>()
    private set
  /**
   * One of the four role characters set by selectRole, or blank for no role filter.
   */
  private var roleFilter = ""
  var specialFilter = ""
    private set

  /**
   * Fetches up to 300 artists sorted by pinyin and saves them under "data_artist", the key
   * loadCachedArtists reads; on error nothing changes, and a null list re-saves the previous
   * allArtists.
   */
  private fun fetchArtists() {
    BmobQuery<Artist>()
      .order("pinyin")
      .setLimit(300)
      .findObjects(object : FindListener<Artist>() {
        override fun done(list: List<Artist>?, e: BmobException?) {
          if (e == null) {
            if (list != null) {
              allArtists = list
            }
            CacheManager.save("data_artist", allArtists)
          }
        }
      })
  }

  /**
   * All conditions added below are ANDed with the isDeleted and paging conditions. When page is 1,
   * the list first scrolls to the top.
   */
  private fun queryArtists() {
    if (page == 1) {
      artistRecycler.scrollToPosition(0)
    }
    val query = BmobQuery<Artist>()
    query.addWhereEqualTo("isDeleted", false)
    query.order("-order")
    query.setLimit(pageSize)
    query.setSkip((page - 1) * pageSize)
    // Only the first selected genre counts; resetFilters clears the others before any genre is
    // marked.
    genres.firstOrNull { it.isSelected }?.let { genre ->
      query.addWhereEqualTo("genre", toStorageText(genre.name))
    }
    if (roleFilter.isNotBlank()) {
      val role = toStorageText(roleFilter)
      // Some roles are stored under an alternative name as well
      if (role == "旦") {
        // The role must contain "旦" or "青衣"; the OR group is still ANDed with the genre and paging
        // conditions.
        val queries = arrayListOf<BmobQuery<Artist>>()
        queries.add(BmobQuery<Artist>().addWhereContains("role", "旦"))
        queries.add(BmobQuery<Artist>().addWhereContains("role", "青衣"))
        query.or(queries)
      } else if (role == "净") {
        val queries = arrayListOf<BmobQuery<Artist>>()
        queries.add(BmobQuery<Artist>().addWhereContains("role", "净"))
        queries.add(BmobQuery<Artist>().addWhereContains("role", "花脸"))
        query.or(queries)
      } else {
        query.addWhereContains("role", toStorageText(roleFilter))
      }
    }
    if (specialFilter.isNotBlank()) {
      // Map the displayed labels to the values stored in the "special" column
      val special = if (toStorageText(specialFilter) == "白玉兰奖") "白玉兰" else specialFilter
      // Worked example: "流派宗师" becomes "宗师", and "白玉兰奖" becomes "白玉兰"; any other label passes
      // through unchanged.
      val finalSpecial = if (special == "流派宗师") "宗师" else special
      query.addWhereContains("special", toStorageText(finalSpecial))
    }
    // A first-page query takes a new number and later pages reuse the current one. If a filter is
    // sent as request 3 and a refresh then as request 4, the reply to 3 returns here without
    // touching the list.
    val request = if (page == 1) ++queryCount else queryCount
    // Captured because a load-more can change page before this reply arrives.
    val requestPage = page
    query.findObjects(object : FindListener<Artist>() {
      override fun done(list: List<Artist>?, e: BmobException?) {
        // A later filter or refresh has replaced this query.
        if (request != queryCount) return
        refreshLayout.isRefreshing = false
        val count = list?.size ?: 0
        // A short page ends loading: 7 rows when pageSize is 10 calls loadMoreEnd, while a full 10
        // keeps load-more open. A null list counts as 0.
        if (count < pageSize || count == 0) {
          adapter.loadMoreEnd()
        } else {
          adapter.loadMoreComplete()
        }
        // A first page replaces the list; later pages append to it.
        if (requestPage == 1) {
          artists.clear()
        }
        if (!list.isNullOrEmpty() && e == null) {
          // onEach converts each artist in place and returns the same list, so the display text is
          // set before the rows are added.
          artists.addAll(list.onEach { artist ->
            artist.name = toDisplayText(artist.name)
            artist.genre = toDisplayText(artist.genre)
            artist.desc = toDisplayText(artist.desc)
            artist.orgName = toDisplayText(artist.orgName)
          })
        }
        // Uses each reply as a chance to fill allArtists if it is still empty.
        loadCachedArtists()
        // Ads are inserted only into an unfiltered-by-special first page with more than five
        // artists.
        if (requestPage == 1 && specialFilter.isEmpty() && artists.size > 5) {
          feedAdLoader?.loadAds(artists, adapter)
        }
        adapter.notifyDataSetChanged()
      }
    })
  }

  /**
   * Clears and refills the existing genres list in place, so an adapter holding that list shows
   * the new items. The list is also written to Paper under "genres", which initGenreDialog reads
   * on a later launch.
   */
  private fun fetchGenres() {
    BmobQuery<Genre>()
      .addWhereEqualTo("isDeleted", false)
      .order("-order")
      .findObjects(object : FindListener<Genre>() {
        override fun done(list: List<Genre>?, e: BmobException?) {
          if (!list.isNullOrEmpty() && e == null) {
            genres.clear()
            genres.addAll(list)
            genreAdapter.notifyDataSetChanged()
            runOnUiThread {
              Paper.book().write("genres", genres)
            }
          }
        }
      })
  }

  /**
   * Does nothing once allArtists has data; otherwise it uses the cache and falls back to a network
   * fetch when the cache is empty.
   */
  private fun loadCachedArtists() {
    if (allArtists.isNotEmpty()) return
    val cache = CacheManager.readList("data_artist")
    if (cache.isEmpty()) {
      fetchArtists()
    } else {
      allArtists = cache
    }
  }

  /**
   * Each selection calls this first, so at most one of genre, role and special is active. It also
   * resets page to 1 and the adapter's load state, so load-more works again after a loadMoreEnd.
   */
  private fun resetFilters() {
    tags.onEach { it.isSelected = false }
    tags.firstOrNull { it.type == "genre" }?.name = getString(R.string.genre)
    tags.firstOrNull { it.type == "role" }?.name = getString(R.string.role)
    tags.firstOrNull { it.type == "special" }?.name = defaultSpecialLabel
    genres.forEach { it.isSelected = false }
    roleFilter = ""
    specialFilter = ""
    page = 1
    adapter.resetLoadState()
  }

  /**
   * index is the child position in ll_role: 1 sets filter "旦" and label "旦角". An index past 3
   * leaves the filter blank but still marks the role tag as selected.
   */
  private fun selectRole(index: Int) {
    roleDialog.dismiss()
    resetFilters()
    roleFilter = when (index) {
      0 -> "生"
      1 -> "旦"
      2 -> "净"
      3 -> "丑"
      else -> ""
    }
    tags.firstOrNull { it.type == "role" }?.let { roleTag ->
      val label = when (index) {
        0 -> "生角"
        1 -> "旦角"
        2 -> "净角"
        3 -> "丑角"
        else -> ""
      }
      roleTag.name = label
      roleTag.isSelected = true
    }
    typeAdapter.notifyDataSetChanged()
    queryArtists()
  }

  /**
   * position indexes specialTags; that tag's display name becomes both the filter and the tag
   * label.
   */
  private fun selectSpecial(position: Int) {
    specialDialog.dismiss()
    resetFilters()
    specialFilter = specialTags[position].name
    tags.firstOrNull { it.type == "special" }?.let { specialTag ->
      specialTag.name = specialFilter
      specialTag.isSelected = true
    }
    typeAdapter.notifyDataSetChanged()
    queryArtists()
  }

  /**
   * Genres come from the Paper cache, or from defaults when the cache is missing or empty. The
   * dialog is the screen width minus 100dp wide and 1.5 times that high: 1080px at density 3 gives
   * 780 by 1170.
   */
  private fun initGenreDialog() {
    val paperGenres: ArrayList<Genre>? = Paper.book().read("genres")
    if (paperGenres != null && paperGenres.isNotEmpty()) {
      genres = paperGenres
    } else {
      genres = BizUtil.defaultGenres(ctx)
    }

    val view = LayoutInflater.from(ctx).inflate(R.layout.dlg_genre, null)
    val builder = AlertDialog.Builder(ctx)
    builder.setView(view)
    genreDialog = builder.create()

    val window = genreDialog.window!!
    val lp = window.attributes
    lp.width = (screenWidth(this) - 100 * screenDensity(this)).toInt()
    lp.height = (lp.width * 1.5).toInt()
    window.attributes = lp
    window.setBackgroundDrawableResource(android.R.color.transparent)
    genreDialog.setCancelable(false)
    genreDialog.setCanceledOnTouchOutside(true)
    view.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
      genreDialog.dismiss()
    }
    genreRecycler = view.findViewById(R.id.rv_genre)
    genreRecycler.layoutManager = GridLayoutManager(ctx, 3)
    genreAdapter = SimpleBrvahAdapter(R.layout.item_opera_genre, genres)
    genreAdapter.presenter = this
    genreRecycler.hasFixedSize()
    genreRecycler.adapter = genreAdapter
    // Marking the genre selected is what queryArtists reads to build its genre condition.
    genreAdapter.setOnItemClickListener { _, _, position ->
      genreDialog.dismiss()
      resetFilters()
      genres[position].isSelected = true
      tags.firstOrNull { it.type == "genre" }?.let { genreTag ->
        genreTag.isSelected = true
        genreTag.name = genres[position].name
      }
      typeAdapter.notifyDataSetChanged()
      queryArtists()
    }
  }

  private fun initRoleAndSpecialDialogs() {
    val inflater = LayoutInflater.from(ctx)
    val roleView = inflater.inflate(R.layout.dlg_role, null)
    val specialView = inflater.inflate(R.layout.dlg_artist_special, null)
    val roleBuilder = AlertDialog.Builder(ctx)
    roleBuilder.setView(roleView)
    roleDialog = roleBuilder.create()

    val roleWindow = roleDialog.window!!
    roleWindow.setBackgroundDrawableResource(android.R.color.transparent)
    roleDialog.setCancelable(false)
    roleDialog.setCanceledOnTouchOutside(true)
    val roleLayout = roleView.findViewById<LinearLayout>(R.id.ll_role)
    // Each child's index is captured and passed to selectRole, so the child order in ll_role sets
    // the role mapping.
    for (i in 0 until roleLayout.childCount) {
      roleLayout.getChildAt(i).setOnClickListener { selectRole(i) }
    }

    val specialBuilder = AlertDialog.Builder(ctx)
    specialBuilder.setView(specialView)
    specialDialog = specialBuilder.create()

    val specialWindow = specialDialog.window!!
    specialWindow.setBackgroundDrawableResource(android.R.color.transparent)
    specialDialog.setCancelable(false)
    specialDialog.setCanceledOnTouchOutside(true)
    specialRecycler = specialView.findViewById(R.id.rv_artist_special)
    // Names are converted once here; later, selectSpecial reads these converted names.
    for (specialTag in specialTags) {
      specialTag.name = toDisplayText(specialTag.name)
    }
    specialAdapter = SimpleBrvahAdapter(R.layout.item_artist_special, specialTags)
    specialRecycler.layoutManager = LinearLayoutManager(ctx)
    specialRecycler.hasFixedSize()
    specialRecycler.adapter = specialAdapter
    specialAdapter.setOnItemClickListener { _, _, position -> selectSpecial(position) }
  }

  /**
   * The "all" and "search" tags are always present, and "all" starts selected. The genre, role and
   * special tags are added only when their feature checks pass, so tag positions vary.
   */
  private fun initTags() {
    tags.add(SimpleTag(getString(R.string.all), 1, "all", 0, true))
    tags.add(SimpleTag(getString(R.string.index), 0, "search", 0, false))
    if (isYueEnabled()) {
      tags.add(SimpleTag(getString(R.string.genre), 2, "genre", 0, false))
    }
    if (isJingYuEnabled()) {
      tags.add(SimpleTag(getString(R.string.role), 3, "role", 0, false))
    }
    if (isAllOperaEnabled()) {
      tags.add(SimpleTag(defaultSpecialLabel, 4, "special", 0, false))
    }
    typeAdapter = SimpleBrvahAdapter(R.layout.item_simple_tag, tags)
    tagRecycler.adapter = typeAdapter
    typeAdapter.openLoadAnimation(ScaleInAnimation())
    tagRecycler.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
    // Dispatches by tag type rather than position, because the optional tags shift positions.
    typeAdapter.setOnItemClickListener { _, _, position ->
      when (tags[position].type) {
        "genre" -> genreDialog.show()
        "role" -> roleDialog.show()
        "search" -> showArtistPicker()
        "special" -> specialDialog.show()
        "all" -> {
          resetFilters()
          typeAdapter.notifyDataSetChanged()
          queryArtists()
          tags[position].isSelected = true
        }
      }
    }
  }

  /**
   * Needs allArtists to be loaded. A pick opens the artist's page and increments its
   * "searchCount".
   */
  private fun showArtistPicker() {
    if (allArtists.isEmpty()) {
      showToast(getString(R.string.data_not_ready_try_later))
      return
    }
    ArtistPicker.from(ctx)
      .enableAnimation(true)
      .setArtists(allArtists)
      .setFeaturedArtists(BizUtil.featuredArtists(allArtists))
      .setOnPickListener(object : ArtistOnPickListener {
        override fun onPick(position: Int, artist: Artist?) {
          artist?.let {
            ArtistActivity.start(ctx, it)
            it.addCount("searchCount")
          }
        }
        override fun onCancel() {}
      })
      .show()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    transparentNavigationbar()
    setContentView(R.layout.activity_artist_list)
    tagRecycler = findViewById(R.id.rv_opera_tags)
    topLayout = findViewById(R.id.ll_top)
    artistRecycler = findViewById(R.id.rv_artist)
    refreshLayout = findViewById(R.id.refresh)
    window.statusBarColor = ContextCompat.getColor(mContext, R.color.transparent)
    this.setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    title = getString(R.string.artist)
    DesignUtil.setupSwipeRefresh(refreshLayout, 250, 450)

    // Binds the top layout to the artist list's scrolling.
    ToolbarRoller().attach(topLayout, artistRecycler)

    adapter = ArtistWithAdAdapter(artists).apply {
      setOnItemClickListener(object : ArtistWithAdAdapter.OnItemClickListener {
        override fun onItemClick(position: Int) {
          (artists[position] as? Artist)?.let { artist ->
            ArtistActivity.start(ctx, artist)
          }
        }
      })
      setOnLoadMoreListener(object : ArtistWithAdAdapter.OnLoadMoreListener {
        override fun onLoadMore() {
          // The next slice is appended, since its requestPage is not 1.
          page++
          queryArtists()
        }
      })
    }
    artistRecycler.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
    artistRecycler.adapter = adapter
    artistRecycler.hasFixedSize()

    feedAdLoader = FeedAdLoader.create(this)

    initTags()
    // A refresh goes back to page 1 but keeps the current filters.
    refreshLayout.setOnRefreshListener {
      page = 1
      queryArtists()
    }
    // The first query shows the refresh spinner, and the query callback hides it.
    refreshLayout.isRefreshing = true
    queryArtists()
    initRoleAndSpecialDialogs()
    // Genre data and its dialog exist only when the genre tag was added, under the same check.
    if (isYueEnabled()) {
      fetchGenres()
      initGenreDialog()
    }
  }

  /**
   * The menu is inflated only when shouldShowArtistFlower passes; true is returned either way.
   */
  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    if (shouldShowArtistFlower()) {
      menuInflater.inflate(R.menu.menu_artists, menu)
    }
    return true
  }

  override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
    if (menuItem.itemId == R.id.action_flower) {
      ArtistRatingActivity.start(ctx)
      return true
    }
    return super.onOptionsItemSelected(menuItem)
  }

  override fun onDestroy() {
    super.onDestroy()
    // artists also holds the inserted ads, so it is passed for their release.
    feedAdLoader?.destroyAds(artists)
  }

  companion object {
    fun launch(ctx: Context) {
      ctx.startActivity(Intent(ctx, ArtistListActivity::class.java))
    }
  }
}

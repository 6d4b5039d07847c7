/*
 * Shows a list of upcoming shows, filtered by a horizontal row of selectable type tags, with a
 * header row of routine shows above the main list. ShowForecastViewModel owns the lists (types,
 * shows, routineShows), and the three adapters wrap those lists directly. Its loading and
 * typesLoading flags drive the refresh spinner and the adapter redraws. A tag becomes the single
 * selected one either by a tap or by a matching located city, and then shows are reloaded. The
 * city comes from a path that starts with permission request 104, continues through startLocale
 * and FetchAddressIntentService, and ends in AddressResultReceiver.
 */
package com.telnovan.huangmei.mvvm.show

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.animation.ScaleInAnimation
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.chad.library.adapter.base.animation.SlideInRightAnimation
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.ToolbarRoller
import com.telnovan.huangmei.gather.ShowGatherer
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.mvvm.organization.OrganizationListActivity
import com.telnovan.huangmei.utils.BizUtil
import com.telnovan.huangmei.utils.DesignUtil
import com.telnovan.huangmei.utils.FetchAddressIntentService
import com.telnovan.huangmei.utils.LogUtil
import com.telnovan.huangmei.utils.SharedPreferencesUtil
import com.telnovan.huangmei.utils.showDeleteDialog
import com.telnovan.huangmei.views.XSwipeRefreshLayout
import com.telnovan.huangmei.wxapi.MinaUtil
import com.telnovan.huangmei.wxapi.checkWechatSupported
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class ShowForecastActivity : BaseActivity() {
    companion object {
        /**
         * Opens the list screen with no extras; all of its data is loaded by the view model.
         */
        fun start(ctx: Context) {
            ctx.startActivity(Intent(ctx, ShowForecastActivity::class.java))
        }
    }

    private lateinit var locationRecyclerView: RecyclerView
    private lateinit var showRecyclerView: RecyclerView
    private lateinit var refreshLayout: XSwipeRefreshLayout
    lateinit var viewModel: ShowForecastViewModel
    lateinit var adapter: SimpleBrvahAdapter
    private lateinit var typeAdapter: SimpleBrvahAdapter
    lateinit var headerView: ViewGroup
    private lateinit var routineRecyclerView: RecyclerView
    lateinit var routineAdapter: SimpleBrvahAdapter
    /**
     * Stays null until startLocale runs, so the address service may be started with a null
     * location extra.
     */
    private var location: Location? = null

    /**
     * Pull-to-refresh handler: it always reloads shows, and runs both ShowGatherer fetches only
     * when the stored flag is set. Exceptions thrown synchronously by the gatherers are logged
     * instead of escaping.
     */
    private fun refreshAndGather() {
        viewModel.loadShows()
        if (SharedPreferencesUtil.getBoolean("should_gather_s_info")) {
            try {
                val h = ShowGatherer()
                h.fetchDmShow(getString(R.string.opera_name))
                val h1 = ShowGatherer()
                h1.fetchTjShow(getString(R.string.opera_name))
            } catch (e: Exception) {
                LogUtil.log("???>>>>>>>>>" + e.localizedMessage)
            }
        } else {
            LogUtil.log("no gs info")
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        transparentNavigationbar()
        setContentView(R.layout.activity_show_forcast)
        locationRecyclerView = findViewById(R.id.rv_show_location)
        showRecyclerView = findViewById(R.id.rv_show)
        refreshLayout = findViewById(R.id.refresh)

        window.statusBarColor = ContextCompat.getColor(mContext, R.color.transparent)

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener(menuItemClickListener)
        title = getString(R.string.show_info)
        DesignUtil.setupSwipeRefresh(refreshLayout, 250, 450)
        refreshLayout.setOnRefreshListener { refreshAndGather() }

        viewModel = ShowForecastViewModel()
        // The adapter holds viewModel.types itself, so flipping a tag's selected field and calling
        // notifyDataSetChanged is enough to redraw the tags.
        typeAdapter = SimpleBrvahAdapter(R.layout.item_simple_tag, viewModel.types)
        locationRecyclerView.adapter = typeAdapter
        typeAdapter.openLoadAnimation(ScaleInAnimation())
        locationRecyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        typeAdapter.onItemClickListener = itemClickListener

        adapter = SimpleBrvahAdapter(R.layout.item_show_forecast, viewModel.shows)
        adapter.presenter = this
        showRecyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        showRecyclerView.adapter = adapter
        adapter.openLoadAnimation(SlideInBottomAnimation())

        // The true branch only shows the spinner. The false branch redraws the shows and shows the
        // header only when routine shows exist. It uses headerView and routineAdapter, which are
        // assigned further down, so the first loadShows must come after them.
        viewModel.loading.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(o: Observable?, i: Int) {
                // The cast holds because this callback is registered only on viewModel.loading.
                val isLoading = (o as ObservableBoolean).get()
                if (isLoading) {
                    refreshLayout.isRefreshing = true
                } else {
                    refreshLayout.isRefreshing = false
                    adapter.notifyDataSetChanged()
                    if (viewModel.routineShows.size > 0) {
                        headerView.visibility = View.VISIBLE
                        routineAdapter.notifyDataSetChanged()
                    } else {
                        headerView.visibility = View.GONE
                    }
                }
            }
        })
        // The tag row is redrawn only when typesLoading turns false, not when it turns true.
        viewModel.typesLoading.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(o: Observable?, i: Int) {
                if (!viewModel.typesLoading.get()) {
                    typeAdapter.notifyDataSetChanged()
                }
            }
        })

        // Inflated without a parent because the main adapter attaches it as its header.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_show_routine, null) as ViewGroup
        routineRecyclerView = headerView.findViewById(R.id.rv_show_routine)
        routineAdapter = SimpleBrvahAdapter(R.layout.item_show_forecast_routine, viewModel.routineShows)
        routineRecyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        routineRecyclerView.adapter = routineAdapter
        routineAdapter.openLoadAnimation(SlideInRightAnimation())
        // The guards drop stale positions: with 3 routine shows, i = 3 gives 3 < 4 and returns.
        routineRecyclerView.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
                if (viewModel.routineShows.isEmpty()) return
                if (viewModel.routineShows.size < (i + 1)) return
                ShowForecastDetailActivity.start(mContext, viewModel.routineShows[i])
            }
        })

        // The header is attached before the first load, so the loading callback can toggle its
        // visibility.
        adapter.addHeaderView(headerView)
        viewModel.loadShows()
        // Granted (now or later), this runs startLocale, which preselects the located city's tag.
        EasyPermissions.requestPermissions(this, "定位以显示所在城市的演出", 104, Manifest.permission.ACCESS_COARSE_LOCATION)

        val roller = ToolbarRoller()
        roller.attach(findViewById(R.id.ll_top), showRecyclerView)

        adapter.setOnItemClickListener { adapter, view, i ->
            onShowItemClick(adapter, view, i)
        }
        adapter.setOnItemLongClickListener { adapter, view, i ->
            onShowItemLongClick(adapter, view, i)
        }
    }

    /**
     * Denial is ignored, so the tags keep their default selection and no address lookup starts.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {}

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_show_forecast, menu)
        // Only the first item of menu_show_forecast is hidden when WeChat support is not detected.
        if (checkWechatSupported(ctx).not()) {
            menu.getItem(0).isVisible = false
        }
        return true
    }

    /**
     * Position i indexes viewModel.shows, the list the adapter wraps.
     */
    private fun onShowItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        // The detail screen gets the whole HmShow.
        ShowForecastDetailActivity.start(ctx, viewModel.shows[i])
    }

    /**
     * Returning true consumes the long press so it does not also count as a click.
     */
    private fun onShowItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int): Boolean {
        showDeleteDialog(viewModel.shows[i])
        return true
    }

    /**
     * Any item routed here, such as home-as-up, closes the screen.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        finish()
        return super.onOptionsItemSelected(menuItem)
    }

    /**
     * Handles toolbar items and always reports them as consumed, even unknown ids.
     */
    private fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_org) {
            OrganizationListActivity.intoActivity(ctx)
        } else if (item.itemId == R.id.action_info) {
            AlertDialog.Builder(mContext)
                    .setMessage(getString(R.string.show_from_internet))
                    .setCancelable(true)
                    .setPositiveButton(getString(R.string.okay))
                    { di, i -> onDialogConfirm(di, i) }
                    .setTitle(getString(R.string.tip))
                    .show()
        } else if (item.itemId == R.id.action_wechat) {
            // The mini program gets the first show's avatar value, and nothing happens while the
            // list is empty.
            if (viewModel.shows.isNotEmpty()) {
                MinaUtil.launchMiniProgram(ctx, (viewModel.shows[0]).avatar)
            }
        }
        return true
    }

    /**
     * The info dialog's button only dismisses it.
     */
    private fun onDialogConfirm(di: DialogInterface, i: Int) {}
    private val menuItemClickListener = Toolbar.OnMenuItemClickListener { item -> onMenuItemClick(item) }

    /**
     * Single selection: every tag is cleared and then one is set. Tapping index 2 leaves only
     * types[2] selected, the routine row scrolls back to its start, and shows reload. A negative
     * position is ignored.
     */
    private fun onTagItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        if (i < 0) return
        viewModel.types.forEach { it.selected = false }
        viewModel.types[i].selected = true
        typeAdapter.notifyDataSetChanged()
        routineRecyclerView.smoothScrollToPosition(0)
        viewModel.loadShows()
    }
    private val itemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, i ->
        onTagItemClick(adapter, view, i)
    }

    @AfterPermissionGranted(104)
    fun startLocale() {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        location = BizUtil.getLocation(locationManager)
        startAddressService()
    }

    /**
     * Recreated on each startAddressService call and kept so the receiver stays referenced while
     * the service runs.
     */
    private var addressReceiver: AddressResultReceiver? = null
    private var address: String = ""

    /**
     * Built with a Handler on the calling thread, so results arrive on that thread's looper and
     * can touch views directly.
     */
    inner class AddressResultReceiver(handler: Handler) : ResultReceiver(handler) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
            // Appending "" turns a missing result into the text "null", which the next line
            // rejects along with blank results.
            address = resultData.getString("com.telnovan.huangmei.RESULT_DATA_KEY") + ""
            if (address == "null" || address.isBlank()) return
            // Drop the trailing "市" so the name matches a city tag
            if (address.endsWith("市")) {
                address = address.take(address.length - 1)
            }
            // The located city is stored even when no tag matches it.
            SharedPreferencesUtil.putString("located_city", address)
            // Only an exact, case-sensitive name match selects a tag, and then the same reset,
            // select, scroll and reload steps as a tag tap follow.
            viewModel.types.map { it.name }.indexOf(address).let { index ->
                if (index > -1) {
                    viewModel.types.forEach { type -> type.selected = false }
                    viewModel.types[index].selected = true
                    typeAdapter.notifyDataSetChanged()
                    routineRecyclerView.smoothScrollToPosition(0)
                    viewModel.loadShows()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        addressReceiver = null
    }

    /**
     * Sends the receiver and the possibly null location to FetchAddressIntentService under the
     * keys the result handler relies on.
     */
    fun startAddressService() {
        addressReceiver = AddressResultReceiver(Handler())
        val intent = Intent(this, FetchAddressIntentService::class.java).apply {
            putExtra("com.telnovan.huangmei.RECEIVER", addressReceiver)
            putExtra("com.telnovan.huangmei.LOCATION_DATA_EXTRA", location)
        }
        startService(intent)
    }
}

/*
 * Each test seeds its data first. It uses HmShow rows saved through show(), rows given to table(),
 * or routes supplied to a WebApiServer. It then opens the screen and asserts on its view model,
 * its started intents and services, or the stored rows. Private fields such as typeAdapter and the
 * swipe listener are reached by reflection where the screen offers no public hook.
 */
package com.telnovan.huangmei.show

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.os.ResultReceiver
import androidx.core.os.bundleOf
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.amap.api.maps.MapView
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.User
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.mvvm.map.MapActivity
import com.telnovan.huangmei.mvvm.organization.*
import com.telnovan.huangmei.mvvm.show.*
import com.telnovan.huangmei.search.*
import com.telnovan.huangmei.utils.*
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import webapi.WebApiServer

/** Show listings, the gathering of listings, theatres with their weather, and the map. */
class ShowTest : RoboTest() {
    /**
     * A day past the test's start, so later and later + 1 are future times, while 0 and 1 are long
     * past.
     */
    private val later = System.currentTimeMillis() + 86_400_000L

    /**
     * Stores one HmShow row through save(). Only title, city and time vary, and the other text
     * fields are set to empty strings.
     */
    private fun show(title: String, city: String, time: Long) = HmShow().apply {
        this.title = title; this.city = city; timeStamp = time; plays = ""; theater = ""; avatar = ""
    }.save()

    private fun showList() = ShowForecastActivity.start(app).let { open<ShowForecastActivity>() }

    @Test
    fun showsByCityOpenTheirDetailAndAdminsDelete() {
        show("天仙配", "安庆", later)
        show("女驸马", "合肥", later + 1)
        // Time 0 marks the routine show, which lands in routineShows. 旧戏 at time 1 is expected in
        // neither list.
        show("周末场", "安庆", 0)
        show("旧戏", "安庆", 1)
        // Signs up a level-100 user named admin before the list opens, for the long-press delete
        // at the end.
        User().apply { username = "admin"; setPassword("p"); level = 100 }.signUp<User>(null)
        val a = showList()
        // 全部 comes first, then one entry per distinct city: the three 安庆 shows give a single 安庆.
        assertEquals(listOf("全部", "安庆", "合肥"), a.viewModel.types.map { it.name })
        // Without a location, both future shows are listed in time order: later, then later + 1.
        assertEquals(listOf("天仙配", "女驸马"), a.viewModel.shows.map { it.title })
        assertEquals(listOf("周末场"), a.viewModel.routineShows.map { it.title })
        // With the location granted, the city the address service finds is chosen.
        shadowOf(app.application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val located = showList()
        // Once the permission is granted, the second listing starts FetchAddressIntentService. Its
        // ResultReceiver extra is answered by hand with code 0 and the address 安庆市.
        startedService(FetchAddressIntentService::class.java)!!.getParcelableExtra<ResultReceiver>("com.telnovan.huangmei.RECEIVER")!!
            .send(0, bundleOf("com.telnovan.huangmei.RESULT_DATA_KEY" to "安庆市"))
        // After the posted result runs, the trailing 市 is dropped. 安庆市 is stored as located_city
        // 安庆, and only the 安庆 future show stays.
        idle()
        assertEquals(listOf("天仙配"), located.viewModel.shows.map { it.title })
        assertEquals("安庆", SharedPreferencesUtil.getString("located_city"))
        a.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_org, 0)
        assertEquals(OrganizationListActivity::class.java.name, started().target())
        // Type row 2 is 合肥, so the first screen narrows to 女驸马.
        click(a.typeAdapter(), 2)
        assertEquals(listOf("女驸马"), a.viewModel.shows.map { it.title })
        // Whatever detail row 1 opens must show 女驸马 somewhere in its window.
        tap(a, R.id.rv_show, 1)
        val found = ArrayList<View>()
        open<ShowForecastDetailActivity>().window.decorView.findViewsWithText(found, "女驸马", View.FIND_VIEWS_WITH_TEXT)
        assertTrue(found.isNotEmpty())
        // Laying the screen out gives the list view holders to look up by position.
        layout(a)
        // A long press on position 1, confirmed, keeps the second saved row (女驸马) in the table
        // with isDeleted true rather than removing it.
        a.findViewById<RecyclerView>(R.id.rv_show).findViewHolderForAdapterPosition(1)!!.itemView.performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(rows("HmShow")[1]["isDeleted"].asBoolean)
    }

    /**
     * The type list's adapter is private, so it is read by reflection for click() to pick a row.
     */
    private fun ShowForecastActivity.typeAdapter() = ReflectionHelpers.getField<SimpleBrvahAdapter>(this, "typeAdapter")

    /**
     * Sorted extraIds, so comparisons do not depend on the order rows were stored.
     */
    private fun ids() = rows("HmShow").map { it["extraId"].asString }.sorted()

    @Test
    fun refreshGathersListingsWithoutStoringOneTwice() {
        WebApiServer.start().use { server ->
            val dm = """{"id":"1_1_9","name":"黄梅戏《天仙配》","time":"2099.05.01 19:30","city":"安庆"}"""
            // A listing whose time is 时间待定 is never stored: the first gather keeps 1_1_9 and 5 but
            // not 1_1_7.
            val tbd = """{"id":"1_1_7","name":"黄梅戏《女驸马》","time":"时间待定","city":"合肥"}"""
            val tj = """{"id":"5","title":"黄梅戏专场","time":"2099-06-01 19:30"}"""
            server.supply("damai", "[$dm,$tbd]")
            server.supply("tjyy", "[$tj]")
            // Gathering is switched on through should_gather_s_info before the screen opens.
            SharedPreferencesUtil.putBoolean("should_gather_s_info", true)
            val a = showList()
            // SwipeRefreshLayout keeps its listener in the private mListener. It is fetched by
            // reflection and called as a pull would call it.
            val refresh = { ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(a.findViewById(R.id.refresh), "mListener").onRefresh() }
            refresh()
            assertTrue(waitFor { ids() == listOf("1_1_9", "5") })
            // The second serve repeats 1_1_9 and 5 and adds 1_1_8 and 6. The four sorted ids then
            // show that the repeats were not stored again.
            server.supply("damai", "[$dm,${dm.replace("1_1_9", "1_1_8")}]")
            server.supply("tjyy", "[$tj,${tj.replace("\"5\"", "\"6\"")}]")
            refresh()
            assertTrue(waitFor { ids().containsAll(listOf("1_1_8", "6")) })
            assertEquals(listOf("1_1_8", "1_1_9", "5", "6"), ids())
            // The stored plays is the name inside 《》: 黄梅戏《天仙配》 gives 天仙配.
            assertEquals("天仙配", rows("HmShow").first { it["source"].asString == "damai" }["plays"].asString)
        }
    }

    /**
     * The weatherInfo object of the o-th stored Organization row.
     */
    private fun weather(o: Int) = rows("Organization")[o].getAsJsonObject("weatherInfo")

    @Test
    fun theatresRefreshWeatherOnlyAfterTheGap() {
        // Four hours old, which this test expects to be past the refresh gap.
        val stale = System.currentTimeMillis() - 4 * 3600_000L
        table("Organization", """[{"objectId":"o1","name":"黄梅戏剧院","city":"安庆","keyword":"安庆黄梅戏","sort":1,
            "weatherInfo":{"cond_txt":"雨","tmp":"9","refreshTime":$stale}},{"objectId":"o2","name":"大剧院","city":"合肥","sort":2}]""")
        WebApiServer.start().use { server ->
            server.supply("weather", """[{"location":"安庆","now":{"cond_txt":"晴","tmp":"20"}}]""")
            OrganizationListActivity.intoActivity(app)
            val a = open<OrganizationListActivity>()
            // Both theatres are listed, including o2, which has no weatherInfo.
            assertEquals(2, count(a, R.id.rv_card))
            // Searching from the list starts a screen carrying 安庆黄梅戏, the first theatre's keyword.
            a.searchIt(View(a))
            assertEquals("安庆黄梅戏", started()!!.getStringExtra("keyword"))
            // The run replaces the stored 雨 with the served 晴 for 安庆 and stamps a refreshTime
            // newer than the stale one.
            runService(WeatherService::class.java)
            assertTrue(waitFor { weather(0)["cond_txt"].asString == "晴" })
            assertTrue(weather(0)["refreshTime"].asLong > stale)
            // Reopening right after that refresh, inside the gap, starts no WeatherService.
            open<OrganizationListActivity>(Intent(app, OrganizationListActivity::class.java))
            assertNull(startedService(WeatherService::class.java))
        }
    }

    @Test
    fun mapMarksEachPointAndCentresOnTheLast() {
        // Points arrive as one JSON string, with lat and lon given as strings.
        MapActivity.intoActivity(app, """[{"lat":"30.5","lon":"117.0","title":"剧场一"},{"lat":"31.8","lon":"117.2","title":"剧场二"}]""")
        val m = open<MapActivity>()
        val map = m.findViewById<MapView>(R.id.mapView).map
        assertEquals(listOf("剧场一", "剧场二"), map.mapScreenMarkers.map { it.title })
        // Title and camera follow the last point: 剧场二 at latitude 31.8, at zoom 14.
        assertEquals("剧场二", m.title.toString())
        assertEquals(31.8, map.cameraPosition.target.latitude, 1e-9)
        assertEquals(14f, map.cameraPosition.zoom, 0f)
    }
}

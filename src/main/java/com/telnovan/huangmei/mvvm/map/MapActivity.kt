/*
 * Shows one or more named points on an AMap map view. Callers pass a JSON array of objects with
 * lat, lon and title through intoActivity. onCreate parses the array with Gson into
 * AfLocationPoint items, adds a marker for each, centres the camera on the last point and uses its
 * title as the screen title. Each activity lifecycle callback forwards to the matching MapView
 * method, which the map view needs to create, draw, pause and release its map.
 */
package com.telnovan.huangmei.mvvm.map

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.MenuItem

import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.mvvm.af.AfLocationPoint
import kotlinx.android.synthetic.main.activity_map.*

class MapActivity : BaseActivity() {
    companion object {
        const val POINT_STRING = "point_string"

        /**
         * The default is a single point, so a caller without coordinates gets one marker at zoom
         * 18.
         */
        fun intoActivity(ctx: Context, pointString: String = "[{\"lat\": \"30.520299\",\"lon\": \"117.058793\",\"title\": \"安庆市黄梅戏艺术中心\"}]") {
            val intent = Intent(ctx, MapActivity::class.java)
            intent.putExtra(POINT_STRING, pointString)
            ctx.startActivity(intent)
        }
    }

    // The reified type lets TypeToken capture List<AfLocationPoint>; a plain class literal would
    // lose the element type.
    private inline fun <reified T> Gson.fromJson(json: String): T = fromJson(json, object : TypeToken<T>() {}.type)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentNavigationbar()
        // 需要适配顶部状态栏颜色
        if (Build.VERSION.SDK_INT >= 21) {
            // Alpha 00 makes the status bar fully transparent over the map.
            window.statusBarColor = Color.parseColor("#00ffffff") //0x00ffffff
        }
        setContentView(R.layout.activity_map)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        mapView.onCreate(savedInstanceState)
        mapView.map.uiSettings.isZoomControlsEnabled = false
        mapView.map.moveCamera(CameraUpdateFactory.zoomTo(18f))

        val pointsString = intent.getStringExtra(POINT_STRING)
        pointsString?.run {
            val points = Gson().fromJson<List<AfLocationPoint>>(pointsString)
            points.forEach {
                mapView.map.addMarker(MarkerOptions().position(LatLng(it.lat, it.lon)).title(it.title)).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_marker))
            }

            mapView.map.moveCamera(CameraUpdateFactory.changeLatLng(LatLng(points.last().lat, points.last().lon)))
            title =  points.last().title
            // A single point keeps zoom 18 from above, while two or more points switch to the
            // wider zoom 14.
            if (points.size > 1) {
                mapView.map.moveCamera(CameraUpdateFactory.zoomTo(14f))
            }
        }
    }

    //设置返回键的点击事件
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // Any menu item, including the home arrow, closes the screen.
        finish()
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The map view stores its state in the same bundle that onCreate later passes to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState)
    }
}

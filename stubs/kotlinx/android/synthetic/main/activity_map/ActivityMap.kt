// Stand-in for the Kotlin Android Extensions accessors of layout activity_map (that plugin can't run here).
package kotlinx.android.synthetic.main.activity_map

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import com.amap.api.maps.MapView
import com.telnovan.huangmei.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.mapView: MapView get() = findViewById(R.id.mapView)

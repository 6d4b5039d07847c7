// Stand-in for the kotlinx.android.synthetic accessors of layout activity_art_festival (Kotlin Android
// Extensions): each view looked up by its id.
package kotlinx.android.synthetic.main.activity_art_festival

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.telnovan.huangmei.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.iv_af_header: ImageView get() = findViewById(R.id.iv_af_header)
val Activity.ll_countdown: LinearLayout get() = findViewById(R.id.ll_countdown)
val Activity.tv_countdown: TextView get() = findViewById(R.id.tv_countdown)
val Activity.ll_af_partner: LinearLayout get() = findViewById(R.id.ll_af_partner)
val Activity.tv_af_partner: TextView get() = findViewById(R.id.tv_af_partner)

// Stands in for the kotlin-android-extensions accessors of layout activity_face_merge_result: each
// view by its id, looked up in the activity.
package kotlinx.android.synthetic.main.activity_face_merge_result

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.telnovan.huangmei.R
import com.wang.avi.AVLoadingIndicatorView

val Activity.iv_fm_result: ImageView get() = findViewById(R.id.iv_fm_result)

val Activity.avi: AVLoadingIndicatorView get() = findViewById(R.id.avi)

val Activity.rv_fm_model: RecyclerView get() = findViewById(R.id.rv_fm_model)

val Activity.rv_tags: RecyclerView get() = findViewById(R.id.rv_tags)

val Activity.fl_filter: View get() = findViewById(R.id.fl_filter)

/*
 * Shows the images passed in the "image_list" extra as a two-column grid, and closes itself when
 * that extra is missing or is not an ArrayList.
 */
package com.telnovan.huangmei.ui

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.mvvm.image.SimpleWallAdapter

class ImageListActivity : BaseActivity() {
    lateinit var adapter: SimpleWallAdapter

    var images = arrayListOf<Any?>()

    @Suppress("UNCHECKED_CAST")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_list)
        // The elements are not checked, so the adapter receives whatever the sender put in the
        // list.
        val listImage = intent.getSerializableExtra("image_list")
        if (null != listImage && listImage is ArrayList<*>) {
            images = listImage as ArrayList<Any?>
        } else {
            // finish() does not end onCreate early: the grid is still set up, with an empty list,
            // before the activity closes.
            finish()
        }
        adapter = SimpleWallAdapter(this.mContext, images)
        findViewById<RecyclerView>(R.id.rv_images).layoutManager = GridLayoutManager(this.mContext, 2)
        findViewById<RecyclerView>(R.id.rv_images).adapter = adapter
    }
}

/*
 * Shows a ranked list of up to 20 artists from Bmob whose isDeleted is false, sorted by
 * ratingCount from highest to lowest. onCreate sets up a RecyclerView with an inline adapter over
 * the artists list, then starts a query whose callback fills that list and refreshes the adapter.
 * The first three rows show medal icons and later rows show a numeric rank. Tapping a row opens
 * ArtistActivity for that artist and closes this screen.
 */
package com.telnovan.huangmei.mvvm.artist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.loadImage
import com.telnovan.huangmei.utils.processName

class ArtistRatingActivity : BaseActivity() {

    private lateinit var recyclerView: RecyclerView
    /**
     * Backing list for the adapter, filled only by the query callback; it stays empty if the query
     * returns no list.
     */
    val artists = ArrayList<Artist>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_artist_rating)
        recyclerView = findViewById<RecyclerView>(R.id.rv)
        //set up layout
        recyclerView.layoutManager = LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false)
        //set up adapter
        recyclerView.adapter = object : RecyclerView.Adapter<ItemHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, i: Int): ItemHolder {
                return ItemHolder(LayoutInflater.from(parent.context).inflate(
                        R.layout.item_artist_rating, parent, false))
            }

            override fun onBindViewHolder(holder: ItemHolder, i: Int) {
                // Positions 0, 1 and 2 get the gold, silver and bronze medals; any other position
                // clears the icon image.
                when (i) {
                    0 -> holder.rankingIcon.setImageResource(R.drawable.ic_medal_1)
                    1 -> holder.rankingIcon.setImageResource(R.drawable.ic_medal_2)
                    2 -> holder.rankingIcon.setImageResource(R.drawable.ic_medal_3)
                    else -> holder.rankingIcon.setImageResource(0)
                }
                // Only one of the medal icon and the rank text is visible at a time, and recycled
                // holders need both set each bind.
                if (i > 2) {
                    holder.rankingIcon.visibility = View.GONE
                    holder.rankingView.visibility = View.VISIBLE
                    // The rank shown is 1-based, so position 3 displays "4".
                    holder.rankingView.text = (i.plus(1)).toString()
                } else {
                    holder.rankingIcon.visibility = View.VISIBLE
                    holder.rankingView.visibility = View.GONE
                }
                holder.nameView.text = artists[i].name

                loadImage(holder.avatarView, artists[i].avatar)
                holder.rankingCountView.text = artists[i].ratingCount.toString()

                //item click event
                (holder.nameView.parent as ViewGroup).setOnClickListener {
                    // Opens the tapped artist and finishes this screen, so returning from
                    // ArtistActivity does not land back on the ranking.
                    ArtistActivity.start(ctx, artists[i])
                    finish()
                }
            }

            override fun getItemCount(): Int {
                return artists.size
            }
        }
        recyclerView.hasFixedSize()

        //update data set from cloud, get artist order by ratingCount;
        BmobQuery<Artist>().addWhereEqualTo("isDeleted", false).order("-ratingCount").setLimit(20)
                .findObjects(object : FindListener<Artist>() {
                    // When the query fails, list is null and the exception is not read, so the
                    // list simply stays as it was.
                    override fun done(list: MutableList<Artist>?, e: BmobException?) {
                        //if successes,
                        if (list != null) {
                            //add to data set.
                            for (artist in list) {
                                // Names are passed through processName before they reach the
                                // adapter, so rows show the processed form.
                                artist.name = artist.name.processName()
                            }
                            // The results are appended rather than replacing existing entries, and
                            // then the whole adapter is refreshed.
                            artists.addAll(list)
                            //notify adapter
                            recyclerView.adapter?.notifyDataSetChanged()

                        }
                    }
                })
        //notify adapter
        recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * Looks up the five row views once per inflated item so that onBindViewHolder only assigns
     * values.
     */
    inner class ItemHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView
        val rankingIcon: ImageView
        val rankingView: TextView
        val rankingCountView: TextView
        val avatarView: ImageView

        init {
            nameView = itemView.findViewById<TextView>(R.id.tv_artist_name)
            rankingIcon = itemView.findViewById<ImageView>(R.id.iv_ranking)
            rankingView = itemView.findViewById<TextView>(R.id.tv_ranking)
            rankingCountView = itemView.findViewById<TextView>(R.id.tv_ranking_count)
            avatarView = itemView.findViewById<ImageView>(R.id.iv_artist_avatar)
        }
    }

    companion object {

        /**
         * Starts this screen with no extras; the ranking is loaded fresh from the cloud each time.
         */
        fun start(ctx: Context) {
            ctx.startActivity(Intent(ctx, ArtistRatingActivity::class.java))
        }
    }
}

/*
 * Shows one shopping category as a progress bar, an optional image banner and a list of goods
 * fetched by a TaobaoGoodsViewModel. The fragment must be built through newInstance so that
 * onCreate can copy the category into the view model before onActivityCreated starts the first
 * request. The fragment learns when the goods list has changed only through callbacks on the view
 * model's isLoading and isLoadingMore flags. Banner items come from the category's banner text,
 * and tapping one opens that item's detail page through TaobaoUtils.
 */
package com.telnovan.huangmei.mvvm.shopping

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseFragment
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.utils.BusinessUtil
import com.telnovan.huangmei.views.RecyclerViewBanner

class TaobaoFragment : BaseFragment() {

    lateinit var mAdapter: SimpleBrvahAdapter
    lateinit var progress: ProgressBar
    private lateinit var recycler: RecyclerView
    private lateinit var banner: RecyclerViewBanner
    var isLoadingMore = false

    /**
     * Created with the fragment, so the category, page counter and goods list last as long as this
     * instance does.
     */
    var mViewModel = TaobaoGoodsViewModel()

    companion object {
        private const val CATEGORY = "category"

        // Stores the category as a Serializable argument under CATEGORY, which onCreate reads back
        // into the view model.
        fun newInstance(category: TaobaoCategory): TaobaoFragment {
            val fragment = TaobaoFragment()
            val bundle = Bundle()
            bundle.putSerializable(CATEGORY, category)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        val view = inflater.inflate(R.layout.fragment_taobao, container, false)

        // Built over the view model's goods list, which the view model clears and fills in place;
        // the activity becomes the item presenter.
        mAdapter = SimpleBrvahAdapter(R.layout.item_taobaoke,mViewModel.goods).apply {
            openLoadAnimation(SlideInBottomAnimation())
            presenter = activity
            openLoadAnimation(SlideInBottomAnimation())
        }

        recycler = view.findViewById(R.id.rv_taobao)
        banner = view.findViewById(R.id.rv_banner)
        progress = view.findViewById(R.id.progress)

        ViewCompat.setNestedScrollingEnabled(recycler, false)

        recycler.adapter = mAdapter
        recycler.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

        // The bar shows while a first-page request runs; when isLoading turns false the request
        // has ended, whether it succeeded or failed, so the bar is hidden and the rows are redrawn
        // from goods.
        mViewModel.isLoading.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (mViewModel.isLoading.get()) {
                    progress.visibility = View.VISIBLE
                } else {
                    progress.visibility = View.GONE
                    mAdapter.notifyDataSetChanged()
                }
            }
        })

        // Only the change to false matters here: it clears this fragment's own isLoadingMore field
        // and tells the adapter that the page load ended.
        mViewModel.isLoadingMore.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (!mViewModel.isLoadingMore.get()) {
                    isLoadingMore = false
                    mAdapter.loadMoreComplete()
                }
            }
        })


        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mViewModel.requestTaobaoData()
        // Reads the category set in onCreate; a null or empty banner string hides the banner
        // entirely.
        if (mViewModel.category.banner.isNullOrEmpty()) {
            banner.visibility = View.GONE
        } else {
            banner.visibility = View.VISIBLE
            setUpBanner(mViewModel.category.banner)
        }
    }

    private fun setUpBanner(bannerInfo: String) {
        val dataList = BusinessUtil.generateTbkList(bannerInfo)
        banner.setRvBannerDatas(dataList)

        banner.setOnSwitchRvBannerListener(object : RecyclerViewBanner.OnSwitchRvBannerListener {
            override fun switchBanner(position: Int, itemView: View?) {
                activity ?: return
                // Positions wrap around the data, so with five items position 7 loads item 2; a
                // switch is ignored once the fragment has no activity.
                Glide.with(itemView!!).load(dataList[position % dataList.size].pict_url)
                        .apply(RequestOptions().placeholder(R.drawable.ic_placeholder))
                        .into(itemView.findViewById<ImageView>(R.id.iv_home_focus))
            }
        })

        banner.setOnRvBannerClickListener(object : RecyclerViewBanner.OnRvBannerClickListener {
            override fun onClick(position: Int) {
                activity?.let {
                    // A fresh ObservableBoolean is passed, so no view here observes the loading
                    // state that TaobaoUtils sets.
                    TaobaoUtils.openTaobaoDetail(dataList[position].num_iid.toString(), it, ObservableBoolean())
                }
            }

        })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the lateinit category stays unset, and onActivityCreated would throw
        // when it or the request reads the category.
        arguments?.let {
            mViewModel.category = it.getSerializable(CATEGORY) as TaobaoCategory
        }
    }

}

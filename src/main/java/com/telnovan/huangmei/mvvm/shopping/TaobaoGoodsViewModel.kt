/*
 * Fetches one category's goods from the tbk item API page by page and keeps them in a single goods
 * list that observers redraw from. requestTaobaoData restarts at page 1 and raises isLoading,
 * while requestMoreTaobaoData advances the page and raises isLoadingMore. Both end in
 * requestTaobaoApi, whose asynchronous callback fills goods and lowers both flags. category must
 * be set before either request is made.
 */
package com.telnovan.huangmei.mvvm.shopping

import androidx.databinding.ObservableBoolean

import com.telnovan.huangmei.entity.NTbkItemBean
import com.telnovan.huangmei.entity.gson.TbkItemGetEntity
import com.telnovan.huangmei.retrofit.TbkItemApi
import com.telnovan.huangmei.retrofit.TbkItemService
import com.telnovan.huangmei.utils.BusinessUtil
import com.telnovan.huangmei.utils.DateTimeUtil

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TaobaoGoodsViewModel {

    var goods = ArrayList<NTbkItemBean>()

    private var mTbService: TbkItemService = TbkItemApi.getApi().service
    var isLoading = ObservableBoolean(false)
    var isLoadingMore = ObservableBoolean(false)

    /**
     * Next page to request; after requestTaobaoData and then two calls to requestMoreTaobaoData it
     * is 3.
     */
    private var pageNum = 1

    lateinit var category: TaobaoCategory


    private fun requestTaobaoApi() {
        val map = HashMap<String, String>()
        map["method"] = "taobao.tbk.item.get"
        map["app_key"] = "YOUR_APP_KEY"
        map["sign_method"] = "md5"
        map["format"] = "json"
        map["timestamp"] = DateTimeUtil.getTime()
        map["v"] = "2.0"
        map["page_no"] = "${pageNum}"
        map["page_size"] = "50"
        map["fields"] = "num_iid,title,pict_url,small_images,reserve_price,zk_final_price,user_type,provcity,item_url,seller_id,volume,nick"
        map["q"] = category.keyword
        // The signature is computed over every entry already in the map, so sign is added last,
        // and any parameter added after it would not be covered.
        val sign = BusinessUtil.generateTaobaoSigningInfo(map, "YOUR_APP_SECRET")
        map["sign"] = sign

        mTbService.postResult(map).enqueue(object : Callback<TbkItemGetEntity> {
            override fun onResponse(call: Call<TbkItemGetEntity>, response: Response<TbkItemGetEntity>) {
                val data = response.body()
                val n_tbk_item = data?.tbk_item_get_response?.results?.n_tbk_item
                // Page 1 replaces the list and later pages append to it; a missing body or item
                // list leaves goods unchanged apart from that clear.
                if (pageNum == 1)
                    goods.clear()
                n_tbk_item?.let { goods.addAll(n_tbk_item) }

                isLoading.set(false)
                isLoadingMore.set(false)
            }

            // A failure keeps the existing goods and only lowers both flags, which observers treat
            // as the end of loading.
            override fun onFailure(call: Call<TbkItemGetEntity>, t: Throwable) {
                isLoading.set(false)
                isLoadingMore.set(false)
            }
        })
    }

    fun requestMoreTaobaoData() {
        isLoadingMore.set(true)
        isLoading.set(false)
        pageNum++
        requestTaobaoApi()
    }

    fun requestTaobaoData() {
        isLoading.set(true)
        isLoadingMore.set(false)
        pageNum = 1
        requestTaobaoApi()
    }

}

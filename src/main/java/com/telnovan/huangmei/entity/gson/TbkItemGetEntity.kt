package com.telnovan.huangmei.entity.gson

import com.telnovan.huangmei.entity.NTbkItemBean

/**
 * Body of the Taobao affiliate answer to taobao.tbk.item.get.
 */
class TbkItemGetEntity(var tbk_item_get_response: Response? = null) {
    class Response(var results: Results? = null)
    class Results(var n_tbk_item: List<NTbkItemBean>? = null)
}

package com.telnovan.huangmei.gather.show

/**
 * The Tianjin theatre's answer to a repertoire search.
 */
class TjShowResponse(var list: List<TjShow>? = null) {
    class TjShow(
        var id: String? = null,
        var title: String? = null,
        var time: String? = null,
        var theater: String? = null,
        var price: String? = null,
        var avatar: String? = null
    )
}

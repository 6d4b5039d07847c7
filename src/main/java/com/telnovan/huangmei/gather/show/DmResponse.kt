package com.telnovan.huangmei.gather.show

/**
 * Damai's answer to a show search: data.list holds the shows.
 */
class DmResponse(var data: Data? = null) {
    class Data(var list: List<DmShow>? = null)
}

/**
 * One Damai show; id may carry the prefix "1_1_".
 */
class DmShow(
    var id: String? = null,
    var name: String? = null,
    var time: String? = null,
    var city: String? = null,
    var venue: String? = null,
    var image: String? = null,
    var price: String? = null
)

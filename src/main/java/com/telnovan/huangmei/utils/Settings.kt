package com.telnovan.huangmei.utils

object Settings {
    /**
     * How long fetched weather stays fresh, in milliseconds.
     */
    const val HE_WEATHER_GAP_TIME = 3 * 60 * 60 * 1000L
}

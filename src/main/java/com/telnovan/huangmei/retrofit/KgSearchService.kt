package com.telnovan.huangmei.retrofit

/**
 * No request of this service is made anywhere in the app.
 */
interface KgSearchService

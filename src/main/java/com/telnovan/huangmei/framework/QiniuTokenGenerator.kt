/*
 * Builds an upload token. A JSON policy naming the bucket and a deadline one hour ahead is
 * URL-safe Base64 encoded, signed with HMAC-SHA1, and joined as access key, signature and policy,
 * separated by colons.
 */
package com.telnovan.huangmei.framework

import android.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Signs a Qiniu upload token for a bucket, valid for one hour.
 */
object QiniuTokenGenerator {
    private const val ACCESS_KEY = "YOUR_QINIU_ACCESS_KEY"
    private const val SECRET_KEY = "YOUR_QINIU_SECRET_KEY"

    @JvmStatic
    fun generateToken(bucket: String): String {
        // The deadline is in seconds: now in milliseconds divided by 1000, plus 3600.
        val policy = encode("""{"scope":"$bucket","deadline":${System.currentTimeMillis() / 1000 + 3600}}""".toByteArray())
        val mac = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(SECRET_KEY.toByteArray(), "HmacSHA1")) }
        // The signature covers the encoded policy string, not the raw JSON.
        return "$ACCESS_KEY:${encode(mac.doFinal(policy.toByteArray()))}:$policy"
    }

    private fun encode(bytes: ByteArray) = Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP)
}

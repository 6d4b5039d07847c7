/*
 * Turns a Location into a locality name in the background and reports it through a ResultReceiver.
 * onHandleIntent first reads the receiver into resultReceiver, because sendResult posts to that
 * field. It then reads the location and asks the Geocoder for one address. It sends SUCCESS_RESULT
 * with the locality, or FAILURE_RESULT with a message, under RESULT_DATA_KEY.
 */
package com.telnovan.huangmei.utils

import android.app.IntentService
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.os.ResultReceiver
import android.util.Log
import java.io.IOException
import java.util.Locale

class FetchAddressIntentService : IntentService("FetchAddress") {
    companion object {
        private const val TAG = "FetchAddressService"
        private const val RECEIVER = "com.telnovan.huangmei.RECEIVER"
        private const val RESULT_DATA_KEY = "com.telnovan.huangmei.RESULT_DATA_KEY"
        private const val LOCATION_DATA_EXTRA = "com.telnovan.huangmei.LOCATION_DATA_EXTRA"
        const val SUCCESS_RESULT = 0
        const val FAILURE_RESULT = 1
    }

    /**
     * Set at the start of each request and read by sendResult. IntentService handles one intent at
     * a time on its worker thread, so requests never overlap on this field.
     */
    private var resultReceiver: ResultReceiver? = null

    override fun onHandleIntent(intent: Intent?) {
        // Without an intent or a receiver nothing can be reported, so the request is dropped.
        resultReceiver = intent?.getParcelableExtra(RECEIVER)
        if (intent == null || resultReceiver == null) {
            Log.wtf(TAG, "No receiver received. There is nowhere to send the results.")
            return
        }
        // A missing location is reported as a failure with an empty message.
        val location = intent.getParcelableExtra<Location>(LOCATION_DATA_EXTRA)
            ?: run {
                val errorMessage = ""
                Log.wtf(TAG, errorMessage)
                sendResult(FAILURE_RESULT, errorMessage)
                return
            }
        var errorMessage = ""
        val geocoder = Geocoder(this, Locale.getDefault())
        var addresses: List<Address?>? = emptyList()
        // An IOException, for example when the geocoder has no network, leaves the list empty and
        // so ends in failure. A latitude or longitude out of range sets the message first.
        try {
            addresses = geocoder.getFromLocation(location.latitude, location.longitude, 1)
        } catch (ioException: IOException) {
            Log.e(TAG, "", ioException)
        } catch (illegalArgumentException: IllegalArgumentException) {
            errorMessage = "invalid_lat_long_used"
            Log.e(
                TAG, "$errorMessage. Latitude = " + location + ".latitude , " +
                        "Longitude = " + location + ".longitude", illegalArgumentException
            )
        }
        if (addresses == null || addresses.isEmpty()) {
            if (errorMessage.isEmpty()) {
                errorMessage = ""
                Log.e(TAG, errorMessage)
            }
            sendResult(FAILURE_RESULT, errorMessage)
        } else {
            // Success needs both the first address and its locality; when either is null, no
            // result is sent.
            addresses[0]?.let {
                it.locality?.let {
                    sendResult(SUCCESS_RESULT, it)
                }
            }
        }
    }

    private fun sendResult(resultCode: Int, message: String) {
        val bundle = Bundle()
        bundle.putString(RESULT_DATA_KEY, message)
        resultReceiver?.send(resultCode, bundle)
    }
}

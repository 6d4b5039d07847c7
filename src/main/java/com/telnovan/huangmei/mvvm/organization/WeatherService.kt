package com.telnovan.huangmei.mvvm.organization

import android.app.IntentService
import android.content.Context
import android.content.Intent
import com.telnovan.huangmei.tool.EService
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query
import java.io.IOException

/**
 * Fetches the weather now (HeWeather "now") at the city of each organization in "org_list" and
 * stores it, stamped with the time of the fetch, on the organization's row; the list shows it from
 * its next load.
 */
class WeatherService : IntentService("WeatherService") {

    interface HeWeatherService {
        @GET("now")
        fun now(@Query("location") location: String?, @Query("key") key: String): Call<Answer>
    }

    class Answer(var HeWeather6: List<Item>? = null)
    class Item(var now: WeatherInfo? = null)

    @Suppress("UNCHECKED_CAST")
    override fun onHandleIntent(intent: Intent?) {
        val orgs = intent?.getSerializableExtra("org_list") as? ArrayList<Organization> ?: return
        val service = Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create())
            .build().create(HeWeatherService::class.java)
        for (org in orgs) {
            val now = try {
                service.now(org.city, KEY).execute().body()?.HeWeather6?.firstOrNull()?.now
            } catch (e: IOException) {
                null
            } ?: continue
            org.weatherInfo = now.apply { refreshTime = System.currentTimeMillis() }
            org.update()
        }
    }

    companion object {
        // System property huangmei.url.weather points the weather API elsewhere, e.g. a local server.
        private val baseUrl: String get() = System.getProperty("huangmei.url.weather", "https://free-api.heweather.net/s6/weather/")
        private const val KEY = "YOUR_HE_WEATHER_KEY"

        fun start(ctx: Context, orgs: ArrayList<Organization>) = EService.startWeather(ctx, orgs)
    }
}

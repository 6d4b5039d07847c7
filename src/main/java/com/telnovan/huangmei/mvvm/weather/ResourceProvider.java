/*
 * Chinese weather condition text is turned into a drawable icon id. Two parallel arrays are loaded
 * into a static map once, when the class loads. A lookup tries an exact match first. Failing that,
 * it takes the first key that contains the text or is contained in it. Failing both, it returns
 * the "none available" icon.
 */
package com.telnovan.huangmei.mvvm.weather;

import android.text.TextUtils;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ResourceProvider {
    private static Map<String, Integer> weatherIcons = new HashMap<String, Integer>();
    private static final String[] conditionKeywords = new String[]{"阴", "晴", "多云", "大雨", "雨", "雪", "风", "雾霾", "雨夹雪"};
    private static final int[] conditionIcons = new int[]{
            R.drawable.core_weather_clouds, R.drawable.core_weather_sunny, R.drawable.core_weather_few_clouds, R.drawable.core_weather_big_rain,
            R.drawable.core_weather_rain, R.drawable.core_weather_snow, R.drawable.core_weather_wind, R.drawable.core_weather_haze, R.drawable.core_weather_rain_snow,
    };

    static {
        // The arrays must keep the same length and order, since the i-th keyword gets the i-th
        // icon.
        for (int i = 0; i < conditionKeywords.length; i++) {
            weatherIcons.put(conditionKeywords[i], conditionIcons[i]);
        }
    }


    /**
     * @param condition 天气描述
     * @return 图标资源id
     */
    public static int getIconForCondition(String condition) {
        // Both null and "" take this branch, so the containment search below never sees empty
        // text.
        if (TextUtils.isEmpty(condition)) return R.drawable.core_weather_none_available;
        else if (weatherIcons.get(condition) != null) {
            LogUtil.logWarn("===================="+weatherIcons.get(condition));
            return weatherIcons.get(condition);
        }
        else {
            //没有完全匹配时按包含关系查找
            final Set<String> strings = weatherIcons.keySet();
            // "小雨" contains "雨" and gets the rain icon, while "云" is contained in "多云". When
            // several keys fit, as "阴转雨" does, the first key met in the HashMap's order wins.
            for (String key : strings) {
                if (key.contains(condition) || condition.contains(key)) {
                    return weatherIcons.get(key);
                }
            }
            return R.drawable.core_weather_none_available;
        }
    }
}

/*
 * Static lookup helpers that turn weather data into display text and drawable ids. They map
 * condition codes and Chinese condition names to icons, codes to labels, an AQI value to a
 * pollution band, a wind speed to a numbered level and a wind bearing in degrees to a compass
 * direction. None of the methods reads ZHISHU, which maps index names to white icons. Each method
 * is an independent if-else chain, so the first matching branch wins, and a null argument to the
 * string methods throws NullPointerException.
 */
package com.torlevo.five.util;

import com.torlevo.five.R;

import java.util.HashMap;
import java.util.Map;

public class WeatherIconUtil {
    /**
     * Keys are the Chinese names of four life indices (UV strength, dressing, car washing, colds);
     * the map is filled once in the static block.
     */
    public static final Map<String, Integer> ZHISHU = new HashMap<String, Integer>();

    static {
        ZHISHU.put("紫外线强度指数", R.drawable.ic_ziwaixian_white);
        ZHISHU.put("穿衣指数", R.drawable.ic_chuanyizhishu_white);
        ZHISHU.put("洗车指数", R.drawable.ic_xichezhishu_white);
        ZHISHU.put("感冒指数", R.drawable.ic_ganmao_white);
    }

    /**
     * Unrecognised codes, including an empty string, fall through to the same label as CLEAR_DAY;
     * the day and night variants of partly cloudy share one label.
     */
    public static String getWeatherStr(String icon) {
        if (icon.equals("CLEAR_DAY")) {
            return "晴天";
        } else if (icon.equals("CLEAR_NIGHT")) {
            return "晴夜";
        } else if (icon.equals("PARTLY_CLOUDY_DAY")) {
            return "多云";
        } else if (icon.equals("PARTLY_CLOUDY_NIGHT")) {
            return "多云";
        } else if (icon.equals("CLOUDY")) {
            return "阴";
        } else if (icon.equals("RAIN")) {
            return "雨";
        } else if (icon.equals("SNOW")) {
            return "雪";
        } else if (icon.equals("WIND")) {
            return "风";
        } else if (icon.equals("FOG")) {
            return "雾";
        } else if (icon.equals("HAZE")) {
            return "霾";
        } else if (icon.equals("SLEET")) {
            return "冻雨";
        } else {
            return "晴天";
        }
    }


    /**
     * Takes the same codes as getWeatherStr but returns icons. CLEAR_DAY, CLEAR_NIGHT and unknown
     * codes share one icon, and WIND and HAZE share another.
     */
    public static int getWeatherIconID2(String icon) {
        if (icon.equals("CLEAR_DAY")) {
            return R.drawable.ic_ziwaixian_white;
        } else if (icon.equals("CLEAR_NIGHT")) {
            return R.drawable.ic_ziwaixian_white;
        } else if (icon.equals("PARTLY_CLOUDY_DAY")) {
            return R.drawable.ic_cloudy;
        } else if (icon.equals("PARTLY_CLOUDY_NIGHT")) {
            return R.drawable.ic_cloudy;
        } else if (icon.equals("CLOUDY")) {
            return R.drawable.ic_overcast;
        } else if (icon.equals("RAIN")) {
            return R.drawable.ic_zhongyu;
        } else if (icon.equals("SNOW")) {
            return R.drawable.ic_daxue;
        } else if (icon.equals("WIND")) {
            return R.drawable.ic_mai;
        } else if (icon.equals("FOG")) {
            return R.drawable.ic_fog;
        } else if (icon.equals("HAZE")) {
            return R.drawable.ic_mai;
        } else if (icon.equals("SLEET")) {
            return R.drawable.ic_yujiaxue;
        } else {
            return R.drawable.ic_ziwaixian_white;
        }
    }


    /**
     * Whole Chinese condition names are matched first, so "雷阵雨" gets its own icon before the later
     * contains("雷") test catches any other name with that character; for example, "雷暴" gives
     * ic_cloudy. A name that matches nothing, such as "大雨", gives ic_dayu.
     */
    public static int getWeatherIconID(String weatherStr) {
        if (weatherStr.equals("晴")) {
            return R.drawable.ic_ziwaixian_white;
        } else if (weatherStr.equals("阴")) {
            return R.drawable.ic_overcast;
        } else if (weatherStr.equals("多云")) {
            return R.drawable.ic_cloudy;
        } else if (weatherStr.equals("雾")) {
            return R.drawable.ic_fog;
        } else if (weatherStr.equals("小雨")) {
            return R.drawable.ic_xiaoyu;
        } else if (weatherStr.equals("小雪")) {
            return R.drawable.ic_xiaoxue;
        } else if (weatherStr.equals("中雨")) {
            return R.drawable.ic_zhongyu;
        } else if (weatherStr.equals("阵雨")) {
            return R.drawable.ic_baoyu;
        } else if (weatherStr.equals("雷阵雨")) {
            return R.drawable.ic_leizhenyu;
        } else if (weatherStr.equals("阵雪")) {
            return R.drawable.ic_zhenxue;
        } else if (weatherStr.equals("中雪")) {
            return R.drawable.ic_zhongxue;
        } else if (weatherStr.equals("大雪")) {
            return R.drawable.ic_daxue;
        } else if (weatherStr.equals("暴雪")) {
            return R.drawable.ic_baoxue;
        } else if (weatherStr.equals("雨夹雪")) {
            return R.drawable.ic_yujiaxue;
        } else if (weatherStr.equals("霾") || weatherStr.equals("浮尘") || weatherStr.equals("扬沙")) {
            return R.drawable.ic_mai;
        } else if (weatherStr.contains("雷")) {
            return R.drawable.ic_cloudy;
        } else {
            return R.drawable.ic_dayu;
        }
    }


    /**
     * Bands include their upper bound: 50 is 优, 101 is 轻度污染, 300 is 重度污染 and 301 is 严重污染. Zero and
     * negative values count as 优.
     */
    public static String getAQIStr(int aqi) {
        if (aqi <= 50) {
            return "优";
        } else if (aqi > 50 && aqi <= 100) {
            return "良";
        } else if (aqi > 100 && aqi <= 150) {
            return "轻度污染";
        } else if (aqi > 150 && aqi <= 200) {
            return "中度污染";
        } else if (aqi > 200 && aqi <= 300) {
            return "重度污染";
        } else if (aqi > 300) {
            return "严重污染";
        } else {
            return "良";
        }
    }

    /**
     * Each level covers the range up to and including its upper bound; for example, 6.0 gives 1级
     * and 6.5 gives 2级. Speeds below 2, speeds above 220 and NaN all come out as 0级, because NaN
     * fails every comparison.
     */
    public static String getFj(float fj) {
        if (fj < 2.0f) {
            return "0级";
        } else if (fj >= 2.0 && fj <= 6.0) {
            return "1级";
        } else if (fj > 6.0 && fj <= 12.0) {
            return "2级";
        } else if (fj > 12.0 && fj <= 19.0) {
            return "3级";
        } else if (fj > 19.0 && fj <= 30.0) {
            return "4级";
        } else if (fj > 30.0 && fj <= 40.0) {
            return "5级";
        } else if (fj > 40.0 && fj <= 51.0) {
            return "6级";
        } else if (fj > 51.0 && fj <= 62.0) {
            return "7级";
        } else if (fj > 62.0 && fj <= 75.0) {
            return "8级";
        } else if (fj > 75.0 && fj <= 87.0) {
            return "9级";
        } else if (fj > 87.0 && fj <= 103.0) {
            return "10级";
        } else if (fj > 103.0 && fj <= 117.0) {
            return "11级";
        } else if (fj > 117.0 && fj <= 132.0) {
            return "12级";
        } else if (fj > 132.0 && fj <= 149.0) {
            return "13级";
        } else if (fj > 149.0 && fj <= 166.0) {
            return "14级";
        } else if (fj > 166.0 && fj <= 183.0) {
            return "15级";
        } else if (fj > 183.0 && fj <= 201.0) {
            return "16级";
        } else if (fj > 201.0 && fj <= 220.0) {
            return "17级";
        } else {
            return "0级";
        }
    }


    /**
     * Splits the circle into eight 45-degree sectors centred on the compass points, each including
     * its upper bound; for example, 100 falls in 67.5–112.5 and gives 东风. Values at or below 22.5,
     * including negatives, and values above 337.5 give 北风, and NaN reaches the final branch, which
     * also gives 北风.
     */
    public static String getFx(float fx) {
        if (fx <= 22.5) {
            return "北风";
        } else if (fx > 22.5 && fx <= 67.5) {
            return "东北风";
        } else if (fx > 67.5 && fx <= 112.5) {
            return "东风";
        } else if (fx > 112.5 && fx <= 157.5) {
            return "东南风";
        } else if (fx > 157.5 && fx <= 202.5) {
            return "南风";
        } else if (fx > 202.5 && fx <= 247.5) {
            return "西南风";
        } else if (fx > 247.5 && fx <= 292.5) {
            return "西风";
        } else if (fx > 292.5 && fx <= 337.5) {
            return "西北风";
        } else if (fx > 337.5 || fx == 360.0f) {
            return "北风";
        } else {
            return "北风";
        }
    }

}

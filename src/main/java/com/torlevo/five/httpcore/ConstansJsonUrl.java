package com.torlevo.five.httpcore;

import com.torlevo.five.ZFiveApplication;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;

public class ConstansJsonUrl {

    private static final List<String> STARS = Arrays.asList("白羊座", "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座");

    /** The detail JSON of a star sign, numbered 1 to 12 as xz_out numbers them. */
    public static String getStarUrl(String star) {
        return "http://203.0.113.10/m/star/" + (STARS.indexOf(star) + 1) + ".json";
    }

    /**
     * The address a request goes to: with the setting "server" (e.g. "http://127.0.0.1:8123") in
     * the app's preference file, the url's scheme://host[:port] is replaced by it, path and query
     * kept; without it the url is left as it is.
     */
    public static String route(String url) {
        ZFiveApplication app = ZFiveApplication.getInstance();
        String server = app == null ? "" : app.getSharedPreferences(app.zysm_SharedPreferences, 0).getString("server", "");
        if (url == null || server.length() == 0) {
            return url;
        }
        return url.replaceFirst("^[A-Za-z][A-Za-z0-9+.-]*://[^/?#]*", Matcher.quoteReplacement(server));
    }
}

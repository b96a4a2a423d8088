package com.torlevo.five.server;

import com.amap.api.location.AMapLocationClientOption;

/** The last location fix (written by the home screen) and the location settings the screens share. */
public class GDUtils {
    public static String city = "";
    public static String county = "";
    public static String longitud = "";
    public static String latitude = "";

    public static AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        option.setHttpTimeOut(30000);
        return option;
    }
}

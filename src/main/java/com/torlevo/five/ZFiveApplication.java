/*
 * Serves as the process-wide application object. onCreate stores the instance in the static
 * context field so getInstance can hand it out, then starts push messaging and the HTTP client,
 * puts a logging crash handler in front of the previous default one, and registers itself as the
 * theme library's color switcher. Most other members are getter/setter pairs over the one
 * preferences file named by zysm_SharedPreferences; each setter writes one key with a synchronous
 * commit, and each getter returns a fixed default when the key is absent. The two replace methods
 * turn default colors into the chosen theme's colors by looking up color resources named after the
 * theme.
 */
package com.torlevo.five;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.util.Log;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.bilibili.magicasakura.utils.ThemeUtils;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.theme.ThemeHelper;

public class ZFiveApplication extends Application implements Thread.UncaughtExceptionHandler, ThemeUtils.switchColor {

    // 用来引用自己的实例
    public static ZFiveApplication context;
    // 获得XX实例的一个函数
    public static ZFiveApplication getInstance() {
        return context;
    }

    public static final int requestCode_login = 1000;
    public static int emojiSize = 70;//表情包大小设置
    public static String areas = "月球";
    /**
     * In-memory copy of the stored login id; 0 means it has not been loaded yet or no id is
     * stored.
     */
    public int loginId;
    /**
     * The default handler captured in onCreate just before this object replaces it, kept so
     * crashes still reach it.
     */
    private Thread.UncaughtExceptionHandler previousHandler;
    public String APKURL = "http://www.fortune-app.example/zysm.html";

    /**
     * commit writes synchronously, so the key is on disk before this returns; the field is updated
     * too, so getLoginId sees the new id without rereading.
     */
    public void setLoginId(Activity activity, int loginId) {
        SharedPreferences pre = activity.getSharedPreferences(zysm_SharedPreferences, 0);
        SharedPreferences.Editor ed = pre.edit();
        ed.putInt("loginId", loginId);
        ed.commit();
        this.loginId = loginId;
    }

    public int getLoginId(Context context) {
        // A null context yields 0 without touching the preferences or the cached field.
        if (context == null)
            return 0;
        // The cached field wins once it is non-zero; setLoginId writes both the preference and
        // this field, so a new id written there is read back at once.
        if (loginId != 0)
            return loginId;
        SharedPreferences pre = context.getSharedPreferences(zysm_SharedPreferences, 0);
        loginId = pre.getInt("loginId", 0);
        return loginId;
    }

    /**
     * Stores the given int under the "auth" key; getAuth reads it back and gives 0 when nothing
     * was saved.
     */
    public void setAuth(Activity activity, int loginId) {
        SharedPreferences pre = activity.getSharedPreferences(zysm_SharedPreferences, 0);
        SharedPreferences.Editor ed = pre.edit();
        ed.putInt("auth", loginId);
        ed.commit();
    }

    public int getAuth(Context context) {
        SharedPreferences pre = context.getSharedPreferences(zysm_SharedPreferences, 0);
        int auth = pre.getInt("auth", 0);
        return auth;
    }

    public void setHeadUrl(Activity activity, String headUrl) {
        SharedPreferences pre = activity.getSharedPreferences(zysm_SharedPreferences, 0);
        SharedPreferences.Editor ed = pre.edit();
        ed.putString("headUrl", headUrl);
        ed.commit();
    }

    public String getHeadUrl(Context context) {
        SharedPreferences pre = context.getSharedPreferences(zysm_SharedPreferences, 0);
        String headUrl = pre.getString("headUrl", "");
        return headUrl;
    }

    public void setStar(Activity activity, String Str) {
        SharedPreferences pre = activity.getSharedPreferences(zysm_SharedPreferences, 0);
        SharedPreferences.Editor ed = pre.edit();
        ed.putString("Star", Str);
        ed.commit();
    }

    public String getStar(Context context) {
        SharedPreferences pre = context.getSharedPreferences(zysm_SharedPreferences, 0);
        // When no sign has been saved, a fixed default sign is returned instead of an empty
        // string.
        String headUrl = pre.getString("Star", "天蝎座");
        return headUrl;
    }

    public void setNickName(Activity activity, String Str) {
        SharedPreferences pre = activity.getSharedPreferences(zysm_SharedPreferences, 0);
        SharedPreferences.Editor ed = pre.edit();
        ed.putString("NickName", Str);
        ed.commit();
    }

    public String getNickName(Context context) {
        SharedPreferences pre = context.getSharedPreferences(zysm_SharedPreferences, 0);
        // Falls back to a fixed guest label when no nickname has been stored.
        String headUrl = pre.getString("NickName", "游客");
        return headUrl;
    }

    public void setGoldCoin(Activity activity, int goldCoin) {
        SharedPreferences pre = activity.getSharedPreferences(zysm_SharedPreferences, 0);
        SharedPreferences.Editor ed = pre.edit();
        ed.putInt("GoldCoin", goldCoin);
        ed.commit();
    }

    public int getGoldCoin(Context context) {
        SharedPreferences pre = context.getSharedPreferences(zysm_SharedPreferences, 0);
        int auth = pre.getInt("GoldCoin", 0);
        return auth;
    }

    public void setPoint(Activity activity, int point) {
        SharedPreferences pre = activity.getSharedPreferences(zysm_SharedPreferences, 0);
        SharedPreferences.Editor ed = pre.edit();
        ed.putInt("Point", point);
        ed.commit();
    }

    public int getPoint(Context context) {
        SharedPreferences pre = context.getSharedPreferences(zysm_SharedPreferences, 0);
        int auth = pre.getInt("Point", 0);
        return auth;
    }

    public void setActivation(Activity activity, String Str) {
        SharedPreferences pre = activity.getSharedPreferences(zysm_SharedPreferences, 0);
        SharedPreferences.Editor ed = pre.edit();
        ed.putString("activation", Str);
        ed.commit();
    }

    public String getActivation(Context context) {
        SharedPreferences pre = context.getSharedPreferences(zysm_SharedPreferences, 0);
        // A fixed numeric string is returned when nothing was stored; getGoodComment uses the same
        // default, so a caller cannot tell an unset value from one set to that string.
        String activation = pre.getString("activation", "2014052600006128");
        return activation;
    }

    /**
     * Amounts are stored as strings under "money"; getPayFu returns an empty string when none was
     * saved.
     */
    public void setPayFu(String mon, Context httpActivity) {
        SharedPreferences settings_ = httpActivity.getSharedPreferences(zysm_SharedPreferences, 0);
        settings_.edit().putString("money", mon).commit();
    }

    public String getPayFu(Context httpActivity) {
        String pay = httpActivity.getSharedPreferences(zysm_SharedPreferences, 0).getString("money", "");
        return pay;
    }

    public void setPayBenming(String mon, Context httpActivity) {
        SharedPreferences settings_ = httpActivity.getSharedPreferences(zysm_SharedPreferences, 0);
        settings_.edit().putString("benming", mon).commit();
    }

    public String getPayBenming(Context httpActivity) {
        String pay = httpActivity.getSharedPreferences(zysm_SharedPreferences, 0).getString("benming", "");
        return pay;
    }

    public String shareMx = "不测不知道，一测吓一跳。我正在玩#面相算命#这是它给我的分析，测试结果，猛点图片查看我的测算结果吧！--来自#周易算命#，赶紧点击下载：http://www.fortune-app.example/zysm.html";
    public String shareXm = "( ⊙o⊙ )哇，知道我的名字就能测到我以后的命运，这测试也让人惊呆了吧！赶紧点击下载：http://www.fortune-app.example/zysm.html";

    public String time = "民间专家采取的办法是：（仅供参考）<br>1、看头旋：人在胎中，头旋一直长着，直到脐带剪断，头旋亦停止转动。头旋可告知人出生的大致时间：辰戌丑未向左面，寅申巳亥向右边，子午卯酉在中间。<br>2、看脸型：子午卯酉脸蛋圆，寅申巳亥长方面，辰戌丑未面不齐，上下必定不等宽。<br>3、看小指：伸直手掌不要弯，小指与无名指指尖的第一横纹比较，小指与横纹齐者为寅申巳亥时生，长过的是子午卯酉时生，不及者是辰戌丑未时生。<br>4、探睡姿（指出生时胎儿离开母亲的那种姿势）：子午卯酉面向天，寅申巳亥侧身眠，辰戍丑未脸伏地，临盆当试用心坚。<br>5、问兄弟：寅申巳亥两三个，（个别的人3--5个兄弟），子午卯酉坐一桌，辰戍丑未独一个。<br>十二时辰对照：<br>子时:23～1点、丑时:1～3点<br>寅时:3～5点、卯时:5～7点<br>辰时:7～9点、巳时:9～11点<br>午时:11～13点、未时:13～15点<br>申时:15～17点、酉时:17～19点<br>戌时:19～21点、亥时:21～23点";

    /**
     * Every accessor opens this one file in mode 0 (private), so all keys share one namespace;
     * changing the name leaves values saved under the old file unreachable.
     */
    public String zysm_SharedPreferences = "zysm_sp";

    public String shareStr = "周易算命是一款以传播中华传统文化为宗旨，为用户提供切实生活指导的“互联网+传统文化”的手机APP，测算中心覆盖20几项测算功能供用户使用，同时聚集全国算命，起名，星座，解梦等大师，对财运，感情，事业，起名，风水等做专业的点评和分析。点击下载：http://www.fortune-app.example/zysm.html ";

    public String agreement = "http://www.fortune-app.example/user/agreement.html";

    /**
     * The flag is kept as a string; getIsFrist reads "0" when it was never written.
     */
    public void setIsFrist(Context httpActivity, String isFrist) {
        SharedPreferences settings_ = httpActivity.getSharedPreferences(zysm_SharedPreferences, 0);
        settings_.edit().putString("_isFrist", isFrist).commit();
    }

    public String getIsFrist(Context httpActivity) {
        String pay = httpActivity.getSharedPreferences(zysm_SharedPreferences, 0).getString("_isFrist", "0");
        return pay;
    }

    /**
     * Stored as an int under "versioncode"; getVersionCode returns 0 before the first write.
     */
    public void setVersionCode(Context httpActivity, int isFrist) {
        SharedPreferences settings_ = httpActivity.getSharedPreferences(zysm_SharedPreferences, 0);
        settings_.edit().putInt("versioncode", isFrist).commit();
    }

    public int getVersionCode(Context httpActivity) {
        int pay = httpActivity.getSharedPreferences(zysm_SharedPreferences, 0).getInt("versioncode", 0);
        return pay;
    }

    public void setCityName(Context httpActivity, String isFrist) {
        SharedPreferences settings_ = httpActivity.getSharedPreferences(zysm_SharedPreferences, 0);
        settings_.edit().putString("CityName", isFrist).commit();
    }

    public String getCityName(Context httpActivity) {
        // Falls back to a fixed city name when none is stored.
        String pay = httpActivity.getSharedPreferences(zysm_SharedPreferences, 0).getString("CityName", "北京");
        return pay;
    }

    public void setLon(Context httpActivity, String isFrist) {
        SharedPreferences settings_ = httpActivity.getSharedPreferences(zysm_SharedPreferences, 0);
        settings_.edit().putString("lon", isFrist).commit();
    }

    public String getLon(Context httpActivity) {
        // Longitude and latitude are kept as strings with fixed defaults, so callers must parse
        // them and will get those defaults until setLon/setLat run.
        String pay = httpActivity.getSharedPreferences(zysm_SharedPreferences, 0).getString("lon", "116.298056");
        return pay;
    }

    public void setLat(Context httpActivity, String isFrist) {
        SharedPreferences settings_ = httpActivity.getSharedPreferences(zysm_SharedPreferences, 0);
        settings_.edit().putString("lat", isFrist).commit();
    }

    public String getLat(Context httpActivity) {
        String pay = httpActivity.getSharedPreferences(zysm_SharedPreferences, 0).getString("lat", "39.959912");
        return pay;
    }

    public void setGoodComment(Context httpActivity, String isFrist) {
        SharedPreferences settings_ = httpActivity.getSharedPreferences(zysm_SharedPreferences, 0);
        settings_.edit().putString("GoodComment", isFrist).commit();
    }

    public String getGoodComment(Context httpActivity) {
        String pay = httpActivity.getSharedPreferences(zysm_SharedPreferences, 0).getString("GoodComment", "2014052600006128");
        return pay;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any SDK start-up, so code run by the calls below that uses getInstance
        // gets a non-null instance.
        context = this;
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        initSdk();
        AppClient.getInstance().init();
        // From here on, uncaught exceptions on any thread go to uncaughtException below. That
        // method logs the trace and then passes it on to the previous default handler.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);

        // After this, the theme library sends its color lookups through replaceColorById and
        // replaceColor.
        ThemeUtils.setSwitchColor(this);
    }

    public void initSdk() {
    }

    public void showWPadview(Activity context, LinearLayout banner) {

    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // The full stack trace is logged at debug level under the "uncaughtException" tag.
        Log.d("uncaughtException", "uncaughtException: ===" + Log.getStackTraceString(throwable));
        // previousHandler is null when no default handler existed before onCreate; then logging is
        // all that happens.
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }

    /**
     * 替换颜色
     * <p>
     * 拿到当前主题色,通过什么方式获取到当前的颜色
     */
    @Override
    public int replaceColorById(Context context, @ColorRes int colorId) {
        // With the default theme the resource is resolved unchanged and no theme lookup is made.
        if (ThemeHelper.isDefaultTheme(context)) {
            return context.getResources().getColor(colorId);
        }
        int currentColor = colorId;
        // getTheme returns null for any theme number outside 1 to 8, and colorId is then used as
        // given.
        String theme = getTheme(context);
        if (theme != null) {
            int colorId2 = getThemeColorId(context, colorId, theme);
            // Example: with theme 3 and R.color.theme_color_primary, getThemeColorId finds the
            // color named "theme3", and that resource's color is returned.
            if (colorId2 != colorId) {
                currentColor = colorId2;
            }
        }
        return context.getResources().getColor(currentColor);
    }

    @Override
    public int replaceColor(Context context, @ColorInt int originColor) {
        if (ThemeHelper.isDefaultTheme(context)) {
            return originColor;
        }
        // -1 stands for "no mapping found" and is replaced below by the original color.
        int currentColor = -1;
        String theme = getTheme(context);
        if (theme != null) {
            currentColor = getThemeColor(context, originColor, theme);
        }
        if (currentColor != -1) {
            // getThemeColor returns a resource id, not a color, so it is resolved here through the
            // application's own resources rather than the passed context.
            currentColor = getResources().getColor(currentColor);
        } else {
            currentColor = originColor;
        }
        return currentColor;
    }

    private String getTheme(Context context) {
        // Maps theme numbers 1 to 8 to the names "theme1" to "theme8"; ThemeHelper.getTheme is
        // called again for each comparison.
        if (ThemeHelper.getTheme(context) == 1) {
            return "theme1";
        } else if (ThemeHelper.getTheme(context) == 2) {
            return "theme2";
        } else if (ThemeHelper.getTheme(context) == 3) {
            return "theme3";
        } else if (ThemeHelper.getTheme(context) == 4) {
            return "theme4";
        } else if (ThemeHelper.getTheme(context) == 5) {
            return "theme5";
        } else if (ThemeHelper.getTheme(context) == 6) {
            return "theme6";
        } else if (ThemeHelper.getTheme(context) == 7) {
            return "theme7";
        } else if (ThemeHelper.getTheme(context) == 8) {
            return "theme8";
        }
        return null;
    }

    @ColorRes
    private int getThemeColor(Context context, int originColor, String theme) {
        int currentColor = -1;
        // Only these three exact opaque color values are remapped. The first two map to the theme's base
        // color and the third to its "_dark" variant. Any other value keeps -1.
        switch (originColor) {
            case 0xFFd64242:
                currentColor = context.getResources().getIdentifier(theme, "color", getPackageName());
                break;
            case 0xFFd04040:
                currentColor = context.getResources().getIdentifier(theme, "color", getPackageName());
                break;
            case 0xFFbe3a3a:
                // Example: theme "theme2" with 0xFFbe3a3a looks up the color resource named
                // "theme2_dark".
                currentColor = context.getResources().getIdentifier(theme + "_dark", "color", getPackageName());
                break;
        }
        return currentColor;
    }

    @ColorRes
    private int getThemeColorId(Context context, @ColorRes int colorId, String theme) {
        // txtscolor maps to the theme's base color, the same as the primary color; any other id is
        // returned as it is.
        switch (colorId) {
            case R.color.theme_color_primary:
                return context.getResources().getIdentifier(theme, "color", getPackageName());
            case R.color.theme_color_primary_dark:
                return context.getResources().getIdentifier(theme + "_dark", "color", getPackageName());
            case R.color.txtscolor:
                return context.getResources().getIdentifier(theme, "color", getPackageName());
            default:
        }
        return colorId;
    }
}

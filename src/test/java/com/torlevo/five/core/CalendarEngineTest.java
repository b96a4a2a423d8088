/*
 * Checks the lunar calendar, solar terms, four pillars, luck cycles and Ziwei element tables
 * against fixed dates, with the default time zone set to Asia/Shanghai for the whole class so that
 * every date string parses as Beijing wall-clock time. at() turns a "yyyy-MM-dd HH:mm" string into
 * epoch millis in that zone and builds a ZCore from it. ymd() prints a Calendar back as a
 * zero-padded date so lunarToSolar results compare as plain strings. The zone in force before the
 * class is saved and put back afterwards, so later test classes in the same JVM see it unchanged.
 */
package com.torlevo.five.core;

import com.torlevo.five.core.ziwei.Wuxingju;
import com.torlevo.five.util.CalendarUtil;
import com.torlevo.five.util.DataResult;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 历法与八字引擎，对照可手算或公认的日期 */
public class CalendarEngineTest {
    /**
     * Zone in force before this class ran; restore() puts it back.
     */
    static TimeZone saved;

    @BeforeClass
    public static void beijing() {
        saved = TimeZone.getDefault();
        // Must happen before any at() call, because each SimpleDateFormat takes the default zone
        // when it is built.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @AfterClass
    public static void restore() {
        TimeZone.setDefault(saved);
    }

    static ZCore at(String time) throws Exception {
        // Parsed in the default zone, so "2000-01-01 12:00" means noon in Beijing.
        return new ZCore(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime());
    }

    static String ymd(Calendar c) {
        // Calendar.MONTH counts from zero, hence the +1: February is 1 and prints as "02".
        return String.format("%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));
    }

    @Test
    public void lunarConversionBothWaysWithLeapMonth() {
        // Only the first three entries (year, lunar month, day) are compared, whatever else the
        // returned array carries.
        assertArrayEquals(new int[]{2024, 1, 1}, java.util.Arrays.copyOf(luozhuangLunar.solarToLunar2("20240210"), 3));
        // 日不补零也可：2015-03-07 = 正月十七
        assertArrayEquals(new int[]{2015, 1, 17}, java.util.Arrays.copyOf(luozhuangLunar.solarToLunar2("2015037"), 3));
        // 2023 has a leap second month and 2024 has none, so the isLeap flag below moves 2023's
        // month 2 day 1 from 02-20 to 03-22.
        assertEquals(2, luozhuangLunar.getLunarLeapMonth(2023));
        assertEquals(0, luozhuangLunar.getLunarLeapMonth(2024));
        assertEquals("2023-02-20", ymd(luozhuangLunar.lunarToSolar(2023, 2, 1, false)));
        assertEquals("2023-03-22", ymd(luozhuangLunar.lunarToSolar(2023, 2, 1, true)));
        assertEquals("2024-02-10", ymd(luozhuangLunar.lunarToSolar(2024, 1, 1, false)));
        // The text CalendarUtil.solarToLunar returns is also the key used to look up
        // lunarHoliday2.
        assertEquals("闰二月初一", CalendarUtil.solarToLunar("2023-03-22"));
        assertEquals("春节", FestivalUtil.lunarHoliday2.get(CalendarUtil.solarToLunar("2024-02-10")));
    }

    @Test
    public void solarTermsDatesAndMonths() {
        assertEquals("立春", SolarTerms.solarTermToString(2024).get("2024-02-04"));
        assertEquals("冬至", SolarTerms.solarTermToString(2024).get("2024-12-21"));
        // Expected moment built on the UTC calendar at 16:27, the Beijing wall time of 立春, so
        // termWall is read as wall-clock fields stored as UTC millis, with 15 minutes allowed
        // either way.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(2024, 1, 4, 16, 27);
        assertTrue(Math.abs(SolarTerms.termWall(2024, 2) - c.getTimeInMillis()) < 15 * 60000L);
        // getMonth counts solar months from 立春: the day before is still month 12, 立春 day starts
        // month 1, and mid-December is month 11.
        assertEquals(12, SolarTerms.getMonth(2024, "2024-02-03"));
        assertEquals(1, SolarTerms.getMonth(2024, "2024-02-04"));
        assertEquals(11, SolarTerms.getMonth(2024, "2024-12-10"));
    }

    @Test
    public void pillarsAndLunarText() throws Exception {
        // Each pillar is printed as two characters followed by two spaces; 12:00 falls in the 午
        // hour.
        assertEquals("己卯  丙子  戊午  戊午  ", at("2000-01-01 12:00").getChineseEra().toString());
        // 23:30 已入次日子时：日柱进一天，时干按次日起
        assertEquals("己卯  丙子  己未  甲子  ", at("2000-01-01 23:30").getChineseEra().toString());
        // 年、月柱在立春时刻（16:27）换
        assertEquals("癸卯  乙丑  ", at("2024-02-04 16:00").getChineseEra().toString().substring(0, 8));
        // Every pillar takes four characters, so substring(0, 8) keeps the year and month pillars;
        // at 16:40 立春 has passed and both change.
        assertEquals("甲辰  丙寅  ", at("2024-02-04 16:40").getChineseEra().toString().substring(0, 8));
        ZCore spring = at("2024-02-10 10:00");
        // 2024-02-10 is lunar New Year's Day, and 10:00 lies in the 巳 hour.
        assertEquals("甲辰年正月初一日巳时", spring.getLunarDateString());
        assertEquals("龙", spring.getAnimalString());
        // A leap month carries 闰 in the text.
        assertEquals("癸卯年闰二月初一日辰时", at("2023-03-22 08:00").getLunarDateString());
        // 1984-02-05 12:00 为甲子年、己巳日：年干甲与日干己相合
        assertTrue(DataResult.kumahua("1984", "2", "5", "12", "0").contains("甲己合化土"));
    }

    @Test
    public void dayunRunsForwardForYangYearManBackwardForWoman() {
        // Same birth moment for both, 2024-03-01 12:00, differing only in sex.
        LuozhuangPaipanClass man = new LuozhuangPaipanClass(), woman = new LuozhuangPaipanClass();
        man.paipan(2024, 3, 1, 12, 0, luozhuanglvhehun.sex.man);
        woman.paipan(2024, 3, 1, 12, 0, luozhuanglvhehun.sex.woman);
        // 月柱丙寅；男数到惊蛰约 3.9 天，女倒数到立春约 25.8 天
        assertEquals("丁卯", man.getDayunArray()[0]);
        assertEquals("戊辰", man.getDayunArray()[1]);
        assertEquals("1岁3个月", man.getDayunQiSui());
        // The first cycle's year is the birth year plus the one whole year of the starting age.
        assertEquals("2025", man.getDayunNian()[0]);
        // Backward from 丙寅, the cycles are 乙丑 and then 甲子.
        assertEquals("乙丑", woman.getDayunArray()[0]);
        assertEquals("甲子", woman.getDayunArray()[1]);
        assertEquals("8", woman.getDayunSui()[0]);
        // One nayin for each of the four pillars.
        assertArrayEquals(new String[]{"覆灯火", "炉中火", "海中金", "路旁土"}, man.getNayins());
        assertEquals("七杀", man.getShishengShi());
        assertEquals("癸", man.getZhangganday()[0]);
        // The day branch holds only 癸, so the slot after it stays null rather than an empty
        // string.
        assertEquals(null, man.getZhangganday()[1]);
    }

    @Test
    public void failedPaipanLeavesResultsNonNull() {
        LuozhuangPaipanClass p = new LuozhuangPaipanClass();
        try {
            // 1800 may make paipan throw; the test only cares about the state that is left
            // afterwards.
            p.paipan(1800, 1, 1, 0, 0, luozhuanglvhehun.sex.man);
        } catch (Exception expected) {
        }
        // After a failure the getters still return empty or fixed-size values, never null: no
        // cycles, four nayins and three ten-god entries.
        assertEquals("", p.getSizhushensha().trim());
        assertEquals(0, p.getDayunArray().length);
        assertEquals(4, p.getNayins().length);
        assertEquals(3, p.getShishengyear().length);
    }

    @Test
    public void wuxingjuFromYearStemAndPalace() {
        // The element bureau is chosen from the year stem together with the palace branch, so the
        // same stem gives 火六局 with 寅 and 水二局 with 子.
        assertEquals("火六局", Wuxingju.getWuxingju("甲", "寅"));
        assertEquals("水二局", Wuxingju.getWuxingju("甲", "子"));
        // Maps a Chinese numeral to its number, here 六 to 6.
        assertEquals(6, Wuxingju.getNum("六"));
    }
}

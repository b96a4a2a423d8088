/*
 * Builds a full BaZi chart from a civil birth time. paipan turns the time through ZCore into four
 * sexagenary indexes, then fills the nayin, the hidden stems with their ten-god names, each
 * pillar's shensha, the start age and eight ten-year luck pillars, eighty flowing years and ten
 * years of shensha from the current year. Each result is kept in a field and read through a
 * getter, so it reflects a chart only after paipan has run, and a later call overwrites it.
 */
package com.torlevo.five.core;

import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 八字排盘：纳音、十神、藏干、四柱神煞、大运（起运岁数、年份、神煞、十二长生、十神）与流年。
 * 各结果在 paipan 之前或失败之后也不为 null。
 */
public class LuozhuangPaipanClass {
    /**
     * Twelve stages in order; changsheng picks one by counting steps from the stem's birth branch.
     */
    static final String[] CHANGSHENG = {"长生", "沐浴", "冠带", "临官", "帝旺", "衰", "病", "死", "墓", "绝", "胎", "养"};
    /** 各天干长生所在地支，阳干顺行、阴干逆行 */
    static final int[] CS_START = {11, 6, 2, 9, 2, 9, 5, 0, 8, 3};
    /** 地支藏干，本气在前 */
    static final String[] CANG = {"癸", "己癸辛", "甲丙戊", "乙", "戊乙癸", "丙庚戊", "丁己", "己丁乙", "庚壬戊", "辛", "戊辛丁", "壬甲"};
    static final String[] PILLARS = {"年", "月", "日", "时"};
    static final String[] HUNYIN = {"桃花", "红鸾", "天喜", "孤辰", "寡宿"};
    /**
     * Number of luck pillars; it also sets the flowing-year count to DAYUN_COUNT * 10 = 80.
     */
    static final int DAYUN_COUNT = 8;

    /** 四柱地支的藏干（最多三个，余位为 null）及其十神，下标一一对应 */
    public String[] zhangganyear = new String[3], zhangganmonth = new String[3], zhangganday = new String[3], zhanggantime = new String[3];
    public String[] shishengyear = new String[3], shishengmonth = new String[3], shishengday = new String[3], shishengtime = new String[3];
    private String[] nayins = {"", "", "", ""};
    private String[] dayunArray = {}, dayunNian = {}, dayunSui = {}, dayunShensha = {}, dayunShengsi = {}, dayunShisheng = {};
    private String[] liunians = {}, liunianshenshas = {};
    private String dayunQiSui = "", sizhushensha = "", zhanggans = "", hunyinShensha = "";
    private String shishengNian = "", shishengYue = "", shishengRi = "", shishengShi = "";

    /**
     * Turns a sexagenary index into a two-character pillar, with the stem from cycle % 10 and the
     * branch from cycle % 12; cycle 13 gives stem 3 and branch 1.
     */
    static String gz(int cycle) {
        return ZCoreData.GAN[cycle % 10] + ZCoreData.ZHI[cycle % 12];
    }

    /**
     * Both arguments are stem indexes 0–9; the day stem picks the row of SHI_SHEN_INDEX and the
     * other stem picks the column.
     */
    static String shishen(int dayStem, int stem) {
        return ZCoreData.SHI_SHEN[ZCoreData.SHI_SHEN_INDEX[dayStem][stem]];
    }

    /** 日干在某地支的十二长生 */
    static String changsheng(int dayStem, int branch) {
        // Counts steps from the stem's birth branch; yang stems (even index) count forward and yin
        // stems backward, wrapped to 0–11. Example: day stem 0 starts at 11, so branch 0 gives d =
        // -11, mod 12 = 1, 沐浴; day stem 1 starts at 6, so branch 5 gives d = -1, negated to 1,
        // also 沐浴.
        int d = branch - CS_START[dayStem];
        return CHANGSHENG[ZCore.mod(dayStem % 2 == 0 ? d : -d, 12)];
    }

    /** 公历出生时间排盘；阳年男、阴年女大运顺排，否则逆排 */
    public void paipan(int y, int m, int d, int h, int min, luozhuanglvhehun.sex s) {
        Calendar cal = Calendar.getInstance();
        // clear() zeroes the seconds and milliseconds that getInstance would carry over from the
        // current time; set then takes Calendar's 0-based month.
        cal.clear();
        cal.set(y, m - 1, d, h, min);
        ZCore core = new ZCore(cal.getTimeInMillis());
        int[] cy = {core.yearCycle, core.monthCycle, core.dayCycle, core.hourCycle};
        // Day stem index; every ten-god and twelve-stage lookup below is taken against it.
        int ds = cy[2] % 10;
        // Packs the year, month and day stems and branches in the layout LuozhuangshengSha.find
        // expects for c.
        int[] c = {cy[0] % 10, cy[0] % 12, cy[1] % 10, cy[1] % 12, ds, cy[2] % 12};

        String[][] zg = {zhangganyear, zhangganmonth, zhangganday, zhanggantime};
        String[][] sz = {shishengyear, shishengmonth, shishengday, shishengtime};
        StringBuilder cang = new StringBuilder(), sizhu = new StringBuilder(), hunyin = new StringBuilder();
        Set<String> all = new LinkedHashSet<String>();
        for (int p = 0; p < 4; p++) {
            nayins[p] = Luozhuangdizhang.nayin(cy[p]);
            // The hidden-stem arrays are reused across calls, so they are cleared first; otherwise
            // a branch with fewer hidden stems would keep stale entries from an earlier chart.
            Arrays.fill(zg[p], null);
            Arrays.fill(sz[p], null);
            String hidden = CANG[cy[p] % 12];
            cang.append(PILLARS[p]).append("支").append(ZCoreData.ZHI[cy[p] % 12]).append("藏：");
            for (int j = 0; j < hidden.length(); j++) {
                zg[p][j] = hidden.substring(j, j + 1);
                // Turns the hidden stem character back into its GAN index before looking up its
                // ten-god against the day stem.
                sz[p][j] = shishen(ds, new Luozhuangpaipandayun().getyuezhuStart(ZCoreData.GAN, zg[p][j]));
                cang.append(zg[p][j]).append(sz[p][j]).append(" ");
            }
            cang.append("\n");
            Set<String> names = new LinkedHashSet<String>();
            // Passing p as self lets find skip the references that come from this pillar's own
            // branch.
            LuozhuangshengSha.find(names, c, cy[p] % 10, cy[p] % 12, s, p);
            // Gathers names across all four pillars so the marriage summary below can test each
            // name once.
            all.addAll(names);
            sizhu.append(PILLARS[p]).append("柱").append(gz(cy[p])).append("：")
                    .append(names.isEmpty() ? "无" : LuozhuangshengSha.join(names)).append("\n");
        }
        // trim drops the trailing newline after the last pillar line.
        zhanggans = cang.toString().trim();
        sizhushensha = sizhu.toString();
        for (String n : HUNYIN)
            if (all.contains(n)) hunyin.append(n).append("：").append(LuozhuangshengSha.text(n)).append("\n");
        // Falls back to a fixed sentence when none of the five marriage stars appears in any
        // pillar.
        hunyinShensha = hunyin.length() == 0 ? "命局中无桃花、红鸾、天喜、孤辰、寡宿，感情之路较为平稳。" : hunyin.toString().trim();
        shishengNian = shishen(ds, c[0]);
        shishengYue = shishen(ds, c[2]);
        shishengRi = "日主";
        shishengShi = shishen(ds, cy[3] % 10);

        // 起运：顺排数到下一个节、逆排数到上一个节，三天折一年、一天折四个月
        boolean forward = (c[0] % 2 == 0) == (s == luozhuanglvhehun.sex.man);
        // A sentinel on the far side, so any qualifying jie replaces it.
        long jie = forward ? Long.MAX_VALUE : Long.MIN_VALUE;
        // Scans the jie (even term indexes) of the previous, current and next year, so the nearest
        // one is found even for births near New Year.
        for (int yy = core.year - 1; yy <= core.year + 1; yy++)
            for (int i = 0; i < 24; i += 2) {
                long t = SolarTerms.termWall(yy, i);
                // Forward keeps the earliest jie strictly after birth; backward keeps the latest
                // jie at or before birth.
                if (forward ? t > core.wall && t < jie : t <= core.wall && t > jie) jie = t;
            }
        double days = Math.abs(jie - core.wall) / 86400000.0;
        // Three days count as one year and each leftover day as four months. Example: 10.0 days
        // gives 3 years with 1 day left, so 3岁4个月; 7.5 days gives 2 years with 1.5 days left, so 6
        // months.
        int qiYears = (int) (days / 3), qiMonths = (int) ((days - qiYears * 3) * 4);
        dayunQiSui = qiYears + "岁" + qiMonths + "个月";

        String[] arr = new String[DAYUN_COUNT], nian = new String[DAYUN_COUNT], sui = new String[DAYUN_COUNT];
        String[] sha = new String[DAYUN_COUNT], sheng = new String[DAYUN_COUNT], shi = new String[DAYUN_COUNT];
        for (int i = 0; i < DAYUN_COUNT; i++) {
            // Luck pillars step away from the month pillar, +1 to +8 forward or -1 to -8 backward,
            // wrapped into 0–59.
            int cyc = ZCore.mod(cy[1] + (forward ? i + 1 : -i - 1), 60);
            arr[i] = gz(cyc);
            // Start ages and calendar years rise by ten per pillar from the start age; the years
            // add only whole years and drop qiMonths.
            sui[i] = String.valueOf(qiYears + 10 * i);
            nian[i] = String.valueOf(y + qiYears + 10 * i);
            Set<String> names = new LinkedHashSet<String>();
            // With self = -1, both the year-branch and day-branch references and all season-based
            // stars are checked for a luck pillar.
            LuozhuangshengSha.find(names, c, cyc % 10, cyc % 12, s, -1);
            sha[i] = names.isEmpty() ? "无" : LuozhuangshengSha.join(names);
            sheng[i] = changsheng(ds, cyc % 12);
            shi[i] = shishen(ds, cyc % 10);
        }
        dayunArray = arr;
        dayunNian = nian;
        dayunSui = sui;
        dayunShensha = sha;
        dayunShengsi = sheng;
        dayunShisheng = shi;

        // Eighty flowing years, starting in the year the first luck pillar begins.
        String[] ln = new String[DAYUN_COUNT * 10];
        for (int i = 0; i < ln.length; i++) {
            int yr = y + qiYears + i;
            // Year yr has sexagenary index (yr - 4) mod 60, so 1984 gives 0 and 1985 gives 1; each
            // entry reads "pillar,year".
            ln[i] = gz(ZCore.mod(yr - 4, 60)) + "," + yr;
        }
        liunians = ln;
        // 流年神煞：今年起十年，每项 "2026年丙午：神煞 神煞"
        int now = Calendar.getInstance().get(Calendar.YEAR);
        String[] lss = new String[10];
        for (int i = 0; i < 10; i++) {
            int cyc = ZCore.mod(now + i - 4, 60);
            Set<String> names = new LinkedHashSet<String>();
            LuozhuangshengSha.find(names, c, cyc % 10, cyc % 12, s, -1);
            lss[i] = (now + i) + "年" + gz(cyc) + "：" + (names.isEmpty() ? "无" : LuozhuangshengSha.join(names));
        }
        liunianshenshas = lss;
    }

    /**
     * Getters return the internal arrays themselves, so a caller that writes into one changes this
     * object's results.
     */
    public String[] getNayins() { return nayins; }
    public String[] getDayunArray() { return dayunArray; }
    public String[] getDayunNian() { return dayunNian; }
    public String[] getDayunSui() { return dayunSui; }
    public String getDayunQiSui() { return dayunQiSui; }
    public String[] getLiunians() { return liunians; }
    public String[] getLiunianshenshas() { return liunianshenshas; }
    public String[] getDayunArrayshengsha() { return dayunShensha; }
    public String[] getDayunArrayshengsi() { return dayunShengsi; }
    public String[] getDayunArrayshisheng() { return dayunShisheng; }
    public String getSizhushensha() { return sizhushensha; }
    public String getZhanggans() { return zhanggans; }
    public String getHunyinShensha() { return hunyinShensha; }
    public String getShishengNian() { return shishengNian; }
    public String getShishengYue() { return shishengYue; }
    public String getShishengRi() { return shishengRi; }
    public String getShishengShi() { return shishengShi; }
    /**
     * paipan fills these eight arrays in place, so a reference taken earlier sees the new chart;
     * the luck-pillar and flowing-year arrays are replaced instead.
     */
    public String[] getZhangganyear() { return zhangganyear; }
    public String[] getZhangganmonth() { return zhangganmonth; }
    public String[] getZhangganday() { return zhangganday; }
    public String[] getZhanggantime() { return zhanggantime; }
    public String[] getShishengyear() { return shishengyear; }
    public String[] getShishengmonth() { return shishengmonth; }
    public String[] getShishengday() { return shishengday; }
    public String[] getShishengtime() { return shishengtime; }
}

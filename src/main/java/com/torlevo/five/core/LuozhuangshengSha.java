/*
 * Decides which shensha a pillar carries. find compares the pillar's branch, and for 月德 its stem,
 * with tables keyed by the chart's day stem, year stem, year and day branches and month branch,
 * and adds each match to an ordered set. paipan and shengshaArrays build the index array c, join
 * renders the set, and text supplies the one-line meaning from the two description maps.
 */
package com.torlevo.five.core;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** 神煞：按日干、年支、日支、月支查一柱干支所带的神煞 */
public class LuozhuangshengSha {
    /** 按天干：天乙贵人（两支）、文昌、禄神、羊刃 */
    static final String[] GUI = {"丑未", "子申", "亥酉", "亥酉", "丑未", "子申", "丑未", "寅午", "卯巳", "卯巳"};
    /**
     * One character per day stem index 0–9; a pillar matches when its branch equals the character
     * at the day stem.
     */
    static final String WEN = "巳午申酉申酉亥子寅卯", LU = "寅卯巳午巳午申酉亥子", REN = "卯辰午未午未酉戌子丑";
    /** 按三合局（地支 % 4：0 申子辰、1 巳酉丑、2 寅午戌、3 亥卯未） */
    static final String MA = "寅亥申巳", TAO = "酉午卯子", HUA = "辰丑戌未", JIANG = "子酉午卯",
            JIE = "巳寅亥申", WANG = "亥申巳寅", ZAI = "午卯子酉", YUEDE = "壬庚丙甲";
    /** 按年支季（亥子丑、寅卯辰、巳午未、申酉戌） */
    static final String GU = "寅巳申亥", GUA = "戌丑辰未";

    /** 吉神、凶煞的一句说明 */
    public static final Map<String, String> JI_TEXT = new LinkedHashMap<String, String>(), XIONG_TEXT = new LinkedHashMap<String, String>();

    static {
        JI_TEXT.put("天乙贵人", "天乙贵人为最吉之神，逢之多得贵人扶助，遇难呈祥。");
        JI_TEXT.put("文昌贵人", "文昌主聪明好学，利于读书考试与文职。");
        JI_TEXT.put("禄神", "禄神主衣食俸禄，逢之生活安稳，财源不断。");
        JI_TEXT.put("驿马", "驿马主走动变迁，利于出行、调动与外地发展。");
        JI_TEXT.put("华盖", "华盖主才艺与悟性，利于学术、艺术与宗教修养。");
        JI_TEXT.put("将星", "将星主领导才能，有组织之力，易掌权柄。");
        JI_TEXT.put("红鸾", "红鸾主婚恋喜事，逢之姻缘易成。");
        JI_TEXT.put("天喜", "天喜主喜庆之事，多逢添丁、婚嫁等好消息。");
        JI_TEXT.put("月德贵人", "月德贵人主逢凶化吉，为人仁慈，少灾少病。");
        XIONG_TEXT.put("羊刃", "羊刃主刚烈冲动，需防意外伤灾与争斗。");
        XIONG_TEXT.put("桃花", "桃花主人缘与异性缘，过旺则易生感情纠纷。");
        XIONG_TEXT.put("劫煞", "劫煞主意外破耗，需防小人与财物损失。");
        XIONG_TEXT.put("亡神", "亡神主心机深重与是非，需防官非口舌。");
        XIONG_TEXT.put("灾煞", "灾煞主意外灾祸，出行与健康需多加注意。");
        XIONG_TEXT.put("孤辰", "孤辰主性情孤高，与六亲缘薄，婚姻宜晚。");
        XIONG_TEXT.put("寡宿", "寡宿主独处寂寞，与配偶聚少离多，宜多沟通。");
    }

    static String text(String name) {
        // Looks in the auspicious map first, then the inauspicious one; a name in neither gives
        // null.
        return JI_TEXT.containsKey(name) ? JI_TEXT.get(name) : XIONG_TEXT.get(name);
    }

    static char zhi(int b) {
        return ZCoreData.ZHI[b].charAt(0);
    }

    /**
     * 一柱（stem, branch）所带的神煞。c = {年干, 年支, 月干, 月支, 日干, 日支}；self 为该柱在四柱中的位置
     * （0 年 1 月 2 日 3 时，流年、大运为 -1），以年支、日支、月支起的神煞不查本柱。
     */
    static void find(Set<String> out, int[] c, int stem, int branch, luozhuanglvhehun.sex s, int self) {
        char z = zhi(branch);
        // 天乙 is checked against both the day stem and the year stem, each with two candidate
        // branches.
        if (GUI[c[4]].indexOf(z) >= 0 || GUI[c[0]].indexOf(z) >= 0) out.add("天乙贵人");
        if (WEN.charAt(c[4]) == z) out.add("文昌贵人");
        if (LU.charAt(c[4]) == z) out.add("禄神");
        if (REN.charAt(c[4]) == z) out.add("羊刃");
        // The references are the year branch and the day branch; the year pillar skips the year
        // branch and the day pillar skips the day branch, so no pillar is matched against its own
        // branch.
        for (int ref : new int[]{self == 0 ? -1 : c[1], self == 2 ? -1 : c[5]}) {
            if (ref < 0) continue;
            // ref % 4 gives the triple group from the table comment above; a name found through
            // both references is stored once by the set.
            int g = ref % 4;
            if (MA.charAt(g) == z) out.add("驿马");
            if (TAO.charAt(g) == z) out.add("桃花");
            if (HUA.charAt(g) == z) out.add("华盖");
            if (JIANG.charAt(g) == z) out.add("将星");
            if (JIE.charAt(g) == z) out.add("劫煞");
            if (WANG.charAt(g) == z) out.add("亡神");
            if (ZAI.charAt(g) == z) out.add("灾煞");
        }
        if (self != 0) {
            // Groups the year branch in threes: 11, 0 and 1 give 0; 2, 3 and 4 give 1; and so on
            // up to 8, 9 and 10, which give 3.
            int season = (c[1] + 1) % 12 / 3;
            // 孤辰 is tested only for men and 寡宿 for every other value.
            if (s == luozhuanglvhehun.sex.man && GU.charAt(season) == z) out.add("孤辰");
            if (s != luozhuanglvhehun.sex.man && GUA.charAt(season) == z) out.add("寡宿");
            // c[1] is at most 11, so 15 - c[1] stays positive; year branch 0 gives branch 3 and
            // year branch 3 gives branch 0. 天喜 below is six branches further on, so year branch 0
            // gives 9.
            if ((15 - c[1]) % 12 == branch) out.add("红鸾");
            if ((21 - c[1]) % 12 == branch) out.add("天喜");
        }
        // Month branch % 4 picks the stem; the month pillar itself is skipped.
        if (self != 1 && YUEDE.charAt(c[3] % 4) == ZCoreData.GAN[stem].charAt(0)) out.add("月德贵人");
    }

    static String join(Set<String> names) {
        StringBuilder sb = new StringBuilder();
        for (String n : names) sb.append(sb.length() > 0 ? " " : "").append(n);
        return sb.toString();
    }

    /** nian = {"", 年干, 年支, 月干, 月支, 日干, 日支, 时干, 时支} → 四柱神煞名，单个空格分隔 */
    public String shengshaArrays(String[] nian, luozhuanglvhehun.sex s) {
        int[] c = new int[8];
        Luozhuangpaipandayun f = new Luozhuangpaipandayun();
        // Even i reads a stem and odd i a branch from nian[1..8], and nian[0] is ignored. The
        // first six entries match find's c layout, and entries 6 and 7 serve only as the hour
        // pillar's stem and branch.
        for (int i = 0; i < 8; i++) c[i] = f.getyuezhuStart(i % 2 == 0 ? ZCoreData.GAN : ZCoreData.ZHI, nian[i + 1]);
        Set<String> out = new LinkedHashSet<String>();
        // All four pillars share one set, so a star found in several pillars appears once, in
        // first-found order.
        for (int p = 0; p < 4; p++) find(out, c, c[2 * p], c[2 * p + 1], s, p);
        return join(out);
    }
}

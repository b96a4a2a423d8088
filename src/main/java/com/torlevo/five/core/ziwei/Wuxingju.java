/*
 * Finds the ziwei five-element bureau from the nayin of the life palace pillar.
 */
package com.torlevo.five.core.ziwei;

import com.torlevo.five.core.LuozhuangshenshaHehun;

/** 紫微五行局：命宫干支（宫干由年干五虎遁）的纳音五行定局 */
public class Wuxingju {
    static final String ELEMENTS = "水木金土火", NUMS = "二三四五六";

    /** 年干、命宫地支 → "水二局" "木三局" "金四局" "土五局" "火六局" */
    public static String getWuxingju(String yearStem, String mingGongBranch) {
        // The palace stem from GongTiangan plus the branch forms the pillar, and getnumsix appends
        // its nayin, as in 甲子海中金.
        String nayin = new LuozhuangshenshaHehun().getnumsix(GongTiangan.getGongGan(yearStem, mingGongBranch) + mingGongBranch);
        // substring(4) is the element character of the nayin.
        int i = ELEMENTS.indexOf(nayin.substring(4));
        return ELEMENTS.charAt(i) + "" + NUMS.charAt(i) + "局";
    }

    /** 局数汉字 → 2–6（起大限的岁数），其他为 0 */
    public static int getNum(String numeral) {
        int i = NUMS.indexOf(numeral);
        // Only a single character counts, so 二 gives 2 and 六 gives 6.
        return numeral.length() == 1 && i >= 0 ? i + 2 : 0;
    }
}

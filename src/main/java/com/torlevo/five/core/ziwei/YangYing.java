/*
 * Returns 阳 when the stem text occurs in 甲丙戊庚壬, and 阴 otherwise.
 */
package com.torlevo.five.core.ziwei;

/** 年干阴阳 */
public class YangYing {
    /** 甲丙戊庚壬为 "阳"，其余为 "阴" */
    public static String getYangYing(String yearStem) {
        return "甲丙戊庚壬".contains(yearStem) ? "阳" : "阴";
    }
}

/*
 * Appends the nayin to a two-character year pillar once both characters prove to be a stem and a
 * branch.
 */
package com.torlevo.five.core;

/** 五行婚配：年柱纳音 */
public class LuozhuangshenshaHehun {
    /** 年柱（如 "甲子"）→ 年柱加纳音（"甲子海中金"）；不是干支时为 "" */
    public String getnumsix(String yearPillar) {
        if (yearPillar == null || yearPillar.length() < 2) return "";
        int s = new Luozhuangpaipandayun().getyuezhuStart(ZCoreData.GAN, yearPillar.substring(0, 1));
        int b = new Luozhuangpaipandayun().getyuezhuStart(ZCoreData.ZHI, yearPillar.substring(1, 2));
        // Only stems and branches of the same parity pair in the sixty cycle, so a mixed pair
        // returns "".
        if (s < 0 || b < 0 || s % 2 != b % 2) return "";
        return yearPillar.substring(0, 2) + Luozhuangdizhang.nayin(ZCore.cycle(s, b));
    }
}

/*
 * Lists the ten heavenly stems in order, as index 0 to 9.
 */
package com.torlevo.five.core;

/** 八字用的天干表，次序与 luozhuangpaipanshisheng 的行一致 */
public class BaZi {
    public static String[] Gan = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
}

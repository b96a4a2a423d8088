/*
 * Linear search that turns a stem or branch character into its table index.
 */
package com.torlevo.five.core;

/** 排大运用的查表 */
public class Luozhuangpaipandayun {
    /** ch 在 arr 中的下标，找不到为 -1 */
    public int getyuezhuStart(String[] arr, String ch) {
        for (int i = 0; i < arr.length; i++) if (arr[i].equals(ch)) return i;
        return -1;
    }
}

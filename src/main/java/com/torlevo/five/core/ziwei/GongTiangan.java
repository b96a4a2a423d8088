/*
 * Looks up a palace's heavenly stem from a year stem and the palace's earthly branch, using a
 * fixed table in which the ten stems share rows in five pairs.
 */
package com.torlevo.five.core.ziwei;

/**
 * 宫位干支
 * @file com.torlevo.five.core.ziwei.GongTiangan.java
 */
public class GongTiangan {
	/**
	 * The twelve branch characters used as switch labels; zhi must equal one of them exactly to
	 * reach a case.
	 */
	public static final String zhi1 = "子";
	public static final String zhi2 = "丑";
	public static final String zhi3 = "寅";
	public static final String zhi4 = "卯";
	public static final String zhi5 = "辰";
	public static final String zhi6 = "巳";
	public static final String zhi7 = "午";
	public static final String zhi8 = "未";
	public static final String zhi9 = "申";
	public static final String zhi10 = "酉";
	public static final String zhi11 = "戌";
	public static final String zhi12 = "亥";
	//根据年干和宫位地支取宫干
	 
	public static String getGongGan(String gan, String zhi){
		String result = "";
		// No case ends in break, so a stem outside the ten falls through every later case, matches
		// nothing, and returns the empty result. A branch outside the twelve goes straight to
		// default. A null zhi makes the switch throw, and a null gan throws at the first equals
		// call.
		switch (zhi) {
		// 子 gives the same stems as 寅, and 丑 the same as 卯. From 寅 onward, each next branch
		// advances every pair's stem by one: 甲 gives 丙 at 寅, 丁 at 卯 and 戊 at 辰.
		case zhi1:
			if(gan.equals("甲")||gan.equals("己")){
				return "丙";
			}
			if(gan.equals("乙")||gan.equals("庚")){
				return "戊";
			}
			if(gan.equals("丙")||gan.equals("辛")){
				return "庚";
			}
			if(gan.equals("丁")||gan.equals("壬")){
				return "壬";
			}
			if(gan.equals("戊")||gan.equals("癸")){
				return "甲";
			}
		case zhi2:
			if(gan.equals("甲")||gan.equals("己")){
				return "丁";
			}
			if(gan.equals("乙")||gan.equals("庚")){
				return "己";
			}
			if(gan.equals("丙")||gan.equals("辛")){
				return "辛";
			}
			if(gan.equals("丁")||gan.equals("壬")){
				return "癸";
			}
			if(gan.equals("戊")||gan.equals("癸")){
				return "乙";
			}
		case zhi3:
			if(gan.equals("甲")||gan.equals("己")){
				return "丙";
			}
			if(gan.equals("乙")||gan.equals("庚")){
				return "戊";
			}
			if(gan.equals("丙")||gan.equals("辛")){
				return "庚";
			}
			if(gan.equals("丁")||gan.equals("壬")){
				return "壬";
			}
			if(gan.equals("戊")||gan.equals("癸")){
				return "甲";
			}
		case zhi4:
			if(gan.equals("甲")||gan.equals("己")){
				return "丁";
			}
			if(gan.equals("乙")||gan.equals("庚")){
				return "己";
			}
			if(gan.equals("丙")||gan.equals("辛")){
				return "辛";
			}
			if(gan.equals("丁")||gan.equals("壬")){
				return "癸";
			}
			if(gan.equals("戊")||gan.equals("癸")){
				return "乙";
			}
		case zhi5:
			if(gan.equals("甲")||gan.equals("己")){
				return "戊";
			}
			if(gan.equals("乙")||gan.equals("庚")){
				return "庚";
			}
			if(gan.equals("丙")||gan.equals("辛")){
				return "壬";
			}
			if(gan.equals("丁")||gan.equals("壬")){
				return "甲";
			}
			if(gan.equals("戊")||gan.equals("癸")){
				return "丙";
			}
		case zhi6:
			if(gan.equals("甲")||gan.equals("己")){
				return "己";
			}
			if(gan.equals("乙")||gan.equals("庚")){
				return "辛";
			}
			if(gan.equals("丙")||gan.equals("辛")){
				return "癸";
			}
			if(gan.equals("丁")||gan.equals("壬")){
				return "乙";
			}
			if(gan.equals("戊")||gan.equals("癸")){
				return "丁";
			}
		// Example: gan 乙 with zhi 午 fails the first test and returns 壬 at the second.
		case zhi7:
			if(gan.equals("甲")||gan.equals("己")){
				return "庚";
			}
			if(gan.equals("乙")||gan.equals("庚")){
				return "壬";
			}
			if(gan.equals("丙")||gan.equals("辛")){
				return "甲";
			}
			if(gan.equals("丁")||gan.equals("壬")){
				return "丙";
			}
			if(gan.equals("戊")||gan.equals("癸")){
				return "戊";
			}
		case zhi8:
			if(gan.equals("甲")||gan.equals("己")){
				return "辛";
			}
			if(gan.equals("乙")||gan.equals("庚")){
				return "癸";
			}
			if(gan.equals("丙")||gan.equals("辛")){
				return "乙";
			}
			if(gan.equals("丁")||gan.equals("壬")){
				return "丁";
			}
			if(gan.equals("戊")||gan.equals("癸")){
				return "己";
			}
		case zhi9:
			if(gan.equals("甲")||gan.equals("己")){
				return "壬";
			}
			if(gan.equals("乙")||gan.equals("庚")){
				return "甲";
			}
			if(gan.equals("丙")||gan.equals("辛")){
				return "丙";
			}
			if(gan.equals("丁")||gan.equals("壬")){
				return "戊";
			}
			if(gan.equals("戊")||gan.equals("癸")){
				return "庚";
			}
		case zhi10:
			if(gan.equals("甲")||gan.equals("己")){
				return "癸";
			}
			if(gan.equals("乙")||gan.equals("庚")){
				return "乙";
			}
			if(gan.equals("丙")||gan.equals("辛")){
				return "丁";
			}
			if(gan.equals("丁")||gan.equals("壬")){
				return "己";
			}
			if(gan.equals("戊")||gan.equals("癸")){
				return "辛";
			}
		case zhi11:
			if(gan.equals("甲")||gan.equals("己")){
				return "甲";
			}
			if(gan.equals("乙")||gan.equals("庚")){
				return "丙";
			}
			if(gan.equals("丙")||gan.equals("辛")){
				return "戊";
			}
			if(gan.equals("丁")||gan.equals("壬")){
				return "庚";
			}
			if(gan.equals("戊")||gan.equals("癸")){
				return "壬";
			}
		case zhi12:
			if(gan.equals("甲")||gan.equals("己")){
				return "乙";
			}
			if(gan.equals("乙")||gan.equals("庚")){
				return "丁";
			}
			if(gan.equals("丙")||gan.equals("辛")){
				return "己";
			}
			if(gan.equals("丁")||gan.equals("壬")){
				return "辛";
			}
			if(gan.equals("戊")||gan.equals("癸")){
				return "癸";
			}
		// Reached for an unlisted branch, or by fall-through from an unmatched stem; both end with
		// the empty result.
		default:
		}
		return result;
	}
}

/*
 * Maps each of twelve single-character keys to a fixed descriptive string, with one lookup method
 * per kind of relation. The five static methods share no state and need no call order. Each is a
 * plain switch over the same twelve keys, matched exactly, and returns an empty string for any
 * other input. A null argument throws NullPointerException, as switching on a null String does in
 * Java.
 */
package com.torlevo.five.core.shengxiao;

public class ShengxiaoUtil {

	/**
	 * 获取三合
	 */
	public static String getSanhe(String shengxiao) {
		String sanhe;
		switch (shengxiao) {
		case "鼠":
			sanhe = "猴、龙为三合";
			break;
		case "牛":
			sanhe = "蛇、鸡为三合";
			break;
		case "虎":
			sanhe = "马、狗为三合";
			break;
		case "兔":
			sanhe = "猪、羊为三合";
			break;
		case "龙":
			sanhe = "猴、鼠为三合";
			break;
		case "蛇":
			sanhe = "鸡、牛为三合";
			break;
		case "马":
			sanhe = "狗、虎为三合";
			break;
		case "羊":
			sanhe = "猪、兔为三合";
			break;
		case "猴":
			sanhe = "鼠、龙为三合";
			break;
		case "鸡":
			sanhe = "蛇、牛为三合";
			break;
		case "狗":
			sanhe = "虎、马为三合";
			break;
		case "猪":
			sanhe = "兔、羊为三合";
			break;
		default:
			// Unknown keys yield an empty string rather than null, so callers can concatenate the
			// result without a check.
			sanhe = "";
			break;
		}
		return sanhe;
	}

	/**
	 * 获取六合
	 */
	public static String getLiuhe(String shengxiao) {
		String liuhe;
		switch (shengxiao) {
		case "鼠":
			liuhe = "牛为六合";
			break;
		case "牛":
			liuhe = "鼠为六合";
			break;
		case "虎":
			liuhe = "猪为六合";
			break;
		case "兔":
			liuhe = "狗为六合";
			break;
		case "龙":
			liuhe = "鸡为六合";
			break;
		case "蛇":
			liuhe = "猴为六合";
			break;
		case "马":
			liuhe = "羊为六合";
			break;
		case "羊":
			liuhe = "马为六合";
			break;
		case "猴":
			liuhe = "蛇为六合";
			break;
		case "鸡":
			liuhe = "龙为六合";
			break;
		case "狗":
			liuhe = "兔为六合";
			break;
		case "猪":
			liuhe = "虎为六合";
			break;
		default:
			liuhe = "";
			break;
		}
		return liuhe;
	}

	/**
	 * 获取相害特征
	 */
	public static String getLiuhai(String shengxiao) {
		String liuhai;
		switch (shengxiao) {
		case "鼠":
			liuhai = "羊相害,羊为自动，鼠处被迫";
			break;
		case "牛":
			liuhai = "马相害,牛为自动，马处被迫";
			break;
		case "虎":
			liuhai = "蛇相害,蛇为自动，虎处被迫";
			break;
		case "兔":
			liuhai = "龙相害,兔为自动，龙处被迫";
			break;
		case "龙":
			liuhai = "兔相害,兔为自动，龙处被迫";
			break;
		case "蛇":
			liuhai = "虎相害,蛇为自动，虎处被迫";
			break;
		case "马":
			liuhai = "牛相害,牛为自动，马处被迫";
			break;
		case "羊":
			liuhai = "鼠相害,羊为自动，鼠处被迫";
			break;
		case "猴":
			liuhai = "猪相害,猪为自动，猴处被迫";
			break;
		case "鸡":
			liuhai = "狗相害,鸡为自动，狗处被迫";
			break;
		case "狗":
			liuhai = "鸡相害,鸡为自动，狗处被迫";
			break;
		case "猪":
			liuhai = "猴相害,猪为自动，猴处被迫";
			break;
		default:
			liuhai = "";
			break;
		}
		return liuhai;
	}

	/**
	 * 获取相冲特征
	 */
	public static String getLiuchong(String shengxiao) {
		String liuchong;
		switch (shengxiao) {
		case "鼠":
			liuchong = "马相冲中鼠占自动，由于水克火的原因";
			break;
		case "牛":
			liuchong = "羊相冲中旗鼓相当，由于互相皆为土的原因";
			break;
		case "虎":
			liuchong = "猴相冲中猴是领导，由于金克木的原因";
			break;
		case "兔":
			liuchong = "鸡相冲中鸡说了算，由于金克木的原因";
			break;
		case "龙":
			liuchong = "狗相冲中不相上下，由于两边都是土的原因";
			break;
		case "蛇":
			liuchong = "猪相冲中猪占上风，由于水克火的原因";
			break;
		case "马":
			liuchong = "鼠相冲中鼠占自动，由于水克火的原因";
			break;
		case "羊":
			liuchong = "牛相冲中旗鼓相当，由于互相皆为土的原因";
			break;
		case "猴":
			liuchong = "虎相冲中猴是领导，由于金克木的原因";
			break;
		case "鸡":
			liuchong = "兔相冲中鸡说了算，由于金克木的原因";
			break;
		case "狗":
			liuchong = "龙相冲中不相上下，由于两边都是土的原因";
			break;
		case "猪":
			liuchong = "蛇相冲中猪占上风，由于水克火的原因";
			break;
		default:
			liuchong = "";
			break;
		}
		return liuchong;
	}

	/**
	 * 获取相刑特征
	 */
	public static String getXing(String shengxiao) {
		String xing;
		switch (shengxiao) {
		case "鼠":
			xing = "兔";
			break;
		case "牛":
			xing = "羊、狗";
			break;
		case "虎":
			xing = "蛇、猴";
			break;
		case "兔":
			xing = "鼠";
			break;
		case "龙":
			xing = "龙";
			break;
		case "蛇":
			xing = "虎、猴";
			break;
		case "马":
			xing = "马";
			break;
		case "羊":
			xing = "牛、狗";
			break;
		case "猴":
			xing = "虎、蛇";
			break;
		case "鸡":
			xing = "鸡";
			break;
		case "狗":
			xing = "牛、羊";
			break;
		case "猪":
			xing = "猪";
			break;
		default:
			xing = "";
			break;
		}
		return xing;
	}
}

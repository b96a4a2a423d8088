/*
 * Plain holder filled by ZysmDb.getBayi from the last matching bayi row. There num is parsed to an
 * int and the four text fields are copied as read.
 */
package com.torlevo.five.sqllite.zysm;

public class bayi {
	private String as;
	/**
	 * Stays 0, and the strings stay null, when no row matched.
	 */
	private int num;
	private String yy;
	private String jx;
	private String content;
	public String getAs() {
		return as;
	}
	public void setAs(String as) {
		this.as = as;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public String getYy() {
		return yy;
	}
	public void setYy(String yy) {
		this.yy = yy;
	}
	public String getJx() {
		return jx;
	}
	public void setJx(String jx) {
		this.jx = jx;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}

/*
 * Holder for the eleven text columns of one sancai row. ZysmDb.getSancai calls every setter for
 * each matching row and keeps the last row's values. No field is parsed or converted, and all stay
 * null when no row has the requested title.
 */
package com.torlevo.five.sqllite.zysm;

public class sancai {
	/**
	 * This holds the key column itself, since getSancai matches title exactly against its
	 * argument. When a row is found, it repeats that argument.
	 */
	private String title;
	private String rjgx;
	private String content;
	private String yy;
	private String jx;
	private String jcy;
	private String jx1;
	private String xg;
	private String cgy;
	private String jx2;
	private String jx3;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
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
	public String getJcy() {
		return jcy;
	}
	public void setJcy(String jcy) {
		this.jcy = jcy;
	}
	public String getJx1() {
		return jx1;
	}
	public void setJx1(String jx1) {
		this.jx1 = jx1;
	}
	public String getCgy() {
		return cgy;
	}
	public void setCgy(String cgy) {
		this.cgy = cgy;
	}
	public String getJx2() {
		return jx2;
	}
	public void setJx2(String jx2) {
		this.jx2 = jx2;
	}
	public String getRjgx() {
		return rjgx;
	}
	public void setRjgx(String rjgx) {
		this.rjgx = rjgx;
	}
	public String getJx3() {
		return jx3;
	}
	public void setJx3(String jx3) {
		this.jx3 = jx3;
	}
	public String getXg() {
		return xg;
	}
	public void setXg(String xg) {
		this.xg = xg;
	}
}

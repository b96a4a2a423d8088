/*
 * Holder for the seven text columns of one wh row. ZysmDb.getWh fills all of them from the last
 * row whose wh equals its argument, and none is converted. Every field stays null when no row
 * matches.
 */
package com.torlevo.five.sqllite.zysm;

public class wh {
	/**
	 * This is also the key column getWh filters on, so it repeats the lookup argument whenever a
	 * row is found.
	 */
	private String wh;
	private String tnwh;
	private String ynwh;
	private String skzhyj;
	private String szwh;
	private String whzx;
	private String hyhw;
	
	public String getWh() {
		return wh;
	}
	public void setWh(String wh) {
		this.wh = wh;
	}
	public String getTnwh() {
		return tnwh;
	}
	public void setTnwh(String tnwh) {
		this.tnwh = tnwh;
	}
	public String getYnwh() {
		return ynwh;
	}
	public void setYnwh(String ynwh) {
		this.ynwh = ynwh;
	}
	public String getSkzhyj() {
		return skzhyj;
	}
	public void setSkzhyj(String skzhyj) {
		this.skzhyj = skzhyj;
	}
	public String getWhzx() {
		return whzx;
	}
	public void setWhzx(String whzx) {
		this.whzx = whzx;
	}
	public String getSzwh() {
		return szwh;
	}
	public void setSzwh(String szwh) {
		this.szwh = szwh;
	}
	public String getHyhw() {
		return hyhw;
	}
	public void setHyhw(String hyhw) {
		this.hyhw = hyhw;
	}
}

/*
 * Holder for one sjrs row filled by ZysmDb.getSjrs, which selects on both wh and sj. id is parsed
 * to an int there and stays 0 when nothing matches.
 */
package com.torlevo.five.sqllite.zysm;

public class sjrs {
	private int id;
	private String wh;
	private String sj;
	private String sjrs;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getWh() {
		return wh;
	}
	public void setWh(String wh) {
		this.wh = wh;
	}
	public String getSj() {
		return sj;
	}
	public void setSj(String sj) {
		this.sj = sj;
	}
	public String getSjrs() {
		return sjrs;
	}
	public void setSjrs(String sjrs) {
		this.sjrs = sjrs;
	}
}

/*
 * Holder for the wh and hz columns that ZysmDb.getHzwh copies from the last row whose hz contains
 * the searched text.
 */
package com.torlevo.five.sqllite.zysm;

public class hzwh {
	private String wh;
	private String hz;
	public String getWh() {
		return wh;
	}
	public void setWh(String wh) {
		this.wh = wh;
	}
	public String getHz() {
		return hz;
	}
	public void setHz(String hz) {
		this.hz = hz;
	}
}

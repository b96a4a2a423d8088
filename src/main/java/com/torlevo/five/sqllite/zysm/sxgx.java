/*
 * Holder for the sx key and sxgx text that ZysmDb.getSxgx copies from the last row with a matching
 * sx.
 */
package com.torlevo.five.sqllite.zysm;

public class sxgx {
	private String sx;
	private String sxgx;
	public String getSx() {
		return sx;
	}
	public void setSx(String sx) {
		this.sx = sx;
	}
	public String getSxgx() {
		return sxgx;
	}
	public void setSxgx(String sxgx) {
		this.sxgx = sxgx;
	}
}

/*
 * Holds the texts of one day pillar keyed by rgz. Every field except id and rgz has both a getter
 * and a setter, while those two only have setters. aqfx, syfx, cyfx and jkfx share their names
 * with RglmML, which also has xgfx, a field absent here.
 */
package com.torlevo.five.sqllite.zysm;

/**
 * Set by ZysmDb.getRgnm: the texts of one day pillar (rgz).
 */
public class rgnm {
	private int id;
	private String rgz;
	private String rgxx;
	private String rgcz;
	private String rgzfx;
	private String aqfx;
	private String syfx;
	private String cyfx;
	private String jkfx;

	public void setId(int id) {
		this.id = id;
	}

	public void setRgz(String rgz) {
		this.rgz = rgz;
	}

	public String getRgxx() {
		return rgxx;
	}

	public void setRgxx(String rgxx) {
		this.rgxx = rgxx;
	}

	public String getRgcz() {
		return rgcz;
	}

	public void setRgcz(String rgcz) {
		this.rgcz = rgcz;
	}

	public String getRgzfx() {
		return rgzfx;
	}

	public void setRgzfx(String rgzfx) {
		this.rgzfx = rgzfx;
	}

	public String getAqfx() {
		return aqfx;
	}

	public void setAqfx(String aqfx) {
		this.aqfx = aqfx;
	}

	public String getSyfx() {
		return syfx;
	}

	public void setSyfx(String syfx) {
		this.syfx = syfx;
	}

	public String getCyfx() {
		return cyfx;
	}

	public void setCyfx(String cyfx) {
		this.cyfx = cyfx;
	}

	public String getJkfx() {
		return jkfx;
	}

	public void setJkfx(String jkfx) {
		this.jkfx = jkfx;
	}
}

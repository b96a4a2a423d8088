package com.torlevo.five.sqllite.zysm;

/**
 * Set by ZysmDb.getXing: a surname and its introduction.
 */
public class xing {
	private int id;
	private String xing;
	private String intro;

	public void setId(int id) {
		this.id = id;
	}

	public void setXing(String xing) {
		this.xing = xing;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}
}

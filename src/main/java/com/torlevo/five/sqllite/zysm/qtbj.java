package com.torlevo.five.sqllite.zysm;

/**
 * Set by ZysmDb.getQtbj from the row of one stem (tg) and branch (dz).
 */
public class qtbj {
	private int id;
	private String tg;
	private String dz;
	private String content;

	public void setId(int id) {
		this.id = id;
	}

	public void setTg(String tg) {
		this.tg = tg;
	}

	public void setDz(String dz) {
		this.dz = dz;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}

package com.torlevo.five.sqllite.zysm;

/**
 * Set by ZysmDb.getBihua: the stroke count num of the characters in hanzi.
 */
public class bihua {
	private int num;
	private String hanzi;

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setHanzi(String hanzi) {
		this.hanzi = hanzi;
	}
}

package com.torlevo.five.sqllite.zysm;

/**
 * Set by ZysmDb.getRysmn: sicang holds the column siceng.
 */
public class rysmn {
	private int id;
	private String sicang;
	private String mingmi;

	public void setId(int id) {
		this.id = id;
	}

	public void setSicang(String sicang) {
		this.sicang = sicang;
	}

	public String getMingmi() {
		return mingmi;
	}

	public void setMingmi(String mingmi) {
		this.mingmi = mingmi;
	}
}

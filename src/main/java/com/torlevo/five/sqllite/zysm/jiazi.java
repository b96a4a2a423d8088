/*
 * Holder for one jiazi row as filled by ZysmDb.getJiazi, with id parsed to an int there. When no
 * row matches, id stays 0 and both strings stay null.
 */
package com.torlevo.five.sqllite.zysm;

public class jiazi {
	private int id;
	private String jiazi;
	private String layin;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getJiazi() {
		return jiazi;
	}
	public void setJiazi(String jiazi) {
		this.jiazi = jiazi;
	}
	public String getLayin() {
		return layin;
	}
	public void setLayin(String layin) {
		this.layin = layin;
	}
}

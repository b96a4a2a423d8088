package com.torlevo.five.sqllite.zysm;

/**
 * Set by ZysmDb.getSmtf from the row of one day (ri) and hour (shi).
 */
public class smtf {
	private int id;
	private String ri;
	private String shi;
	private String tf1;
	private String tf2;

	public void setId(int id) {
		this.id = id;
	}

	public void setRi(String ri) {
		this.ri = ri;
	}

	public void setShi(String shi) {
		this.shi = shi;
	}

	public String getTf1() {
		return tf1;
	}

	public void setTf1(String tf1) {
		this.tf1 = tf1;
	}

	public String getTf2() {
		return tf2;
	}

	public void setTf2(String tf2) {
		this.tf2 = tf2;
	}
}

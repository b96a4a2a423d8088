/*
 * Holds one dream-table row in five fields; only title has a getter, so the other values the
 * filling code sets cannot be read back through this class.
 */
package com.torlevo.five.sqllite.dream;

/**
 * One row of the dream table ci, filled by JiemengDbHelper.
 */
public class JiemengBean {
	private int id;
	private String type;
	private String title;
	private String menu3;
	private String menu4;

	public void setId(int id) {
		this.id = id;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMenu3(String menu3) {
		this.menu3 = menu3;
	}

	public void setMenu4(String menu4) {
		this.menu4 = menu4;
	}
}

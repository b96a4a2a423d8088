package com.torlevo.five.sqllite.name;

/**
 * One row of an article* table of name.db, filled by NameDb.getNames; which fields are set depends on the table.
 */
public class Name {
	private int id;
	private String word;
	private String wuhang;
	private String name;
	private String explain;
	private String nameOne;
	private String nameTwo;

	public void setId(int id) {
		this.id = id;
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public void setWuhang(String wuhang) {
		this.wuhang = wuhang;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public String getNameOne() {
		return nameOne;
	}

	public void setNameOne(String nameOne) {
		this.nameOne = nameOne;
	}

	public String getNameTwo() {
		return nameTwo;
	}

	public void setNameTwo(String nameTwo) {
		this.nameTwo = nameTwo;
	}
}

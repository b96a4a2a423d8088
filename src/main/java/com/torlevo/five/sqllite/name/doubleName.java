/*
 * Holds one two-character name with its gender, explanation, two single characters and two verse
 * lines. Only doubleNM and explain can be read back through getters; the other six fields, id
 * included, only have setters, so whatever fills them cannot read them from this class.
 */
package com.torlevo.five.sqllite.name;

/**
 * One row of the doubleName table of name.db, filled by NameDb.getDoubleNames.
 */
public class doubleName {
	private int id;
	private String doubleNM;
	private String gender;
	private String explain;
	private String firstWord;
	private String secondWord;
	private String limerickOne;
	private String limerickTwo;

	public void setId(int id) {
		this.id = id;
	}

	public String getDoubleNM() {
		return doubleNM;
	}

	public void setDoubleNM(String doubleNM) {
		this.doubleNM = doubleNM;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public void setFirstWord(String firstWord) {
		this.firstWord = firstWord;
	}

	public void setSecondWord(String secondWord) {
		this.secondWord = secondWord;
	}

	public void setLimerickOne(String limerickOne) {
		this.limerickOne = limerickOne;
	}

	public void setLimerickTwo(String limerickTwo) {
		this.limerickTwo = limerickTwo;
	}
}

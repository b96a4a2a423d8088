/*
 * Mutable holder for one signalName row, with a getter and setter per column, filled by NameDb by
 * column name. id is an int parsed from the row's text. Each other field is a String that stays
 * null until set.
 */
package com.torlevo.five.sqllite.name;

public class signalName {
	private int id;
	private String signalNM;
	private String spell;
	private String limerick;
	private String strokes;
	private String pronounce;
	private String gender;
	private String explain;
	/**
	 * NameDb's readers select randNum but never copy it, so beans they build leave it null.
	 */
	private String randNum;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	public String getSignalNM() {
		return signalNM;
	}

	public void setSignalNM(String signalNM) {
		this.signalNM = signalNM;
	}

	public String getSpell() {
		return spell;
	}

	public void setSpell(String spell) {
		this.spell = spell;
	}


	public String getLimerick() {
		return limerick;
	}

	public void setLimerick(String limerick) {
		this.limerick = limerick;
	}
	
	public String getStrokes() {
		return strokes;
	}

	public void setStrokes(String strokes) {
		this.strokes = strokes;
	}

	public String getPronounce() {
		return pronounce;
	}

	public void setPronounce(String pronounce) {
		this.pronounce = pronounce;
	}

	public String getGender() {
		return gender;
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

	public String getRandNum() {
		return randNum;
	}

	public void setRandNum(String randNum) {
		this.randNum = randNum;
	}
}

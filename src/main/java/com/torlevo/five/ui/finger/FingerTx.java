/*
 * Carries one reading: an id, a score and seven text fields. It has a no-argument constructor and
 * setters so it can be filled field by field, as ZFingerFragment does when copying parsed entries,
 * and getters that ZFingerResult reads to fill its seven text views.
 */
package com.torlevo.five.ui.finger;

public class FingerTx {
	public FingerTx(){
		
	}
	/**
	 * Assigns the nine arguments to the fields in the same order they are declared below.
	 */
	public FingerTx( String mId, String mScore,
			String mContent1, String mContent2, 
			String mContent3, String mContent4,
			String mContent5, String mContent6,String mContent7)  { 
		this.mId=mId;
		this.mScore=mScore;
		this.mContent1=mContent1;
		this.mContent2=mContent2;
		this.mContent3=mContent3;
		this.mContent4=mContent4;
		this.mContent5=mContent5;
		this.mContent6=mContent6;
		this.mContent7=mContent7;
	}

	/**
	 * Fields start as empty strings, so an instance built with the no-argument constructor returns
	 * "" rather than null from every getter.
	 */
	public String mId="";
	public String mScore="";
	public String mContent1="";
	public String mContent2="";
	public String mContent3="";
	public String mContent4="";
	public String mContent5="";
	public String mContent6="";
	public String mContent7="";
	public String getmId() {
		return mId;
	}
	public void setmId(String mId) {
		this.mId = mId;
	}
	public String getmScore() {
		return mScore;
	}
	public void setmScore(String mScore) {
		this.mScore = mScore;
	}
	public String getmContent1() {
		return mContent1;
	}
	public void setmContent1(String mContent1) {
		this.mContent1 = mContent1;
	}
	public String getmContent2() {
		return mContent2;
	}
	public void setmContent2(String mContent2) {
		this.mContent2 = mContent2;
	}
	public String getmContent3() {
		return mContent3;
	}
	public void setmContent3(String mContent3) {
		this.mContent3 = mContent3;
	}
	public String getmContent4() {
		return mContent4;
	}
	public void setmContent4(String mContent4) {
		this.mContent4 = mContent4;
	}
	public String getmContent5() {
		return mContent5;
	}
	public void setmContent5(String mContent5) {
		this.mContent5 = mContent5;
	}
	public String getmContent6() {
		return mContent6;
	}
	public void setmContent6(String mContent6) {
		this.mContent6 = mContent6;
	}
	public String getmContent7() {
		return mContent7;
	}
	public void setmContent7(String mContent7) {
		this.mContent7 = mContent7;
	}
}

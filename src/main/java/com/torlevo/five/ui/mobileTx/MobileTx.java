/*
 * Holds one result entry: an id, a score and two text passages, all strings that start empty
 * rather than null. The fragment's loader fills these from parsed XML, and the result screen
 * displays them.
 */
package com.torlevo.five.ui.mobileTx;

public class MobileTx   {
    public String mId = "";       //编号
    public String mScore = "";
    public String mContent1 = "";
    public String mContent2 = "";
  

    public MobileTx() {
    }

    /**
     * Assigns the four values in order: id, score, first text, second text. Null arguments are
     * stored as given and replace the empty defaults.
     */
    public MobileTx(String id, String score,String content1, String content2) {
        this.mId = id;
        this.mScore = score;
        this.mContent1 = content1;
        this.mContent2 = content2;
    }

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
}

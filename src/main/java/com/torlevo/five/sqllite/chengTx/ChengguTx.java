/*
 * Holds one row of the Annotationpoem table as six strings, which ZSQLiteChengguTxDatabase.getMess
 * fills from a cursor row in column order. The empty-string initial values never survive
 * construction, because the only constructor overwrites all six fields, so a NULL column arrives
 * here as a null field. Each setter replaces one field without any checks.
 */
package com.torlevo.five.sqllite.chengTx;

public class ChengguTx {
    private String AnnotationpoemId = "";
    private String totalweight = "";
    private String chengguzhongliang ="";
    private String chenggushige ="";
    private String chenggushiyi ="";
    private String minyunjieshi ="";

    /**
     * The argument order must stay in step with the column order of the SELECT in getMess, which
     * passes cursor columns 0 to 5 positionally; reordering either side silently swaps the fields.
     */
    public ChengguTx(String annotationpoemId, String totalweight, String chengguzhongliang, String chenggushige, String chenggushiyi, String minyunjieshi) {
        this.AnnotationpoemId = annotationpoemId;
        this.totalweight = totalweight;
        this.chengguzhongliang = chengguzhongliang;
        this.chenggushige = chenggushige;
        this.chenggushiyi = chenggushiyi;
        this.minyunjieshi = minyunjieshi;
    }

    public String getAnnotationpoemId() {
        return AnnotationpoemId;
    }

    public void setAnnotationpoemId(String annotationpoemId) {
        AnnotationpoemId = annotationpoemId;
    }

    public String getTotalweight() {
        return totalweight;
    }

    public void setTotalweight(String totalweight) {
        this.totalweight = totalweight;
    }

    public String getChengguzhongliang() {
        return chengguzhongliang;
    }

    public void setChengguzhongliang(String chengguzhongliang) {
        this.chengguzhongliang = chengguzhongliang;
    }

    public String getChenggushige() {
        return chenggushige;
    }

    public void setChenggushige(String chenggushige) {
        this.chenggushige = chenggushige;
    }

    public String getChenggushiyi() {
        return chenggushiyi;
    }

    public void setChenggushiyi(String chenggushiyi) {
        this.chenggushiyi = chenggushiyi;
    }

    public String getMinyunjieshi() {
        return minyunjieshi;
    }

    public void setMinyunjieshi(String minyunjieshi) {
        this.minyunjieshi = minyunjieshi;
    }
}

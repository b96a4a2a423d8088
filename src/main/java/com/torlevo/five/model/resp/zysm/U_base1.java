/*
 * A flat serializable bean of string fields, all starting as "", with one getter and setter each
 * and no logic. Most fields come in prefix groups: NY_, N_, B_ and W_ each carry year, month, day
 * and hour, ML_ carries day, hour and month with no year, and WX_ has four members. The rest are
 * single lowercase fields plus Zodiac. Every value, dates and hours included, is stored as text,
 * so no parsing or range check happens here.
 */
package com.torlevo.five.model.resp.zysm;

import java.io.Serializable;

public class U_base1 implements Serializable {
    /**
     * Keeping 1L fixed lets compatible changes still read older streams. Fields absent from such a
     * stream come back null, not "", because field initializers are skipped when deserializing.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The four NY_ parts are set one by one, so nothing here ensures they belong together or that
     * a group is filled completely.
     */
    private String NY_year = "";
    private String NY_month = "";
    private String NY_day = "";
    private String NY_hour = "";
    private String N_year = "";
    private String N_month = "";
    private String N_day = "";
    private String N_hour = "";
    private String B_year = "";
    private String B_month = "";
    private String B_day = "";
    private String B_hour = "";
    private String W_year = "";
    private String W_month = "";
    private String W_day = "";
    private String W_hour = "";
    /**
     * Unlike the other date groups, ML_ has no year field, so code looping over year, month, day
     * and hour per group must skip it.
     */
    private String ML_day = "";
    private String ML_hour = "";
    private String ML_month = "";
    private String sxgx = "";
    private String Zodiac = "";
    /**
     * One declaration with four declarators; each of the four gets its own "" initializer, not
     * only the last.
     */
    private String WX_wh = "",
            WX_sk = "",
            WX_hw = "",
            WX_sz = "";
    private String smtf = "";

    private String jijie = "";

    private String sjrs = "";

    private String qtbj = "";

    private String rgzfx = "";

    private String rgxx = "";

    private String rgcz = "";

    public String getJijie() {
        return jijie;
    }

    public void setJijie(String jijie) {
        this.jijie = jijie;
    }

    public String getSjrs() {
        return sjrs;
    }

    public void setSjrs(String sjrs) {
        this.sjrs = sjrs;
    }

    public String getQtbj() {
        return qtbj;
    }

    public void setQtbj(String qtbj) {
        this.qtbj = qtbj;
    }

    public String getRgxx() {
        return rgxx;
    }

    public void setRgxx(String rgxx) {
        this.rgxx = rgxx;
    }

    public String getRgcz() {
        return rgcz;
    }

    public void setRgcz(String rgcz) {
        this.rgcz = rgcz;
    }

    public String getRgzfx() {
        return rgzfx;
    }

    public void setRgzfx(String rgzfx) {
        this.rgzfx = rgzfx;
    }

    /**
     * The WX_ setters name the parameter wX_sk, which differs in case from the field, so the bare
     * assignment writes the field.
     */
    public String getWX_sk() {
        return WX_sk;
    }

    public void setWX_sk(String wX_sk) {
        WX_sk = wX_sk;
    }

    public String getWX_wh() {
        return WX_wh;
    }

    public void setWX_wh(String wX_wh) {
        WX_wh = wX_wh;
    }

    public String getWX_sz() {
        return WX_sz;
    }

    public void setWX_sz(String wX_sz) {
        WX_sz = wX_sz;
    }

    public String getWX_hw() {
        return WX_hw;
    }

    public void setWX_hw(String wX_hw) {
        WX_hw = wX_hw;
    }

    public String getSmtf() {
        return smtf;
    }

    public void setSmtf(String smtf) {
        this.smtf = smtf;
    }

    public String getML_month() {
        return ML_month;
    }

    /**
     * Here the parameter has the field's exact name, so this. is what makes the assignment reach
     * the field. Without it, the parameter would be assigned to itself and the field would keep
     * its old value.
     */
    public void setML_month(String ML_month) {
        this.ML_month = ML_month;
    }

    public String getML_day() {
        return ML_day;
    }

    public void setML_day(String ML_day) {
        this.ML_day = ML_day;
    }

    public String getML_hour() {
        return ML_hour;
    }

    public void setML_hour(String ML_hour) {
        this.ML_hour = ML_hour;
    }

    public String getSxgx() {
        return sxgx;
    }

    public void setSxgx(String sxgx) {
        this.sxgx = sxgx;
    }

    public String getN_year() {
        return N_year;
    }

    public void setN_year(String N_year) {
        this.N_year = N_year;
    }

    public String getN_month() {
        return N_month;
    }

    public void setN_month(String N_month) {
        this.N_month = N_month;
    }

    public String getN_day() {
        return N_day;
    }

    public void setN_day(String N_day) {
        this.N_day = N_day;
    }

    public String getN_hour() {
        return N_hour;
    }

    public void setN_hour(String N_hour) {
        this.N_hour = N_hour;
    }

    public String getB_year() {
        return B_year;
    }

    public void setB_year(String B_year) {
        this.B_year = B_year;
    }

    public String getB_month() {
        return B_month;
    }

    public void setB_month(String B_month) {
        this.B_month = B_month;
    }

    public String getB_day() {
        return B_day;
    }

    public void setB_day(String B_day) {
        this.B_day = B_day;
    }

    public String getB_hour() {
        return B_hour;
    }

    public void setB_hour(String B_hour) {
        this.B_hour = B_hour;
    }

    public String getW_year() {
        return W_year;
    }

    public void setW_year(String W_year) {
        this.W_year = W_year;
    }

    public String getW_month() {
        return W_month;
    }

    public void setW_month(String W_month) {
        this.W_month = W_month;
    }

    public String getW_day() {
        return W_day;
    }

    public void setW_day(String W_day) {
        this.W_day = W_day;
    }

    public String getW_hour() {
        return W_hour;
    }

    public void setW_hour(String W_hour) {
        this.W_hour = W_hour;
    }

    public String getNY_year() {
        return NY_year;
    }

    /**
     * The NY_ setters take year, month, day and hour as parameter names, which shadow nothing, so
     * NY_year = year writes the field directly.
     */
    public void setNY_year(String year) {
        NY_year = year;
    }

    public String getNY_month() {
        return NY_month;
    }

    public void setNY_month(String month) {
        NY_month = month;
    }

    public String getNY_day() {
        return NY_day;
    }

    public void setNY_day(String day) {
        NY_day = day;
    }

    public String getNY_hour() {
        return NY_hour;
    }

    public void setNY_hour(String hour) {
        NY_hour = hour;
    }

    /**
     * Under JavaBeans naming, getZodiac exposes the property zodiac, in lower case, though the
     * field is Zodiac.
     */
    public String getZodiac() {
        return Zodiac;
    }

    public void setZodiac(String Zodiac) {
        this.Zodiac = Zodiac;
    }

}

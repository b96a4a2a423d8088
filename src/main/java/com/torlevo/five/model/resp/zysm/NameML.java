/*
 * A flat serializable bean holding text fields in prefix groups plus two arrays and an int, with
 * one getter and setter per field and no other logic. The T, D, R, W and Z groups each have a _g
 * field with _jx, _jx_jx, _w and _xx variants, and all but T also have _as. An SC group adds ten
 * more strings, alongside Fname and name. Every String starts as "", kxbh and zywx start null, and
 * type starts at 0. No setter checks or links values, so related fields stay consistent only if
 * whoever fills them keeps them so.
 */
package com.torlevo.five.model.resp.zysm;

import java.io.Serializable;

public class NameML implements Serializable {
    /**
     * A fixed id lets streams written before compatible field additions still deserialize. A field
     * absent from the stream then gets null rather than its "" initializer, because
     * deserialization does not run this class's field initializers.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Accessors are get or set plus the field name. JavaBeans decapitalizing turns getD_g into the
     * property d_g but leaves getSC_yy as SC_yy, because a name whose first two letters are
     * capitals keeps its case.
     */
    private String D_g = "";
    private String D_g_as = "";
    private String D_g_jx = "";
    private String D_g_jx_jx = "";
    private String D_g_w = "";
    private String D_g_xx = "";
    /**
     * Fname and name are separate fields with separate accessors; the property read from getFname
     * is fname.
     */
    private String Fname = "";
    private String R_g = "";
    private String R_g_as = "";
    private String R_g_jx = "";
    private String R_g_jx_jx = "";
    private String R_g_w = "";
    private String R_g_xx = "";
    private String SC_jcy = "";
    private String SC_jcy_jx = "";
    private String SC_jx = "";
    private String SC_rjgx = "";
    private String SC_rjgx_jx = "";
    private String SC_xg = "";
    private String SC_xgy = "";
    private String SC_xgy_jx = "";
    private String SC_yy = "";
    private String SC_zl = "";
    /**
     * The T group stops at five fields: unlike D, R, W and Z, it has no _as field or accessor.
     */
    private String T_g = "";
    private String T_g_jx = "";
    private String T_g_jx_jx = "";
    private String T_g_w = "";
    private String T_g_xx = "";
    private String W_g = "";
    private String W_g_as = "";
    private String W_g_jx = "";
    private String W_g_jx_jx = "";
    private String W_g_w = "";
    private String W_g_xx = "";
    private String Z_g = "";
    private String Z_g_as = "";
    private String Z_g_jx = "";
    private String Z_g_jx_jx = "";
    private String Z_g_w = "";
    private String Z_g_xx = "";
    private String name = "";
    /**
     * Null until setKxbh is called, so getKxbh() can return null on a fresh object, unlike the
     * String getters.
     */
    private int[] kxbh;
    /**
     * Defaults to 0, and setType accepts any int, so 0 cannot be told apart from never set.
     */
    private int type;
    private String[] zywx;

    /**
     * Accessors are not in field order. The _jx_jx pairs for all five groups come first, then _jx,
     * _xx and _as, then SC, then type, name, Fname and the arrays, with _g and _w last.
     */
    public String getT_g_jx_jx() {
        return T_g_jx_jx;
    }

    public void setT_g_jx_jx(String t_g_jx_jx) {
        T_g_jx_jx = t_g_jx_jx;
    }

    public String getD_g_jx_jx() {
        return D_g_jx_jx;
    }

    public void setD_g_jx_jx(String d_g_jx_jx) {
        D_g_jx_jx = d_g_jx_jx;
    }

    public String getR_g_jx_jx() {
        return R_g_jx_jx;
    }

    public void setR_g_jx_jx(String r_g_jx_jx) {
        R_g_jx_jx = r_g_jx_jx;
    }

    public String getW_g_jx_jx() {
        return W_g_jx_jx;
    }

    public void setW_g_jx_jx(String w_g_jx_jx) {
        W_g_jx_jx = w_g_jx_jx;
    }

    public String getZ_g_jx_jx() {
        return Z_g_jx_jx;
    }

    public void setZ_g_jx_jx(String z_g_jx_jx) {
        Z_g_jx_jx = z_g_jx_jx;
    }

    public String getT_g_jx() {
        return T_g_jx;
    }

    public void setT_g_jx(String t_g_jx) {
        T_g_jx = t_g_jx;
    }

    public String getT_g_xx() {
        return T_g_xx;
    }

    public void setT_g_xx(String t_g_xx) {
        T_g_xx = t_g_xx;
    }

    public String getD_g_jx() {
        return D_g_jx;
    }

    public void setD_g_jx(String d_g_jx) {
        D_g_jx = d_g_jx;
    }

    public String getD_g_xx() {
        return D_g_xx;
    }

    public void setD_g_xx(String d_g_xx) {
        D_g_xx = d_g_xx;
    }

    public String getD_g_as() {
        return D_g_as;
    }

    public void setD_g_as(String d_g_as) {
        D_g_as = d_g_as;
    }

    public String getR_g_jx() {
        return R_g_jx;
    }

    public void setR_g_jx(String r_g_jx) {
        R_g_jx = r_g_jx;
    }

    public String getR_g_xx() {
        return R_g_xx;
    }

    public void setR_g_xx(String r_g_xx) {
        R_g_xx = r_g_xx;
    }

    public String getR_g_as() {
        return R_g_as;
    }

    public void setR_g_as(String r_g_as) {
        R_g_as = r_g_as;
    }

    public String getW_g_jx() {
        return W_g_jx;
    }

    public void setW_g_jx(String w_g_jx) {
        W_g_jx = w_g_jx;
    }

    public String getW_g_xx() {
        return W_g_xx;
    }

    public void setW_g_xx(String w_g_xx) {
        W_g_xx = w_g_xx;
    }

    public String getW_g_as() {
        return W_g_as;
    }

    public void setW_g_as(String w_g_as) {
        W_g_as = w_g_as;
    }

    public String getZ_g_jx() {
        return Z_g_jx;
    }

    public void setZ_g_jx(String z_g_jx) {
        Z_g_jx = z_g_jx;
    }

    public String getZ_g_xx() {
        return Z_g_xx;
    }

    public void setZ_g_xx(String z_g_xx) {
        Z_g_xx = z_g_xx;
    }

    public String getZ_g_as() {
        return Z_g_as;
    }

    public void setZ_g_as(String z_g_as) {
        Z_g_as = z_g_as;
    }

    /**
     * The SC accessors set each field alone, so a pair such as SC_jcy and SC_jcy_jx is never
     * updated together by this class.
     */
    public String getSC_yy() {
        return SC_yy;
    }

    public void setSC_yy(String sC_yy) {
        SC_yy = sC_yy;
    }

    public String getSC_jx() {
        return SC_jx;
    }

    public void setSC_jx(String sC_jx) {
        SC_jx = sC_jx;
    }

    public String getSC_zl() {
        return SC_zl;
    }

    public void setSC_zl(String sC_zl) {
        SC_zl = sC_zl;
    }

    public String getSC_jcy() {
        return SC_jcy;
    }

    public void setSC_jcy(String sC_jcy) {
        SC_jcy = sC_jcy;
    }

    public String getSC_jcy_jx() {
        return SC_jcy_jx;
    }

    public void setSC_jcy_jx(String sC_jcy_jx) {
        SC_jcy_jx = sC_jcy_jx;
    }

    public String getSC_xgy() {
        return SC_xgy;
    }

    public void setSC_xgy(String sC_xgy) {
        SC_xgy = sC_xgy;
    }

    public String getSC_xgy_jx() {
        return SC_xgy_jx;
    }

    public void setSC_xgy_jx(String sC_xgy_jx) {
        SC_xgy_jx = sC_xgy_jx;
    }

    public String getSC_rjgx() {
        return SC_rjgx;
    }

    public void setSC_rjgx(String sC_rjgx) {
        SC_rjgx = sC_rjgx;
    }

    public String getSC_rjgx_jx() {
        return SC_rjgx_jx;
    }

    public void setSC_rjgx_jx(String sC_rjgx_jx) {
        SC_rjgx_jx = sC_rjgx_jx;
    }

    public String getSC_xg() {
        return SC_xg;
    }

    public void setSC_xg(String sC_xg) {
        SC_xg = sC_xg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFname() {
        return Fname;
    }

    public void setFname(String fname) {
        Fname = fname;
    }

    public int[] getKxbh() {
        return kxbh;
    }

    /**
     * Stores the caller's array without copying, and getKxbh returns that same reference, so
     * changes made through either side alter this object's state.
     */
    public void setKxbh(int[] kxbh) {
        this.kxbh = kxbh;
    }

    public String[] getZywx() {
        return zywx;
    }

    /**
     * Same aliasing as kxbh: the stored String[] is the caller's array, and nothing here checks
     * its elements for null.
     */
    public void setZywx(String[] zywx) {
        this.zywx = zywx;
    }

    /**
     * Under JavaBeans naming, the property for this accessor is t_g, since only its first letter
     * is upper case.
     */
    public String getT_g() {
        return T_g;
    }

    public void setT_g(String t_g) {
        T_g = t_g;
    }

    public String getT_g_w() {
        return T_g_w;
    }

    public void setT_g_w(String t_g_w) {
        T_g_w = t_g_w;
    }

    public String getD_g() {
        return D_g;
    }

    public void setD_g(String d_g) {
        D_g = d_g;
    }

    public String getD_g_w() {
        return D_g_w;
    }

    public void setD_g_w(String d_g_w) {
        D_g_w = d_g_w;
    }

    public String getR_g() {
        return R_g;
    }

    public void setR_g(String r_g) {
        R_g = r_g;
    }

    public String getR_g_w() {
        return R_g_w;
    }

    public void setR_g_w(String r_g_w) {
        R_g_w = r_g_w;
    }

    public String getW_g() {
        return W_g;
    }

    public void setW_g(String w_g) {
        W_g = w_g;
    }

    public String getW_g_w() {
        return W_g_w;
    }

    public void setW_g_w(String w_g_w) {
        W_g_w = w_g_w;
    }

    public String getZ_g() {
        return Z_g;
    }

    public void setZ_g(String z_g) {
        Z_g = z_g;
    }

    public String getZ_g_w() {
        return Z_g_w;
    }

    public void setZ_g_w(String z_g_w) {
        Z_g_w = z_g_w;
    }

}

/*
 * Carries five HTML analysis texts read back through getters only; aqfx, syfx, cyfx and jkfx share
 * their names with fields of rgnm, while xgfx has no counterpart there.
 */
package com.torlevo.five.model.resp.zysm;

import java.io.Serializable;

/** The day-master reading of getSmingResult (HTML texts). */
public class RglmML implements Serializable {
    private String aqfx;
    private String syfx;
    private String xgfx;
    private String cyfx;
    private String jkfx;

    public String getAqfx() { return aqfx; }
    public String getSyfx() { return syfx; }
    public String getXgfx() { return xgfx; }
    public String getCyfx() { return cyfx; }
    public String getJkfx() { return jkfx; }
}

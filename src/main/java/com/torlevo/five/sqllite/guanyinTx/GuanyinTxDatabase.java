/*
 * Keeps one process-wide handle to a GuanyinTx store and declares its lookup, insert and wipe
 * methods for a subclass to implement. Each constructor call replaces the handle, so Instance()
 * returns null until a subclass object is built.
 */
package com.torlevo.five.sqllite.guanyinTx;

import com.torlevo.five.ui.guanyinTx.GuanyinTx;

public abstract class GuanyinTxDatabase {

    public static GuanyinTxDatabase Instance() {
        return ourInstance;
    }

    private static GuanyinTxDatabase ourInstance;

    protected GuanyinTxDatabase() {
        ourInstance = this;
    }
    /**
     * Arguments go to GuanyinTx in this exact order, so subclasses must pass the columns in the
     * same order.
     */
    protected GuanyinTx createNameTxBean(String id, String lingqian, String jixiong, String diangu,
                      String gongwei, String shiyue, String qianyu, String jieqian,
                      String jiazhai, String gushi) {
        return new GuanyinTx(id, lingqian, jixiong, diangu, gongwei, shiyue, qianyu,
                jieqian, jiazhai, gushi);
    }

    public abstract GuanyinTx getMess(String iid);
    public abstract void insertMess(GuanyinTx bean);
    public abstract void chearMess();
}

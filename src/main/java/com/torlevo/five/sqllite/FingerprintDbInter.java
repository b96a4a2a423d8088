package com.torlevo.five.sqllite;

import com.torlevo.five.ui.finger.FingerTx;

public abstract class FingerprintDbInter {

    /**
     * Returns the last constructed subclass instance, or null until one exists.
     */
    public static FingerprintDbInter Instance() {
        return ourInstance;
    }

    private static FingerprintDbInter ourInstance;

    protected FingerprintDbInter() {
        ourInstance = this;
    }

    /** The record of one five-finger key such as "qxqqx", or null. */
    public abstract FingerTx getMess(String iid);

    public abstract void insertMess(FingerTx bean);
}

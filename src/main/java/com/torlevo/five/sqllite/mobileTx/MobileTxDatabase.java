/*
 * Same shared-handle pattern for MobileTx records: each subclass constructor replaces the static
 * instance that Instance() returns, which is null until one is built, and subclasses supply the
 * lookup, insert and wipe methods.
 */
package com.torlevo.five.sqllite.mobileTx;

import com.torlevo.five.ui.mobileTx.MobileTx;

public abstract class MobileTxDatabase {

    public static MobileTxDatabase Instance() {
        return ourInstance;
    }

    private static MobileTxDatabase ourInstance;

    protected MobileTxDatabase() {
        ourInstance = this;
    }

    protected MobileTx createNameTxBean(String id, String mScore, String mContent1, String mContent2) {
        return new MobileTx(id, mScore, mContent1, mContent2);
    }

    public abstract MobileTx getMess(String iid);

    public abstract void insertMess(MobileTx bean);

    public abstract void chearMess();
}

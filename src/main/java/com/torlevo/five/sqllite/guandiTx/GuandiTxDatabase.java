/*
 * Abstract store of GuandiTx records that shares the last-constructed store process-wide. Each
 * subclass registers itself through the protected constructor, and Instance() returns that store,
 * or null before any exists.
 */
package com.torlevo.five.sqllite.guandiTx;

import com.torlevo.five.ui.guanyinTx.GuandiTx;

public abstract class GuandiTxDatabase {
    private static GuandiTxDatabase ourInstance;

    public static GuandiTxDatabase Instance() {
        return ourInstance;
    }

    protected GuandiTxDatabase() {
        ourInstance = this;
    }

    /**
     * Arguments are passed to the GuandiTx constructor in the same order.
     */
    protected GuandiTx createNameTxBean(String id, String jixiong, String lingqian, String jies, String shengyi,String  jieyue,String  shiyi,String  jieqian,String  dpjie,String  bxzhu) {
        return new GuandiTx(id, jixiong, lingqian, jies, shengyi,jieyue,shiyi,jieqian,dpjie,bxzhu);
    }

    public abstract GuandiTx getMess(String key);
    public abstract void insertMess(GuandiTx nameTx);
    public abstract void chearMess();

}

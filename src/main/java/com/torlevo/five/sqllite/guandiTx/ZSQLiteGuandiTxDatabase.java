/*
 * Keeps GuandiTx records in the private app database zguandi.db, in a single table, message, keyed
 * by id. The constructor opens or creates the file and registers itself as the shared instance
 * through the superclass constructor. It then calls migrate, which creates the table on first run
 * and sets version 1. Inserts and clears use statements compiled on first use and cached in
 * fields, while getMess looks up one record by exact id.
 */
package com.torlevo.five.sqllite.guandiTx;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.torlevo.five.ui.guanyinTx.GuandiTx;

public class ZSQLiteGuandiTxDatabase extends GuandiTxDatabase {
    private static final String TAG = "ZSQLiteStarDatabase";
    private final SQLiteDatabase myDatabase;
    private final String myInstanceId;
    private SQLiteStatement myInsertMess;
    private SQLiteStatement myClearMess;

    public ZSQLiteGuandiTxDatabase(Context context, String instanceId) {
        myInstanceId = instanceId;
        // MODE_PRIVATE keeps the file private to this app; an existing file is reopened with its
        // rows intact across launches.
        myDatabase = context.openOrCreateDatabase("zguandi.db", Context.MODE_PRIVATE, null);
	    migrate(context);
    }

    private void migrate(Context context) {
        final int oldVersion = myDatabase.getVersion();
        final int newVersion = 1;
        if (oldVersion < newVersion) {
            myDatabase.beginTransaction();
            // Only a brand-new database at version 0 gets the table. createTables runs inside the
            // transaction before it is marked successful.
            if (oldVersion == 0) {
                createTables();

            }
            myDatabase.setTransactionSuccessful();
            myDatabase.endTransaction();
            myDatabase.execSQL("VACUUM"); // compact DB

            // The version is written last so that later opens skip migrate and never try to create
            // the table a second time.
            myDatabase.setVersion(1);
        }
    }

    private void createTables() {
        final StringBuilder sqlBuilder = new StringBuilder();
        
        sqlBuilder.append("CREATE TABLE message(");
        sqlBuilder.append("id TEXT PRIMARY KEY,");
        sqlBuilder.append("jixiong TEXT DEFAULT '',");
        sqlBuilder.append("lingqian TEXT DEFAULT '',");
        sqlBuilder.append("jies TEXT DEFAULT '',");
        sqlBuilder.append("shengyi TEXT DEFAULT '',");
        sqlBuilder.append("jieyue TEXT DEFAULT '',");
        sqlBuilder.append("shiyi TEXT DEFAULT '',");
        sqlBuilder.append("jieqian TEXT DEFAULT '',");
        sqlBuilder.append("dpjie TEXT DEFAULT '',");
        // The defaults apply only when an insert omits a column; insertMess binds all ten, so they
        // take effect only for rows inserted elsewhere.
        sqlBuilder.append("bxzhu TEXT DEFAULT'')");
        myDatabase.execSQL(sqlBuilder.toString());
        sqlBuilder.delete(0, sqlBuilder.length());
    }


    @Override
    public GuandiTx getMess(String id) {
        // id is the primary key, so at most one row can match and a single moveToNext suffices. A
        // null id is sent as the text "null".
        final Cursor cursor = myDatabase.rawQuery("SELECT id,jixiong,lingqian,jies,shengyi,jieyue,shiyi,jieqian,dpjie,bxzhu FROM message WHERE id = ?", new String[]{String.valueOf(id)});
        GuandiTx result = null;
        if (cursor.moveToNext()) {
            // Columns 1 to 9 follow the SELECT order; the id comes from the argument, which equals
            // column 0 because of the = match.
            result = createNameTxBean(id, cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7),cursor.getString(8),cursor.getString(9));
        }
        cursor.close();
        return result;
    }

    @Override
    public void insertMess(GuandiTx nameTx) {
        // Compiled once and reused; every call rebinds all ten parameters, so no values carry over
        // from the previous insert.
        if (myInsertMess == null) {
            // OR IGNORE makes a second insert with an existing id a silent no-op. Inserting id "5"
            // twice keeps the first values, so changing a record requires clearing it first.
            myInsertMess = myDatabase.compileStatement("INSERT OR IGNORE INTO message(id,jixiong,lingqian,jies,shengyi,jieyue,shiyi,jieqian,dpjie,bxzhu) VALUES (?,?,?,?,?,?,?,?,?,?)");
        }
        // SQLiteProgram.bindString throws IllegalArgumentException on null, so every getter must
        // return non-null text.
        myInsertMess.bindString(1, nameTx.getId());
        myInsertMess.bindString(2, nameTx.getJixiong());
        myInsertMess.bindString(3, nameTx.getLingqian());
        myInsertMess.bindString(4, nameTx.getJies());
        myInsertMess.bindString(5, nameTx.getShengyi());
        myInsertMess.bindString(6, nameTx.getJieyue());
        myInsertMess.bindString(7, nameTx.getShiyi());
        myInsertMess.bindString(8, nameTx.getJieqian());
        myInsertMess.bindString(9, nameTx.getDpjie());
        myInsertMess.bindString(10, nameTx.getBxzhu());
        myInsertMess.execute();
    }

    @Override
    public void chearMess() {
        if (myClearMess == null) {
            // Deletes every row but keeps the table and the version, so inserts keep working
            // without running migrate again.
            myClearMess = myDatabase.compileStatement("delete from message");
        }
        myClearMess.execute();
    }
}

/*
 * Stores GuanyinTx records in a private SQLite file, zstickstx.db, in one table keyed by a text
 * id. Building an instance opens or creates the file, sets up the table on first use, and makes
 * this object the shared GuanyinTxDatabase instance. getMess reads one row back by id. insertMess
 * adds a row unless the id is already there. chearMess empties the table. insertMess and chearMess
 * compile their SQL on first use and reuse it after that.
 */
package com.torlevo.five.sqllite.guanyinTx;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.torlevo.five.ui.guanyinTx.GuanyinTx;

public class ZSQLiteGuanyinTxDatabase extends GuanyinTxDatabase {
    private static final String TAG = "ZSQLiteStarDatabase";

    private final String myInstanceId;

    private final SQLiteDatabase myDatabase;

    public ZSQLiteGuanyinTxDatabase(Context context, String iid) {
        myInstanceId = iid;
        myDatabase = context.openOrCreateDatabase("zstickstx.db", Context.MODE_PRIVATE, null);
        migrate(context);
    }

    /**
     * The table exists only from version 1 on. A version of 0 means a new file, so the table is
     * created inside a transaction. Setting version 1 at the end makes later opens skip this
     * block.
     */
    private void migrate(Context context) {
        int version = myDatabase.getVersion();
        if (version < 1) {
            myDatabase.beginTransaction();
            if (version == 0) {
                createTables();
            }
            myDatabase.setTransactionSuccessful();
            myDatabase.endTransaction();
            // VACUUM cannot run inside a transaction, so it runs only after endTransaction.
            myDatabase.execSQL("VACUUM");
            myDatabase.setVersion(1);
        }
    }

    /**
     * Each column except id defaults to an empty string, so a column left out of an insert reads
     * back as "" rather than null.
     */
    private void createTables() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE message(");
        sb.append("id TEXT PRIMARY KEY,");
        sb.append("lingqian TEXT DEFAULT '',");
        sb.append("jixiong TEXT DEFAULT '',");
        sb.append("diangu TEXT DEFAULT '',");
        sb.append("gongwei TEXT DEFAULT '',");
        sb.append("shiyue TEXT DEFAULT '',");
        sb.append("qianyu TEXT DEFAULT '',");
        sb.append("jieqian TEXT DEFAULT '',");
        sb.append("jiazhai TEXT DEFAULT '',");
        sb.append("gushi TEXT DEFAULT'')");
        myDatabase.execSQL(sb.toString());
        sb.delete(0, sb.length());
    }

    @Override
    public GuanyinTx getMess(String iid) {
        // The id is bound as a parameter, not joined into the SQL. String.valueOf turns a null id
        // into the text "null", so the query finds no row instead of failing.
        Cursor cursor = myDatabase.rawQuery("SELECT id,lingqian,jixiong,diangu,gongwei,shiyue,qianyu,jieqian," +
                "jiazhai,gushi FROM message WHERE id = ?", new String[]{String.valueOf(iid)});
        GuanyinTx data = null;
        // id is the primary key, so at most one row can match. Without a match the method returns
        // null.
        if (cursor.moveToNext()) {
            // Column 0 is skipped because it equals the iid passed in. Columns 1 to 9 follow the
            // constructor's parameter order.
            data = createNameTxBean(iid,
                    cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5),
                    cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9));
        }

        cursor.close();
        return data;
    }
    /**
     * Compiled on the first insert and reused for every later one on this connection.
     */
    private SQLiteStatement myInsertMess;

    @Override
    public void insertMess(GuanyinTx bean) {
        if (myInsertMess == null) {
            // OR IGNORE keeps the row that is already stored. A second insert with the same id
            // changes nothing and does not throw.
            myInsertMess = myDatabase.compileStatement("INSERT OR IGNORE INTO message(id,lingqian,jixiong,diangu,gongwei,shiyue,qianyu,jieqian," +
                    "jiazhai,gushi) VALUES (?,?,?,?,?,?,?,?,?,?)");
        }
        // Placeholders start at 1 and must follow the column list above. bindString rejects null,
        // so each getter must return a non-null string.
        int i = 1;
        myInsertMess.bindString(i++, bean.getId());
        myInsertMess.bindString(i++, bean.getLingqian());
        myInsertMess.bindString(i++, bean.getJixiong());
        myInsertMess.bindString(i++, bean.getDiangu());
        myInsertMess.bindString(i++, bean.getGongwei());
        myInsertMess.bindString(i++, bean.getShiyue());
        myInsertMess.bindString(i++, bean.getQianyu());
        myInsertMess.bindString(i++, bean.getJieqian());
        myInsertMess.bindString(i++, bean.getJiazhai());
        myInsertMess.bindString(i++, bean.getGushi());
        myInsertMess.execute();
    }

    private SQLiteStatement myClearMess;
    @Override
    public void chearMess(){
        if (myClearMess == null) {
            // Removes every row but keeps the table and the stored version, so migrate does not
            // run again.
            myClearMess = myDatabase.compileStatement("delete from message");
        }
        myClearMess.execute();
    }
}

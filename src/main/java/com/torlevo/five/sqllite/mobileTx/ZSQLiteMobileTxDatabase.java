/*
 * Stores MobileTx records in a private SQLite file, zmobiletx.db, in one table keyed by mId.
 * Building an instance opens the file, creates the table on first use, and becomes the shared
 * MobileTxDatabase instance. The other methods read one row by id, insert with
 * ignore-on-duplicate, and delete all rows.
 */
package com.torlevo.five.sqllite.mobileTx;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.torlevo.five.ui.mobileTx.MobileTx;

public class ZSQLiteMobileTxDatabase extends MobileTxDatabase {
    private static final String TAG = "ZSQLiteMobileTxDatabase";

    private final String myInstanceId;

    private final SQLiteDatabase myDatabase;

    public ZSQLiteMobileTxDatabase(Context context, String iid) {
        myInstanceId = iid;
        myDatabase = context.openOrCreateDatabase("zmobiletx.db", Context.MODE_PRIVATE, null);
        migrate(context);
    }

    /**
     * A version of 0 means a new file. The table is created in a transaction and version 1 is
     * stamped, so later opens leave the data alone.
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
            // VACUUM has to run outside a transaction, which is why it comes after endTransaction.
            myDatabase.execSQL("VACUUM");
            myDatabase.setVersion(1);
        }
    }

    /**
     * Columns other than mId default to "", so omitted values read back as empty text rather than
     * null.
     */
    private void createTables() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE message(");
        sb.append("mId TEXT PRIMARY KEY,");
        sb.append("mScore TEXT DEFAULT '',");
        sb.append("mContent1 TEXT DEFAULT '',");
        sb.append("mContent2 TEXT DEFAULT'')");
        myDatabase.execSQL(sb.toString());
        sb.delete(0, sb.length());
    }

    @Override
    public MobileTx getMess(String iid) {
        Cursor cursor = myDatabase.rawQuery("SELECT mId,mScore,mContent1,mContent2 FROM message WHERE mId = ?", new String[]{String.valueOf(iid)});
        MobileTx data = null;
        // mId is the primary key, so this reads at most one row. The method returns null when
        // nothing matches.
        if (cursor.moveToNext()) {
            // Column 0 is skipped because iid already holds it. Columns 1 to 3 map to score and
            // the two content fields.
            data = createNameTxBean(iid,
                    cursor.getString(1), cursor.getString(2), cursor.getString(3));
        }

        cursor.close();
        return data;
    }

    private SQLiteStatement myInsertMess;

    @Override
    public void insertMess(MobileTx bean) {
        if (myInsertMess == null) {
            // When a row with the same mId exists, the insert is silently skipped and the stored
            // values stay.
            myInsertMess = myDatabase.compileStatement("INSERT OR IGNORE INTO message(mId,mScore,mContent1,mContent2) VALUES (?,?,?,?)");
        }
        // Bind positions start at 1 and follow the column order. bindString rejects null, so each
        // getter must return a value.
        int i = 1;
        myInsertMess.bindString(i++, bean.getmId());
        myInsertMess.bindString(i++, bean.getmScore());
        myInsertMess.bindString(i++, bean.getmContent1());
        myInsertMess.bindString(i++, bean.getmContent2());
        myInsertMess.execute();
    }

    private SQLiteStatement myClearMess;

    @Override
    public void chearMess() {
        if (myClearMess == null) {
            // Deletes all rows. The table and the version stay, so no migration runs on the next
            // open.
            myClearMess = myDatabase.compileStatement("delete from message");
        }
        myClearMess.execute();
    }

}

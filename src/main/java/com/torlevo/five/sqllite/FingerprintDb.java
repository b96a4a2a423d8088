/*
 * Stores five-finger records in a private SQLite file, one row per mId with a score and seven text
 * columns. The constructor opens the file and, while its user version is below 1, creates the
 * table and sets the version to 1, so that step runs once per file. Construction also registers
 * the object, through the base constructor, as the instance that FingerprintDbInter.Instance
 * returns. getMess reads one row into a FingerTx, and insertMess writes one through a statement
 * compiled on first use and kept for later calls.
 */
package com.torlevo.five.sqllite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.torlevo.five.ui.finger.FingerTx;

public class FingerprintDb extends FingerprintDbInter {

    private final SQLiteDatabase myDatabase;

    /**
     * Uses its own file "zfinger.db", filled from the app's asset on first use.
     */
    public FingerprintDb(Context context) {
        myDatabase = context.openOrCreateDatabase("zfinger.db", Context.MODE_PRIVATE, null);
        if (myDatabase.getVersion() < 1) {
            // IF NOT EXISTS also covers a file whose table exists but whose version was never set.
            myDatabase.execSQL("CREATE TABLE IF NOT EXISTS message(mId TEXT PRIMARY KEY,"
                    + "mScore TEXT DEFAULT '',mContent1 TEXT DEFAULT '',mContent2 TEXT DEFAULT '',"
                    + "mContent3 TEXT DEFAULT '',mContent4 TEXT DEFAULT '',mContent5 TEXT DEFAULT '',"
                    + "mContent6 TEXT DEFAULT '',mContent7 TEXT DEFAULT '')");
            myDatabase.setVersion(1);
        }
    }

    @Override
    public FingerTx getMess(String iid) {
        Cursor cursor = myDatabase.rawQuery("SELECT mId,mScore,mContent1,mContent2,mContent3,mContent4,"
                + "mContent5,mContent6,mContent7 FROM message WHERE mId = ?", new String[]{String.valueOf(iid)});
        FingerTx data = null;
        // Column 0 is not read, because the record takes iid as its id; with no matching row the
        // method returns null.
        if (cursor.moveToNext()) {
            data = new FingerTx(iid, cursor.getString(1), cursor.getString(2), cursor.getString(3),
                    cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7),
                    cursor.getString(8));
        }
        cursor.close();
        return data;
    }

    /**
     * Compiled once and reused; each call rebinds every parameter, replacing the previous values.
     */
    private SQLiteStatement myInsertMess;

    @Override
    public void insertMess(FingerTx bean) {
        if (myInsertMess == null) {
            // INSERT OR IGNORE means an mId already present keeps its stored values.
            myInsertMess = myDatabase.compileStatement("INSERT OR IGNORE INTO message(mId,mScore,mContent1,"
                    + "mContent2,mContent3,mContent4,mContent5,mContent6,mContent7) VALUES (?,?,?,?,?,?,?,?,?)");
        }
        String[] values = {bean.getmId(), bean.getmScore(), bean.getmContent1(), bean.getmContent2(),
                bean.getmContent3(), bean.getmContent4(), bean.getmContent5(), bean.getmContent6(),
                bean.getmContent7()};
        // Bind positions are 1-based, hence i + 1.
        for (int i = 0; i < values.length; i++) {
            // A null getter value is bound as NULL, which is stored in place of the column's ''
            // default.
            if (values[i] == null) myInsertMess.bindNull(i + 1);
            else myInsertMess.bindString(i + 1, values[i]);
        }
        myInsertMess.execute();
    }
}

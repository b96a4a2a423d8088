/*
 * Ships a prebuilt SQLite database as a raw resource, copies it once into the app's files
 * directory, and looks up one ChengguTx by a substring match on totalweight. The constructor opens
 * that copy, records itself as the static instance returned by Instance(), and then runs migrate,
 * which stamps version 1 and compacts the file. getMess is static and opens and closes its own
 * connection on every call, so it does not use the instance. openDatabase returns null when either
 * the copy or the open fails.
 */
package com.torlevo.five.sqllite.chengTx;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.torlevo.five.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ZSQLiteChengguTxDatabase{
    private static final String TAG = "ZSQLiteChengguTxDatabase";
    private Context mContext;
    private final SQLiteDatabase myDatabase;
    private SQLiteDatabase database;
    private static ZSQLiteChengguTxDatabase ourInstance;
    private final String myInstanceId;
    private final String DATABASE_FILENAME = "chenggu.db";
    public static final String PACKAGE_NAME = "com.asuhd.iaushdiuashodhi.shengxiao";
    /** When the data directory is /data, this gives /data/data/ followed by PACKAGE_NAME. */
    public static final String DB_PATH = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + PACKAGE_NAME;

    public ZSQLiteChengguTxDatabase(Context context, String instanceId) {
        mContext = context;
        myInstanceId = instanceId;
        myDatabase = openDatabase(context);
        // Set before migrate runs, so the most recently constructed object is the one Instance()
        // hands out; Instance() returns null until a constructor has run.
        ourInstance = this;
        migrate(context);
    }

    public static ZSQLiteChengguTxDatabase Instance() {
        return ourInstance;
    }

    // Copies the bundled database from raw resources on first use into the app's own files, then opens it
    public static SQLiteDatabase openDatabase(Context context) {
        SQLiteDatabase database = null;
        try {
            final String DB_FULL_PATH = context.getFilesDir() + "/chenggu.db";
            File file = new File(DB_FULL_PATH);
            // The copy happens only when no file exists, so a file already on the device is kept
            // as is, even if the bundled resource later changes.
            if (!file.exists()) {
                try (InputStream is = context.getResources().openRawResource(R.raw.ggzcgss);
                     FileOutputStream fos = new FileOutputStream(DB_FULL_PATH)) {
                    byte[] buffer = new byte[8192];
                    int count = 0;
                    // The stream is copied in 8192-byte chunks; read returns -1 at end of stream,
                    // which ends the loop.
                    while ((count = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, count);
                    }
                } catch (Exception e) {
                    // The partial file is removed so that the next call copies again rather than
                    // opening a truncated database.
                    file.delete();
                    return null;
                }
            }
            database = SQLiteDatabase.openOrCreateDatabase(DB_FULL_PATH, null);
        } catch (Exception e) {
            return null;
        }
        return database;
    }

    private void migrate(Context context) {
        final int oldVersion = myDatabase.getVersion();
        final int newVersion = 1;
        // A freshly copied file reports version 0, so this block runs once. The transaction is
        // empty and commits nothing, VACUUM compacts the copied file, and version 1 makes later
        // constructions skip the block.
        if (oldVersion < newVersion) {
            myDatabase.beginTransaction();
            myDatabase.setTransactionSuccessful();
            myDatabase.endTransaction();
            myDatabase.execSQL("VACUUM"); // compact DB

            myDatabase.setVersion(1);
        }
    }

    public static ChengguTx getMess(Context context,String id) {
        SQLiteDatabase database = openDatabase(context);
        ChengguTx result = null;
        String sql = "SELECT AnnotationpoemId,totalweight,chengguzhongliang,chenggushige,chenggushiyi,minyunjieshi FROM Annotationpoem WHERE totalweight like ?";
        // The id is wrapped in % on both sides, so it matches anywhere inside totalweight: id "2"
        // matches both "12" and "21". Any % or _ inside id also acts as a wildcard.
        Cursor cursor = database.rawQuery(sql, new String[]{"%" + id + "%"});
        // Each matching row replaces the previous result, so the last row in cursor order wins.
        // With no match, null is returned.
        while (cursor.moveToNext()) {
            result = new ChengguTx(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5));
        }
        cursor.close();
        database.close();
        return result;
    }

}

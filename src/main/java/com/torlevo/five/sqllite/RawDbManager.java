package com.torlevo.five.sqllite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Opens a database shipped as a raw resource, copying it to the databases folder the first time. */
public class RawDbManager {

    /** The open database, or null when the resource could not be copied. */
    public static SQLiteDatabase openDatabase(Context context, String dbName, int rawResId) {
        File file = context.getDatabasePath(dbName);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            File tmp = new File(file.getPath() + ".tmp");
            try (InputStream in = context.getResources().openRawResource(rawResId);
                 OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                }
            } catch (IOException e) {
                e.printStackTrace();
                tmp.delete();
                return null;
            }
            tmp.renameTo(file);
        }
        return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }
}

/*
 * Reads name records from a caller-supplied SQLite connection into signalName, doubleName and Name
 * beans. Each query method builds a SELECT from its search arguments and binds the user text as
 * LIKE or equality parameters. It copies rows by column name into beans and closes the cursor
 * before returning. getInstance builds a shared object lazily with double-checked locking. That
 * object keeps no state, so results depend only on the arguments.
 */
package com.torlevo.five.sqllite.name;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class NameDb {
    /**
     * volatile, so a thread that reads a non-null value also sees a fully constructed object.
     */
    public static volatile NameDb instance;

    public static NameDb getInstance(Activity context) {
        // The field is read once into a local, so the usual path costs a single volatile read and
        // takes no lock.
        NameDb localInstance = instance;
        if (localInstance == null) {
            synchronized (NameDb.class) {
                // Checked again under the lock, so two threads racing past the first check cannot
                // both construct an object.
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new NameDb(context);
                }
            }
        }
        return localInstance;
    }

    public NameDb(Activity mContext) {

    }

    /**
     * key must not be null. An empty key returns null. Otherwise a bean always comes back: with no
     * match it keeps id 0 and null strings. With several matches each row overwrites the one
     * before, so the last row's values win.
     */
    public signalName getSignalName(SQLiteDatabase db, String key) {
        signalName tSignalName = new signalName();
        if(key.equals("")){
            return null;
        }
        String sql = "SELECT id,signalNM,spell,limerick,strokes,pronounce,gender,explain,randNum FROM signalName where signalNM  like ?";
        // Wrapping the key in % matches it anywhere in signalNM. A key of "a" matches "ab" and
        // "ba", and any % or _ in the key also acts as a wildcard.
        Cursor cursor = db.rawQuery(sql, new String[]{"%" + key + "%"});

        if (cursor.moveToFirst()) {
            do {
                // id is read as text and parsed. A non-numeric value throws NumberFormatException.
                tSignalName.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("id"))));
                tSignalName.setExplain(cursor.getString(cursor.getColumnIndexOrThrow("explain")));
                tSignalName.setGender(cursor.getString(cursor.getColumnIndexOrThrow("gender")));
                tSignalName.setLimerick(cursor.getString(cursor.getColumnIndexOrThrow("limerick")));
                tSignalName.setPronounce(cursor.getString(cursor.getColumnIndexOrThrow("pronounce")));
                tSignalName.setSignalNM(cursor.getString(cursor.getColumnIndexOrThrow("signalNM")));
                tSignalName.setSpell(cursor.getString(cursor.getColumnIndexOrThrow("spell")));
                tSignalName.setStrokes(cursor.getString(cursor.getColumnIndexOrThrow("strokes")));
            } while (cursor.moveToNext());

        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return tSignalName;

    }

    /**
     * key and wuge must not be null. Their empty or non-empty pattern picks one of four queries.
     * When the key is empty, the result is at most 90 random rows. When the key is given, every
     * row whose name contains it is returned, with no limit and no fixed order. A non-empty wuge
     * also requires limerick to equal it exactly.
     */
    public ArrayList<signalName> getSignalNames(SQLiteDatabase db, String key, String wuge) {
        ArrayList<signalName> signalNameList = new ArrayList<signalName>();
        String sql = "";
        String[] args = null;
        if (key.equals("") && wuge.equals("")) {
            sql = "SELECT * FROM signalName order by RANDOM() limit 90";
        } else if (!key.equals("") && wuge.equals("")) {
            sql = "SELECT id,signalNM,spell,limerick,strokes,pronounce,gender,explain,randNum FROM signalName where signalNM  like ?";
            args = new String[]{"%" + key + "%"};
        } else if (!key.equals("") && !wuge.equals("")) {
            sql = "SELECT id,signalNM,spell,limerick,strokes,pronounce,gender,explain,randNum FROM signalName where signalNM  like ? and limerick=?";
            args = new String[]{"%" + key + "%", wuge};
        } else if (key.equals("") && !wuge.equals("")) {
            sql = "SELECT * FROM signalName   where (limerick=?) order by RANDOM() limit 90";
            args = new String[]{wuge};
        }
        // The four branches cover every empty/non-empty combination, so sql is always set. args
        // stays null only for the query with no placeholders.
        Cursor cursor = db.rawQuery(sql, args);

        if (cursor.moveToFirst()) {
            do {
                // A new bean per row, so each match is its own list entry.
                signalName tSignalName = new signalName();
                tSignalName.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("id"))));
                tSignalName.setSignalNM(cursor.getString(cursor.getColumnIndexOrThrow("signalNM")));
                tSignalName.setSpell(cursor.getString(cursor.getColumnIndexOrThrow("spell")));
                tSignalName.setLimerick(cursor.getString(cursor.getColumnIndexOrThrow("limerick")));
                tSignalName.setStrokes(cursor.getString(cursor.getColumnIndexOrThrow("strokes")));
                tSignalName.setPronounce(cursor.getString(cursor.getColumnIndexOrThrow("pronounce")));
                tSignalName.setGender(cursor.getString(cursor.getColumnIndexOrThrow("gender")));
                tSignalName.setExplain(cursor.getString(cursor.getColumnIndexOrThrow("explain")));
                signalNameList.add(tSignalName);
            } while (cursor.moveToNext());

        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return signalNameList;

    }

    /**
     * Same four-way choice as getSignalNames, but here wuge matches when it equals either
     * limerickOne or limerickTwo. With key "a" and wuge "x", a row named "ab" whose limerickTwo is
     * "x" is returned.
     */
    public ArrayList<doubleName> getDoubleNames(SQLiteDatabase db, String key, String wuge) {
        ArrayList<doubleName> doubleNameList = new ArrayList<doubleName>();
        String sql = "";
        String[] args = null;
        if (key.equals("") && wuge.equals("")) {
            sql = "SELECT * FROM doubleName order by RANDOM() limit 90";
        } else if (!key.equals("") && wuge.equals("")) {
            sql = "SELECT id,doubleNM,gender,explain,firstWord,secondWord,limerickOne,limerickTwo,randNum FROM doubleName where doubleNM  like ?";
            args = new String[]{"%" + key + "%"};
        } else if (!key.equals("") && !wuge.equals("")) {
            sql = "SELECT id,doubleNM,gender,explain,firstWord,secondWord,limerickOne,limerickTwo,randNum FROM doubleName where doubleNM  like ? and (limerickOne=? or limerickTwo=?)";
            // Each ? is bound in order, so wuge is passed twice to fill both limerick
            // placeholders.
            args = new String[]{"%" + key + "%", wuge, wuge};

        } else if (key.equals("") && !wuge.equals("")) {
            sql = "SELECT * FROM doubleName   where (limerickOne=? or limerickTwo=?) order by RANDOM() limit 90";
            args = new String[]{wuge, wuge};
        }
        Cursor cursor = db.rawQuery(sql, args);

        if (cursor.moveToFirst()) {
            do {
                doubleName tDoubleName = new doubleName();
                tDoubleName.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("id"))));
                tDoubleName.setDoubleNM(cursor.getString(cursor.getColumnIndexOrThrow("doubleNM")));

                tDoubleName.setExplain(cursor.getString(cursor.getColumnIndexOrThrow("explain")));
                tDoubleName.setFirstWord(cursor.getString(cursor.getColumnIndexOrThrow("firstWord")));
                tDoubleName.setGender(cursor.getString(cursor.getColumnIndexOrThrow("gender")));
                tDoubleName.setLimerickOne(cursor.getString(cursor.getColumnIndexOrThrow("limerickOne")));
                tDoubleName.setLimerickTwo(cursor.getString(cursor.getColumnIndexOrThrow("limerickTwo")));
                tDoubleName.setSecondWord(cursor.getString(cursor.getColumnIndexOrThrow("secondWord")));
                doubleNameList.add(tDoubleName);
            } while (cursor.moveToNext());


        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return  doubleNameList;

    }

    /**
     * table is joined into the SQL as written because table names cannot be bound. Only searchKey
     * is a parameter. An empty searchKey returns every row of the table.
     */
    public  ArrayList<Name> getNames(SQLiteDatabase db , String table ,String searchKey){
        ArrayList<Name> nameList = new ArrayList<Name>();
        String sql ="";
        String[] args = null;
        if(searchKey.equals("")){
             sql = "SELECT * FROM  "+table;
        }else{
            // articleThirteen is filtered on its wuhang column. Every other table is filtered on
            // limerick.
            if(table.equals("articleThirteen")){
                sql = "SELECT * FROM  "+table+" where wuhang like ?";
            }else {
                sql = "SELECT * FROM  "+table+" where limerick like ?";
            }
            args = new String[]{"%" + searchKey + "%"};
        }
        Cursor cursor = db.rawQuery(sql, args);

        if (cursor.moveToFirst()) {
            do {
                Name tName = new Name();
                tName.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("id"))));
                // Which columns are read depends on the table. articleSeven, articleEight and
                // articleNine take the explanation from a column spelled explin. Tables not named
                // here fill only the name.
                if(table.equals("articleThirteen")){
                    tName.setWord(cursor.getString(cursor.getColumnIndexOrThrow("word")));
                    tName.setWuhang(cursor.getString(cursor.getColumnIndexOrThrow("wuhang")));
                }else if(table.equals("articleOne")){
                    tName.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                    tName.setExplain(cursor.getString(cursor.getColumnIndexOrThrow("explain")));
                }else if(table.equals("articleSeven")||table.equals("articleEight")||table.equals("articleNine")){
                    tName.setNameOne(cursor.getString(cursor.getColumnIndexOrThrow("nameOne")));
                    tName.setNameTwo(cursor.getString(cursor.getColumnIndexOrThrow("nameTwo")));
                    tName.setExplain(cursor.getString(cursor.getColumnIndexOrThrow("explin")));
                }else{
                    tName.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                }

                nameList.add(tName);
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return  nameList;
    }
}

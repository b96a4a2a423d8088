/*
 * Reads rows of table ci into JiemengBean arrays, selected by a title substring, an exact type, or
 * a menu3/menu4 combination. The caller supplies the open SQLiteDatabase and keeps ownership of
 * it; each method closes only its own cursor. All three methods use the same row-mapping loop and
 * return null instead of an empty array when nothing matches, so callers must check for null.
 */
package com.torlevo.five.sqllite.dream;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class JiemengDbHelper {


    public JiemengBean[] getJiemengByKey(SQLiteDatabase db,String key) {
        String sql = "select * from ci where title like ?";
        Cursor cursor = db.rawQuery(sql, new String[]{"%" + key + "%"});
        // The row count sizes the array; a count of 0 leaves jiemeng null and skips the loop
        // entirely.
        int rownum = cursor.getCount();

        JiemengBean[] jiemeng = null;
        if(rownum > 0){
            jiemeng = new JiemengBean[rownum];//初始化
        }
        for(int i=0;i<rownum;i++){
            // A new cursor sits before the first row, so the first moveToNext lands on row 0, and
            // array order follows cursor order.
            cursor.moveToNext();
            jiemeng[i] = new JiemengBean();
            // The id is read as text and parsed, so a NULL or non-numeric id throws
            // NumberFormatException. getColumnIndexOrThrow throws IllegalArgumentException if ci
            // lacks a named column.
            jiemeng[i].setId(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("id"))));
            jiemeng[i].setType(cursor.getString(cursor.getColumnIndexOrThrow("type")));
            jiemeng[i].setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
            jiemeng[i].setMenu3(cursor.getString(cursor.getColumnIndexOrThrow("menu3")));
            jiemeng[i].setMenu4(cursor.getString(cursor.getColumnIndexOrThrow("menu4")));
        }
        // Only the cursor is closed here; db stays open for the caller.
        if((cursor!=null)&&(!cursor.isClosed()))
        { cursor.close(); }
        cursor=null;
        return jiemeng;
    }

    public JiemengBean[] getJiemengByType(SQLiteDatabase db,String type){
        String sql="select * from ci where type = ?";
        // String.valueOf turns a null type into the text "null", so a null argument matches rows
        // whose type is literally "null", not rows where type is NULL.
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(type)});
        int rownum= cursor.getCount();
        JiemengBean[] jiemeng = null;
        if(rownum > 0){
            jiemeng = new JiemengBean[rownum];//初始化
        }
        for(int i=0;i<rownum;i++){
            cursor.moveToNext();
            jiemeng[i] = new JiemengBean();
            jiemeng[i].setId(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("id"))));
            jiemeng[i].setType(cursor.getString(cursor.getColumnIndexOrThrow("type")));
            jiemeng[i].setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
            jiemeng[i].setMenu3(cursor.getString(cursor.getColumnIndexOrThrow("menu3")));
            jiemeng[i].setMenu4(cursor.getString(cursor.getColumnIndexOrThrow("menu4")));
        }
        if((cursor!=null)&&(!cursor.isClosed()))
        { cursor.close(); }
        cursor=null;
        return jiemeng;

    }
    public JiemengBean[] getJiemengByMenu(SQLiteDatabase db, String menu3, String menu4){
        // 空查询代表查询所有解梦结果，需要再仔细安排好，否则会加载过多。
        Cursor cursor;
        // Null and "" both count as absent, which yields four cases. For example, menu3 "a" with
        // menu4 "" takes the menu3-only query.
        if(menu3!=null&&!menu3.equals("")) {
            if(menu4!=null&&!menu4.equals("")){
                cursor=db.rawQuery("select * from ci where menu3 = ? and menu4 =?", new String[]{menu3, menu4});
            }else{
                cursor=db.rawQuery("select * from ci where menu3 = ?", new String[]{menu3});
            }
        }else{
            if(menu4!=null&&!menu4.equals("")) {
                cursor=db.rawQuery("select * from ci where  menu4 =?", new String[]{menu4});
            }else {
                // With neither filter, every row of ci is loaded and the array is sized to the
                // whole table.
                cursor=db.rawQuery("select * from ci ", null);
            }
        }

        int rownum= cursor.getCount();
        JiemengBean[] jiemeng = null;
        if(rownum > 0){
            jiemeng = new JiemengBean[rownum];//初始化
        }
        for(int i=0;i<rownum;i++){
            cursor.moveToNext();
            jiemeng[i] = new JiemengBean();
            jiemeng[i].setId(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("id"))));
            jiemeng[i].setType(cursor.getString(cursor.getColumnIndexOrThrow("type")));
            jiemeng[i].setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
            jiemeng[i].setMenu3(cursor.getString(cursor.getColumnIndexOrThrow("menu3")));
            jiemeng[i].setMenu4(cursor.getString(cursor.getColumnIndexOrThrow("menu4")));
        }
        if((cursor!=null)&&(!cursor.isClosed()))
        { cursor.close(); }
        cursor=null;
        return jiemeng;

    }

}

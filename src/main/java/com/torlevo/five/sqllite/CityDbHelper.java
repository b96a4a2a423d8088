/*
 * Loads the province names, then for each province the names and codes of its cities, so that
 * names[p][i] and codes[p][i] describe the same city of provinces[p]. The result of
 * getAllProvinces is meant as the input of getAllCityAndCode; cities are matched by province name
 * through a join, so one name shared by two provinces would merge their cities.
 */
package com.torlevo.five.sqllite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the city list of db_weather: provinces(_id, name) and citys(_id, province_id, name,
 * city_num), each in _id order.
 */
public class CityDbHelper {

    public String[] getAllProvinces(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT name FROM provinces ORDER BY _id", null);
        // The array is sized from the cursor's row count and filled in row order.
        String[] provinces = new String[cursor.getCount()];
        for (int i = 0; cursor.moveToNext(); i++) {
            provinces[i] = cursor.getString(0);
        }
        cursor.close();
        return provinces;
    }

    /** Index 0: the city names of each province, index 1: their city codes (String[][] both). */
    public List getAllCityAndCode(String[] provinces, SQLiteDatabase db) {
        String[][] names = new String[provinces.length][];
        String[][] codes = new String[provinces.length][];
        for (int p = 0; p < provinces.length; p++) {
            // One query per province; a province with no cities gets empty arrays, not null.
            Cursor cursor = db.rawQuery("SELECT c.name, c.city_num FROM citys c JOIN provinces p"
                    + " ON c.province_id = p._id WHERE p.name = ? ORDER BY c._id", new String[]{provinces[p]});
            names[p] = new String[cursor.getCount()];
            codes[p] = new String[cursor.getCount()];
            for (int i = 0; cursor.moveToNext(); i++) {
                names[p][i] = cursor.getString(0);
                codes[p][i] = cursor.getString(1);
            }
            cursor.close();
        }
        // Returned as a raw List, so callers must cast get(0) and get(1) to String[][].
        List<String[][]> result = new ArrayList<>();
        result.add(names);
        result.add(codes);
        return result;
    }
}

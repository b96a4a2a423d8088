/*
 * Static lookup helpers that each run one SQLite query on the shared static db handle, copy the
 * result columns into a new holder object through its setters, close the cursor and return the
 * holder. Every method walks all result rows with moveToFirst and moveToNext, so when several rows
 * match, the last row's values are kept. When no row matches, the holder comes back with default
 * fields (null strings, zero ints) rather than null. ZysmGeUtil calls getBihua once per character
 * to turn a name into stroke counts.
 */
package com.torlevo.five.sqllite.zysm;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class ZysmDb {
	/**
	 * Static slot read by getInstance; nothing shown here assigns it.
	 */
	public static ZysmDb instance = null;
	/**
	 * Database handle shared by every query method; each method calls rawQuery on it directly, so
	 * it must be open before any lookup runs.
	 */
	static SQLiteDatabase db;
	/**
	 * Static holder that getBayi replaces on every call, so a reference a caller got earlier keeps
	 * the older object while this field moves on.
	 */
	static bayi mbayi;

	/**
	 * Returns the stored instance without creating one, and the Activity argument is not used.
	 * ZysmGeUtil calls this before its lookups, but the query methods themselves are static and
	 * read only db.
	 */
	public static ZysmDb getInstance(Activity base) {
		return instance;
	}

	/**
	 * The Activity argument is not stored or used.
	 */
	public ZysmDb(Activity base) {
	}

	// 查笔划
	public static bihua getBihua(String zi) {
		bihua mBihua = new bihua();
		// LIKE with the text wrapped in % signs matches any row whose hanzi column contains zi
		// anywhere, not only a row equal to it. If several rows contain the character, the loop
		// keeps the num and hanzi of the last one returned.
		Cursor cursor = db.rawQuery("select * from bihua where hanzi like ?",
				new String[] { "%" + zi + "%" });
		if (cursor.moveToFirst()) {
			do {
				// num is read as text and parsed with Integer.parseInt, so a null or non-numeric
				// value throws NumberFormatException out of this method.
				mBihua.setNum(Integer.parseInt(cursor.getString(cursor
						.getColumnIndexOrThrow("num"))));
				mBihua.setHanzi(cursor.getString(cursor
						.getColumnIndexOrThrow("hanzi")));
			} while (cursor.moveToNext());
		}

		// The cursor is closed once reading ends, so callers get a plain object and never a live
		// cursor.
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return mBihua;
	}

	public static bayi getBayi(int num) {
		// This assigns the static mbayi rather than a local variable, so every call overwrites the
		// shared field before filling it.
		mbayi = new bayi();
		// The int is joined into the SQL text as decimal digits, e.g. num 21 gives the query text
		// ending in num=21, with no bound arguments.
		Cursor cursor = db.rawQuery("select * from bayi where num=" + num,
				null);
		if (cursor.moveToFirst()) {
			do {
				mbayi.setAs(cursor.getString(cursor
						.getColumnIndexOrThrow("as")));
				mbayi.setContent(cursor.getString(cursor
						.getColumnIndexOrThrow("content")));
				mbayi.setJx(cursor.getString(cursor
						.getColumnIndexOrThrow("jx")));
				mbayi.setNum(Integer.parseInt(cursor.getString(cursor
						.getColumnIndexOrThrow("num"))));
				mbayi.setYy(cursor.getString(cursor
						.getColumnIndexOrThrow("yy")));
			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return mbayi;
	}

	// 查三才配置
	public static sancai getSancai(String num) {
		sancai mSancai = new sancai();
		// This is an exact match on title. String.valueOf on a String gives the same text, but a
		// null num becomes the text "null", which is then used as the search value. The same holds
		// for each bound argument below.
		Cursor cursor = db.rawQuery("select * from sancai where title=?",
				new String[] { String.valueOf(num) });
		if (cursor.moveToFirst()) {
			do {
				mSancai.setCgy(cursor.getString(cursor
						.getColumnIndexOrThrow("cgy")));
				mSancai.setContent(cursor.getString(cursor
						.getColumnIndexOrThrow("content")));
				mSancai.setTitle(cursor.getString(cursor
						.getColumnIndexOrThrow("title")));
				mSancai.setJcy(cursor.getString(cursor
						.getColumnIndexOrThrow("jcy")));
				mSancai.setJx(cursor.getString(cursor
						.getColumnIndexOrThrow("jx")));
				mSancai.setJx1(cursor.getString(cursor
						.getColumnIndexOrThrow("jx1")));
				mSancai.setJx2(cursor.getString(cursor
						.getColumnIndexOrThrow("jx2")));
				mSancai.setJx3(cursor.getString(cursor
						.getColumnIndexOrThrow("jx3")));
				mSancai.setRjgx(cursor.getString(cursor
						.getColumnIndexOrThrow("rjgx")));
				mSancai.setXg(cursor.getString(cursor
						.getColumnIndexOrThrow("xg")));
				mSancai.setYy(cursor.getString(cursor
						.getColumnIndexOrThrow("yy")));
			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return mSancai;
	}

	public static sxgx getSxgx(String num) {
		sxgx mSizhu = new sxgx();
		// Exact match on sx, returning sx and sxgx from the last matching row.
		Cursor cursor = db.rawQuery("select * from sxgx where sx=?",
				new String[] { String.valueOf(num) });
		if (cursor.moveToFirst()) {
			do {
				mSizhu.setSx(cursor.getString(cursor
						.getColumnIndexOrThrow("sx")));
				mSizhu.setSxgx(cursor.getString(cursor
						.getColumnIndexOrThrow("sxgx")));
			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return mSizhu;
	}

	public static rgnm getRgnm(String str1) {
		rgnm cangGan = new rgnm();
		// Exact match on rgz; id is parsed from text in the same way as num in getBihua.
		Cursor cursor = db.rawQuery("select * from rgnm where rgz=?",
				new String[] { String.valueOf(str1) });
		if (cursor.moveToFirst()) {
			do {
				cangGan.setId(Integer.parseInt(cursor.getString(cursor
						.getColumnIndexOrThrow("id"))));
				cangGan.setRgz(cursor.getString(cursor
						.getColumnIndexOrThrow("rgz")));
				cangGan.setRgxx(cursor.getString(cursor
						.getColumnIndexOrThrow("rgxx")));
				cangGan.setRgcz(cursor.getString(cursor
						.getColumnIndexOrThrow("rgcz")));
				cangGan.setRgzfx(cursor.getString(cursor
						.getColumnIndexOrThrow("rgzfx")));
				cangGan.setAqfx(cursor.getString(cursor
						.getColumnIndexOrThrow("aqfx")));
				cangGan.setSyfx(cursor.getString(cursor
						.getColumnIndexOrThrow("syfx")));
				cangGan.setCyfx(cursor.getString(cursor
						.getColumnIndexOrThrow("cyfx")));
				cangGan.setJkfx(cursor.getString(cursor
						.getColumnIndexOrThrow("jkfx")));
			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return cangGan;
	}

	// 查询人元司命
	public static rysmn getRysmn(String liuDang) {
		rysmn lifeYS = new rysmn();
		// Filters on the siceng column using liuDang as the value; the siceng value is passed to
		// setSicang.
		Cursor cursor = db.rawQuery("select * from rysmn where siceng=?",
				new String[] { String.valueOf(liuDang) });
		if (cursor.moveToFirst()) {
			do {
				lifeYS.setId(Integer.parseInt(cursor.getString(cursor
						.getColumnIndexOrThrow("id"))));
				lifeYS.setSicang(cursor.getString(cursor
						.getColumnIndexOrThrow("siceng")));
				lifeYS.setMingmi(cursor.getString(cursor
						.getColumnIndexOrThrow("mingmi")));
			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return lifeYS;
	}

	// 查询日主时辰推断表
	public static smtf getSmtf(String timeDay, String timeHour) {
		smtf rishishentui = new smtf();
		// Both ri and shi must equal the given values; a row that matches only one of them is not
		// returned.
		Cursor cursor = db.rawQuery("select * from smtf where ri=? and shi=?",
				new String[] { String.valueOf(timeDay), String.valueOf(timeHour) });
		if (cursor.moveToFirst()) {
			do {
				rishishentui.setId(Integer.parseInt(cursor.getString(cursor
						.getColumnIndexOrThrow("id"))));
				rishishentui.setRi(cursor.getString(cursor
						.getColumnIndexOrThrow("ri")));
				rishishentui.setShi(cursor.getString(cursor
						.getColumnIndexOrThrow("shi")));
				rishishentui.setTf1(cursor.getString(cursor
						.getColumnIndexOrThrow("tf1")));
				rishishentui.setTf2(cursor.getString(cursor
						.getColumnIndexOrThrow("tf2")));
			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return rishishentui;
	}

	// 查询时辰人事
	public static sjrs getSjrs(String wuhang, String shichen) {
		sjrs sichangrenshi = new sjrs();
		// Rows must match both wh (the wuhang argument) and sj (the shichen argument).
		Cursor cursor = db.rawQuery("select * from sjrs where wh=? and sj=?",
				new String[] { String.valueOf(wuhang), String.valueOf(shichen) });
		if (cursor.moveToFirst()) {
			do {
				sichangrenshi.setId(Integer.parseInt(cursor.getString(cursor
						.getColumnIndexOrThrow("id"))));
				sichangrenshi.setSjrs(cursor.getString(cursor
						.getColumnIndexOrThrow("sjrs")));
				sichangrenshi.setSj(cursor.getString(cursor
						.getColumnIndexOrThrow("sj")));
				sichangrenshi.setWh(cursor.getString(cursor
						.getColumnIndexOrThrow("wh")));
			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return sichangrenshi;
	}

	public static qtbj getQtbj(String str1, String str2) {
		qtbj baJu = new qtbj();
		// Rows must match both tg (str1) and dz (str2).
		Cursor cursor = db.rawQuery("select * from qtbj where tg=? and dz=?",
				new String[] { String.valueOf(str1), String.valueOf(str2) });
		if (cursor.moveToFirst()) {
			do {
				baJu.setId(Integer.parseInt(cursor.getString(cursor
						.getColumnIndexOrThrow("id"))));
				baJu.setTg(cursor.getString(cursor
						.getColumnIndexOrThrow("tg")));
				baJu.setDz(cursor.getString(cursor
						.getColumnIndexOrThrow("dz")));
				baJu.setContent(cursor.getString(cursor
						.getColumnIndexOrThrow("content")));
			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return baJu;
	}

	public static jiazi getJiazi(String str1) {
		jiazi jiaziEntry = new jiazi();
		// Exact match on the jiazi column; id is parsed to an int as in the other lookups.
		Cursor cursor = db.rawQuery("select * from jiazi where jiazi=?",
				new String[] { String.valueOf(str1) });
		if (cursor.moveToFirst()) {
			do {
				jiaziEntry.setId(Integer.parseInt(cursor.getString(cursor
						.getColumnIndexOrThrow("id"))));
				jiaziEntry.setJiazi(cursor.getString(cursor
						.getColumnIndexOrThrow("jiazi")));
				jiaziEntry.setLayin(cursor.getString(cursor
						.getColumnIndexOrThrow("layin")));
			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return jiaziEntry;
	}

	// 查询五行
	public static wh getWh(String wuxing) {
		// The local variable shares the type's name, so inside this method wh refers to this
		// object and the setter calls below go to it.
		wh wh = new wh();
		Cursor cursor = db.rawQuery("select * from wh where wh=?",
				new String[] { String.valueOf(wuxing) });
		if (cursor.moveToFirst()) {
			do {
				wh.setWh(cursor.getString(cursor
						.getColumnIndexOrThrow("wh")));
				wh.setHyhw(cursor.getString(cursor
						.getColumnIndexOrThrow("hyhw")));
				wh.setSkzhyj(cursor.getString(cursor
						.getColumnIndexOrThrow("skzhyj")));
				wh.setSzwh(cursor.getString(cursor
						.getColumnIndexOrThrow("szwh")));
				wh.setTnwh(cursor.getString(cursor
						.getColumnIndexOrThrow("tnwh")));
				wh.setWhzx(cursor.getString(cursor
						.getColumnIndexOrThrow("whzx")));
				wh.setYnwh(cursor.getString(cursor
						.getColumnIndexOrThrow("ynwh")));
			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return wh;
	}

	// 查询姓氏
	   public static  xing getXing(String xing){
		   xing sn = new xing();
		   // Exact match on the xing column; id is parsed to an int, so a non-numeric id throws.
		   Cursor cursor = db.rawQuery("select * from xing where xing=?", new String[] { String.valueOf(xing) });  
		   if (cursor.moveToFirst()) {
		   	do {
		   		sn.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("id"))));
		   		sn.setXing(cursor.getString(cursor.getColumnIndexOrThrow("xing")));  
		   		sn.setIntro(cursor.getString(cursor.getColumnIndexOrThrow("intro")));
		   	} while(cursor.moveToNext());  
		   } 
		   if (cursor != null && !cursor.isClosed()) {  
			   cursor.close();  
		   }
		   return sn;  
	   }
	   
	   public static hzwh getHzwh(String hanzi){
		   hzwh hzwh = new hzwh() ;
		   // This uses the same contains-style LIKE match as getBihua, so any hz value containing
		   // the text matches, and the last matching row wins.
		   Cursor cursor = db.rawQuery("select * from hzwh where hz like ?", new String[] { "%" + hanzi + "%" });  
		   
		   if (cursor.moveToFirst()) {
		   	do {
		   		hzwh.setWh(cursor.getString(cursor.getColumnIndexOrThrow("wh")));  
		   		hzwh.setHz(cursor.getString(cursor.getColumnIndexOrThrow("hz")));
		   	} while(cursor.moveToNext());  
		   } 
		   if (cursor != null && !cursor.isClosed()) {  
			   cursor.close();  
		   }
		   return hzwh;  
	   }
}

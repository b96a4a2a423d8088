/*
 * Computes five name-number counts from a full name whose first one or two characters are the
 * surname, chosen by type (0 means one character, any other value means two). Each count adds
 * per-character stroke numbers, fetched one character at a time through ZysmDb.getBihua, so a
 * character with no matching row adds 0. getWai reuses getZong and getRen for two-character
 * surnames, which repeats their lookups. Names too short for a count give 0.
 */
package com.torlevo.five.sqllite.zysm;

import android.app.Activity;

public class ZysmGeUtil {

	// 天格：单姓为姓的笔画加1，复姓为两个姓字的笔画之和
	/**
	 * 
	 * @param activity					传入一个基类的上下文
	 * @param xing						要计算的姓名
	 * @param type						姓的字数，0为单姓，1为复姓
	 * @return							天格数，无法计算时为0
	 */
	public static int getTian(Activity activity,String xing,int type){
		int gua = 0;
		if(xing != null && !xing.equals("")){
			char[] xingc = xing.toCharArray();
			ZysmDb.getInstance(activity);
			if(type == 0){
				if(xing.length() < 1){
					gua = 0;
				}else{
					// One-character surname: its strokes plus 1, e.g. 7 strokes gives 8.
					gua = ZysmDb.getBihua(xingc[0]+"").getNum() + 1;
				}
			}else{
				if(xing.length() < 2){
					gua = 0;
				}else{
					// Two-character surname: the strokes of both characters are added, with no +1.
					gua = ZysmDb.getBihua(xingc[0]+"").getNum() + ZysmDb.getBihua(xingc[1]+"").getNum();
				}
			}
		}
		return gua;
	}
	// 人格：最后一个姓字与名的第一个字的笔画之和
	/**
	 * 
	 * @param activity					传入一个基类的上下文
	 * @param xing						要计算的姓名
	 * @param type						姓的字数，0为单姓，1为复姓
	 * @return							人格数，无法计算时为0
	 */
	public static int getRen(Activity activity,String xing,int type){
		int gua = 0;
		if(xing != null && !xing.equals("")){
			char[] xingc = xing.toCharArray();
			ZysmDb.getInstance(activity);
			if(type == 0){
				if(xing.length() < 2){
					gua = 0;
				}else{
					// Last surname character plus first given-name character, which for a
					// one-character surname are indices 0 and 1; e.g. 4 plus 9 gives 13.
					gua = ZysmDb.getBihua(xingc[0]+"").getNum() + ZysmDb.getBihua(xingc[1]+"").getNum();
				}
			}else{
				if(xing.length() < 3){
					gua = 0;
				}else{
					// For a two-character surname the same pair is at indices 1 and 2.
					gua = ZysmDb.getBihua(xingc[1]+"").getNum() + ZysmDb.getBihua(xingc[2]+"").getNum();
				}
			}
		}
		return gua;
	}
	// 地格：姓氏不相加，名字各字笔画相加，单名再加1
	/**
	 * 
	 * @param activity					传入一个基类的上下文
	 * @param name						要计算的姓名
	 * @param type						姓的字数，0为单姓，1为复姓
	 * @return							地格数，无法计算时为0
	 */
	public static int getDi(Activity activity,String name,int type){
		int gua = 0;
		if(name != null && !name.equals("")){
			char[] xingc = name.toCharArray();
			ZysmDb.getInstance(activity);
			if(type == 0){
				if(name.length() == 2){
					// A one-character given name gets +1, e.g. 5 strokes gives 6. Longer given
					// names below add their characters from index 1 (index 2 for two-character
					// surnames) to the end, without the +1.
					gua = ZysmDb.getBihua(xingc[1]+"").getNum() + 1;
				}else if(name.length() > 2){
					for (int i = 1; i < name.length(); i++) {
						gua += ZysmDb.getBihua(xingc[i] + "").getNum();
					}
				}else{
					gua = 0;
				}
			}else{
				if(name.length() == 3){
					gua = ZysmDb.getBihua(xingc[2]+"").getNum() + 1;
				}else if(name.length() > 3){
					for (int i = 2; i < name.length(); i++) {
						gua += ZysmDb.getBihua(xingc[i] + "").getNum();
					}
				}else{
					gua = 0;
				}
			}
		}
		return gua;
	}
	
	/**
	 * 
	 * @param activity					传入一个基类的上下文
	 * @param name_fu					要计算的姓名
	 * @param type						姓的字数，0为单姓，1为复姓
	 * @return							总格数，无法计算时为0
	 */
	public static int getZong(Activity activity,String name_fu,int type){// 总格=姓加+名字
		int gua = 0;
		if(name_fu != null && !name_fu.equals("")){
			char[] xingc = name_fu.toCharArray();
			ZysmDb.getInstance(activity);
			// Adds every character, surname included, so type has no effect on this count.
			for (int i = 0; i < name_fu.length(); i++) {
				gua += ZysmDb.getBihua(xingc[i] + "").getNum();
			}
		}
		return gua;
	}
	
	// 外格：单姓单名为2，单姓复名为1加最后一个字的笔画；复姓为总格减人格，复姓单名再加1
	/**
	 * 
	 * @param activity					传入一个基类的上下文
	 * @param name						要计算的姓名
	 * @param type						姓的字数，0为单姓，1为复姓
	 * @return							外格数，无法计算时为0
	 */
	public static int getWai(Activity activity,String name,int type){
		int gua = 0;
		if(name != null && !name.equals("")){
			char[] xingc = name.toCharArray();
			ZysmDb.getInstance(activity);
			if(type == 0){
				if(name.length() == 2){
					// One-character surname with a one-character given name: fixed value 2, with
					// no lookup.
					gua = 2;
				}else if(name.length() > 2){
					// 1 plus the strokes of the last character, e.g. 9 gives 10. A name of length
					// 1 leaves gua at 0.
					gua = 1 + ZysmDb.getBihua(xingc[name.length()-1]+"").getNum();
				}
			}else{
				if(name.length() == 3){
					// Total minus ren, plus 1 for a one-character given name, e.g. zong 30 and ren
					// 18 give 13. With four or more characters the +1 is dropped, and names
					// shorter than 3 stay 0.
					gua = getZong(activity, name,type) - getRen(activity, name,type) + 1 ;
				}else if(name.length() > 3){
					gua = getZong(activity, name,type) - getRen(activity, name,type);
				}
			}
		
		}
		return gua;
	}
}

/*
 * Maps plain integers for day, month and hour to fixed Chinese labels, doing no date arithmetic of
 * its own. Each method falls back to a default label when the input is outside its range.
 */
package com.torlevo.five.sqllite.zysm;

public class ZysmTimeUtil {
	public static String getDay(int i){// 通过当前日期得出不同的中国的农历阴历
		String design = "初一日";
		String[] day = {"初一日","初二日","初三日","初四日","初五日","初六日","初七日","初八日","初九日"
				,"初十日","十一日","十二日","十三日","十四日","十五日","十六日","十七日","十八日"
				,"十九日","廿十日","廿一日","廿二日","廿三日","廿四日","廿五日","廿六日","廿七日","廿八日","廿九日","三十日","三一日"};
		// Day i selects index i-1, e.g. 15 gives the fifteenth entry. Any value outside 1 to 31
		// keeps the default first label.
		if(i > 0 && i < 32){
			design = day[i-1];
		}
		return design;
	}
	
	public static String getJijie(int i){// 通过当前月份得出不同的季节
		// Months 3 to 5, 6 to 8, 9 to 11 and 12, 1, 2 each map to one label. Any other number,
		// such as 0 or 13, falls through to the same label as months 3 to 5.
		if(i <= 5 && i >= 3){
			return "春";
		}else if(i <= 8 && i >= 6){
			return "夏";
		}else if(i <=11 && i>= 9){
			return "秋";
		}else if(i == 12 || i == 1 || i ==2){
			return "冬";
		}
			return "春";
	}
	
	public static String getMonth(int i){// 通过月份数得出中文月份名
		String moduleName = "";
		// Any value outside 1 to 12 returns the same label as 12.
		switch (i) {
		case 1:
			moduleName = "一月";
			break;
		case 2:
			moduleName = "二月";
			break;
		case 3:
			moduleName = "三月";
			break;
		case 4:
			moduleName = "四月";
			break;
		case 5:
			moduleName = "五月";
			break;
		case 6:
			moduleName = "六月";
			break;
		case 7:
			moduleName = "七月";
			break;
		case 8:
			moduleName = "八月";
			break;
		case 9:
			moduleName = "九月";
			break;
		case 10:
			moduleName = "十月";
			break;
		case 11:
			moduleName = "十一月";
			break;
		case 12:
			moduleName = "十二月";
			break;
		default:
			moduleName = "十二月";
			break;
		}
		return moduleName;
	}
	
	public static String getTime(int i){//通过当前时间得出是哪个时辰
		// Two-hour bands start at each odd hour: 1 and 2, 3 and 4, and so on up to 21 and 22, each
		// get one label. 23, 0 and any value below 1 or above 22 fall to the final else, so 23 and
		// 0 share a label.
		if(i < 3 && i >=1)
			return "丑时";
		else if(i <5 && i >=3)
			return "寅时";
		else if(i <7 && i >=5)
			return "卯时";
		else if(i <9 && i >=7)
			return "辰时";
		else if(i <11 && i >=9)
			return "巳时";
		else if(i <13 && i >=11)
			return "午时";
		else if(i <15 && i >=13)
			return "未时";
		else if(i <17 && i >=15)
			return "申时";
		else if(i <19 && i >=17)
			return "酉时";
		else if(i <21 && i >=19)
			return "戌时";
		else if(i <23 && i >=21)
			return "亥时";
		else 
			return "子时";
	}
}

/*
 * Works out, for a month number and a day's earthly branch, which of twelve named day spirits
 * applies, gives the fixed Chinese text for such a name, and reads a ten-god entry for two stem
 * characters from a helper's table. luckDay returns an entry of luckdays, and LuckDayDesc matches
 * its input against the same array, so the output of the first can be passed straight to the
 * second. All state is static: the two lookup arrays and two helper instances that only shisheng
 * uses. luckDay and LuckDayDesc return an empty string when no entry matches.
 */
package com.torlevo.five.core.dayluck;

import com.torlevo.five.core.BaZi;
import com.torlevo.five.core.Luozhuangpaipandayun;
import com.torlevo.five.core.luozhuangpaipanshisheng;

public class DayLuck {

	/**
	 * The twelve spirit names in cycle order; luckDay's tables index into this order, so
	 * reordering it changes every result and the text each name gets in LuckDayDesc.
	 */
	public  static  String[] luckdays={"青龙","明堂","天刑","朱雀","金贵","天德","白虎","玉堂","天牢","玄武","司命","勾陈"};
	
	/**
	 * Shared helper instances; shisheng calls getyuezhuStart on the first and reads the shisheng
	 * table held by the second.
	 */
	static Luozhuangpaipandayun myLuozhuangpaipandayun = new Luozhuangpaipandayun();
	static luozhuangpaipanshisheng myluozhuangpaipanshisheng = new luozhuangpaipanshisheng();
	/**
	 * The twelve branches in cycle order; luckDay compares its input against these entries by
	 * index.
	 */
	public static  String[] zhis = {"子" , "丑" , "寅" , "卯" , "辰" , "巳" , "午" , "未" , "申" , "酉" , "戌" , "亥"};
	                       
	//计算十神
	public static String shisheng(String bazichar,String yunchar){
		int bGan =-1;
		int yGan = -1;
		String result="";
		// Both strings must be non-null; if either is empty the lookups are skipped and "" is
		// returned. Only the first character of each is used.
		if(bazichar.length()>0 && yunchar.length()>0){
			 bGan = myLuozhuangpaipandayun.getyuezhuStart(BaZi.Gan, bazichar.substring(0, 1));
			 // Row 0 of the ten-god table is the array searched for the second stem, so it decides
			 // the result column.
			 yGan = myLuozhuangpaipandayun.getyuezhuStart(myluozhuangpaipanshisheng.shisheng[0], yunchar.substring(0, 1));
			 // The first stem's position plus one selects the row, stepping past row 0, which
			 // holds the stems searched above.
			 result = myluozhuangpaipanshisheng.shisheng[bGan + 1][yGan];
		}
		return result;
	}
	
	/**
	 * Returns the fixed text for one of the twelve names in luckdays by comparing s with each
	 * entry in turn; any other string yields "", and s must not be null because s.equals is called
	 * on it.
	 */
	public static String LuckDayDesc(String s) {
		String result = "";
		if (s.equals(luckdays[0])) {
			result = "青龙黄道，天乙星，天贵星，利有攸往，所作必成，所求皆得。";
			return result;
		}else if (s.equals(luckdays[1])) {
			result ="明堂黄道，贵人星，明辅星，利见大人，利有攸往，凡作必成。";
			return result;
		}else if (s.equals(luckdays[2])) {
			result ="天刑黑道，天刑星，利于出师，战无不克，其他动作谋为皆不宜用，大忌词讼。";
			return result;
		}else if (s.equals(luckdays[3])) {
			result ="朱雀黑道，天讼星，利用讼事，常人凶，诸事忌用，谨防争讼。";
			return result;
		}else if (s.equals(luckdays[4])) {
			result ="金匮黄道，福德星，月仙星，利释道用事，阍者女子用事，吉。宜嫁娶，不宜整戎伍。";
			return result;
		}else if (s.equals(luckdays[5])) {
			result ="天德黄道，宝光星，天德星，其时大吉，作事有成，利有攸往，出行吉。";
			return result;
		}else if (s.equals(luckdays[6])) {
			result ="白虎黑道，天杀星，宜出师畋猎祭祀，皆吉，其余都不利。";
			return result;
		}else if (s.equals(luckdays[7])) {
			result ="玉堂黄道，少微星，天开星，百事吉，求事成，出行有财，宜文书喜庆之事，利见大人，利安葬，不利泥灶。";
			return result;
		}else if (s.equals(luckdays[8])) {
			result ="天牢黑道，镇神星，阴人用事皆吉，其余都不利。";
			return result;
		}else if (s.equals(luckdays[9])) {
			result ="玄武黑道，天狱星，君子用之吉，小人用之凶，忌词讼博戏。";
			return result;
		}else if (s.equals(luckdays[10])) {
			result ="司命黄道，凤辇星，月仙星，此时从寅至申时用事大吉，从酉至丑时有事不吉，即白天吉，晚上不利。";
			return result;
		}else if (s.equals(luckdays[11])) {
			result ="勾陈黑道，地狱星，此时所作一切事，有始无终，先喜后悲，不利攸往。起造安葬，犯此绝嗣。";
			return result;
		}
		return result;
	}
	
	/**
	 * A month and the month six later share one table, and each step to the next month moves the
	 * branch that gets 青龙 forward two places: 子 for months 1 and 7, 寅 for 2 and 8, up to 戌 for 6
	 * and 12. The names then follow luckdays order around the branch cycle, so the result is
	 * luckdays[(branch index - 2*((month-1)%6)) mod 12]. A month outside 1 to 12, or a string that
	 * is not one of zhis, gives "".
	 */
	public static String luckDay(int month, String zhiZi) {
		String result = "";
		switch (month) {
		// Starts at 子, so branch index equals name index; for example 辰 (index 4) gives 金贵.
		case 1:
		case 7:
			if (zhiZi.equals(zhis[0])) {
				result = luckdays[0];
			}
			else if (zhiZi.equals(zhis[1])) {
				result = luckdays[1];
			}
			else if (zhiZi.equals(zhis[2])) {
				result = luckdays[2];
			}
			else if (zhiZi.equals(zhis[3])) {
				result = luckdays[3];
			}
			else if (zhiZi.equals(zhis[4])) {
				result = luckdays[4];
			}
			else if (zhiZi.equals(zhis[5])) {
				result = luckdays[5];
			}
			else if (zhiZi.equals(zhis[6])) {
				result = luckdays[6];
			}
			else if (zhiZi.equals(zhis[7])) {
				result = luckdays[7];
			}
			else if (zhiZi.equals(zhis[8])) {
				result = luckdays[8];
			}
			else if (zhiZi.equals(zhis[9])) {
				result = luckdays[9];
			}
			else if (zhiZi.equals(zhis[10])) {
				result = luckdays[10];
			}
			else if (zhiZi.equals(zhis[11])) {
				result = luckdays[11];
			}
			break;
			
		// Starts at 寅, and the last two names fall on 子 and 丑 after wrapping.
		case 2:
		case 8:
			if (zhiZi.equals(zhis[2])) {
				result = luckdays[0];
			}
			else if (zhiZi.equals(zhis[3])) {
				result = luckdays[1];
			}
			else if (zhiZi.equals(zhis[4])) {
				result = luckdays[2];
			}
			else if (zhiZi.equals(zhis[5])) {
				result = luckdays[3];
			}
			else if (zhiZi.equals(zhis[6])) {
				result = luckdays[4];
			}
			else if (zhiZi.equals(zhis[7])) {
				result = luckdays[5];
			}
			else if (zhiZi.equals(zhis[8])) {
				result = luckdays[6];
			}
			else if (zhiZi.equals(zhis[9])) {
				result = luckdays[7];
			}
			else if (zhiZi.equals(zhis[10])) {
				result = luckdays[8];
			}
			else if (zhiZi.equals(zhis[11])) {
				result = luckdays[9];
			}
			else if (zhiZi.equals(zhis[0])) {
				result = luckdays[10];
			}
			else if (zhiZi.equals(zhis[1])) {
				result = luckdays[11];
			}
			break;
			
		// Starts at 辰; for example month 3 with 午 (index 6): 6 minus 4 gives 2, so the result is
		// 天刑.
		case 3:
		case 9:
			if (zhiZi.equals(zhis[4])) {
				result = luckdays[0];
			}
			else if (zhiZi.equals(zhis[5])) {
				result = luckdays[1];
			}
			else if (zhiZi.equals(zhis[6])) {
				result = luckdays[2];
			}
			else if (zhiZi.equals(zhis[7])) {
				result = luckdays[3];
			}
			else if (zhiZi.equals(zhis[8])) {
				result = luckdays[4];
			}
			else if (zhiZi.equals(zhis[9])) {
				result = luckdays[5];
			}
			else if (zhiZi.equals(zhis[10])) {
				result = luckdays[6];
			}
			else if (zhiZi.equals(zhis[11])) {
				result = luckdays[7];
			}
			else if (zhiZi.equals(zhis[0])) {
				result = luckdays[8];
			}
			else if (zhiZi.equals(zhis[1])) {
				result = luckdays[9];
			}
			else if (zhiZi.equals(zhis[2])) {
				result = luckdays[10];
			}
			else if (zhiZi.equals(zhis[3])) {
				result = luckdays[11];
			}
			break;
			
		case 4:
		case 10:
			if (zhiZi.equals(zhis[6])) {
				result = luckdays[0];
			}
			else if (zhiZi.equals(zhis[7])) {
				result = luckdays[1];
			}
			else if (zhiZi.equals(zhis[8])) {
				result = luckdays[2];
			}
			else if (zhiZi.equals(zhis[9])) {
				result = luckdays[3];
			}
			else if (zhiZi.equals(zhis[10])) {
				result = luckdays[4];
			}
			else if (zhiZi.equals(zhis[11])) {
				result = luckdays[5];
			}
			else if (zhiZi.equals(zhis[0])) {
				result = luckdays[6];
			}
			else if (zhiZi.equals(zhis[1])) {
				result = luckdays[7];
			}
			else if (zhiZi.equals(zhis[2])) {
				result = luckdays[8];
			}
			else if (zhiZi.equals(zhis[3])) {
				result = luckdays[9];
			}
			else if (zhiZi.equals(zhis[4])) {
				result = luckdays[10];
			}
			else if (zhiZi.equals(zhis[5])) {
				result = luckdays[11];
			}
			break;
			
		case 5:
		case 11:
			if (zhiZi.equals(zhis[8])) {
				result = luckdays[0];
			}
			else if (zhiZi.equals(zhis[9])) {
				result = luckdays[1];
			}
			else if (zhiZi.equals(zhis[10])) {
				result = luckdays[2];
			}
			else if (zhiZi.equals(zhis[11])) {
				result = luckdays[3];
			}
			else if (zhiZi.equals(zhis[0])) {
				result = luckdays[4];
			}
			else if (zhiZi.equals(zhis[1])) {
				result = luckdays[5];
			}
			else if (zhiZi.equals(zhis[2])) {
				result = luckdays[6];
			}
			else if (zhiZi.equals(zhis[3])) {
				result = luckdays[7];
			}
			else if (zhiZi.equals(zhis[4])) {
				result = luckdays[8];
			}
			else if (zhiZi.equals(zhis[5])) {
				result = luckdays[9];
			}
			else if (zhiZi.equals(zhis[6])) {
				result = luckdays[10];
			}
			else if (zhiZi.equals(zhis[7])) {
				result = luckdays[11];
			}
			break;
			
		// Starts at 戌 and wraps past 亥 to 子; for example 子 (index 0): 0 minus 10 plus 12 gives 2,
		// again 天刑.
		case 6:
		case 12:
			if (zhiZi.equals(zhis[10])) {
				result = luckdays[0];
			}
			else if (zhiZi.equals(zhis[11])) {
				result = luckdays[1];
			}
			else if (zhiZi.equals(zhis[0])) {
				result = luckdays[2];
			}
			else if (zhiZi.equals(zhis[1])) {
				result = luckdays[3];
			}
			else if (zhiZi.equals(zhis[2])) {
				result = luckdays[4];
			}
			else if (zhiZi.equals(zhis[3])) {
				result = luckdays[5];
			}
			else if (zhiZi.equals(zhis[4])) {
				result = luckdays[6];
			}
			else if (zhiZi.equals(zhis[5])) {
				result = luckdays[7];
			}
			else if (zhiZi.equals(zhis[6])) {
				result = luckdays[8];
			}
			else if (zhiZi.equals(zhis[7])) {
				result = luckdays[9];
			}
			else if (zhiZi.equals(zhis[8])) {
				result = luckdays[10];
			}
			else if (zhiZi.equals(zhis[9])) {
				result = luckdays[11];
			}
			break;
		}
		// An unmatched branch leaves result at its initial "" in whichever case ran.
		return result;
	}
	
}

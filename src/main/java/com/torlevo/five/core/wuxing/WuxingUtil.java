/*
 * Derives one favoured element character from a birth date and time. getXiyongwuxing has
 * DataResult fill its pillar and element strings, then stores the eight stem and branch characters
 * in static fields. getData(int,int) turns these into five totals of WuxingScore values, all
 * looked up against the month branch. getInt then compares the day stem's two totals with the
 * other three, and the branch for that stem picks the lightest qualifying total. All state is
 * static and overwritten by each call, so the fields must be filled in this order before the
 * helpers read them.
 */
package com.torlevo.five.core.wuxing;

import com.torlevo.five.util.DataResult;

import java.math.BigDecimal;

public class WuxingUtil {
	static String mName="";
	static String mSex = "";
	static String year,month,day,hour,minute;
	/**
	 * Counts of each element character in the pillars' element string; reset to zero on every call
	 * before counting.
	 */
	public static int huoNum,muNum,shuiNum,jinNum,tuNum;//断月令火木水金土力量大小
	private static final String TAG = "WuxingUtil";
	private static String riGan = "丙";//日干
	/**
	 * Totals from getData(int,int) with index pairs (0,1) through (8,9); the selection branches
	 * label them 木, 火, 土, 金, 水 in that order.
	 */
	private static BigDecimal elementTotal1,elementTotal2,elementTotal3,elementTotal4,elementTotal5;
	/**
	 * Defaults held only until a call reaches the try block and overwrites all eight.
	 */
	private static String gan1 = "庚";//年干
	private static String zhi1 = "午";
	private static String gan2 = "己";//月干
	private static String zhi2 = "卯";
	private static String gan3 = "丙";//日干
	private static String zhi3 = "戌";
	private static String gan4 = "癸";//时干
	private static String zhi4 = "巳";
	
	public static String getXiyongwuxing(String year,String month,String day,String hour,String minute){
		WuxingUtil.year=year;
		WuxingUtil.month=month;
		WuxingUtil.day=day;
		WuxingUtil.hour=hour;
		WuxingUtil.minute=minute;
		
		DataResult.birth_era(WuxingUtil.year, WuxingUtil.month, WuxingUtil.day, WuxingUtil.hour, WuxingUtil.minute);
		// Both strings are split on a double space and only the first four pieces are joined, so
		// each must yield at least four pieces; these steps run before the try block, so their
		// exceptions reach the caller.
		String[] bazi = DataResult.bazi.split("  ");
		String[] windSign = DataResult.wuxing.split("  ");
		String chars = windSign[0]+windSign[1]+windSign[2]+windSign[3];
		String tian = bazi[0]+bazi[1]+bazi[2]+bazi[3];//取出天干地支,对应空格
			
		char[] windXing = chars.toCharArray();
		char[] tiandizhi = tian.toCharArray();
		try{
		// The joined string is read as stem, branch pairs for year, month, day and hour, so it
		// needs eight characters.
		gan1 = tiandizhi[0] + "";
		zhi1 = tiandizhi[1] + "";
		gan2 = tiandizhi[2] + "";
		zhi2 = tiandizhi[3] + "";
		gan3 = tiandizhi[4] + "";
		zhi3 = tiandizhi[5] + "";
		gan4 = tiandizhi[6] + "";
		zhi4 = tiandizhi[7] + "";
		riGan = gan3;//取出年，月，日，时的天地干支
		
		huoNum = muNum = shuiNum = jinNum = tuNum = 0;
		// Characters other than the five element characters are ignored.
		for(int i=0;i<windXing.length;i++){
			if((windXing[i] + "").equals("火")){
				huoNum++;
			}else if((windXing[i] + "").equals("金")){
				jinNum++;
			}else if((windXing[i] + "").equals("木")){
				muNum++;
			}else if((windXing[i] + "").equals("水")){
				shuiNum++;
			}else if((windXing[i] + "").equals("土")){
				tuNum++;
			}
		}
		// Each call sums two adjacent score indexes over all eight stems and branches, so the
		// score arrays must hold at least ten entries.
		float thisFloat = getData(0, 1);
		float nexFloat = getData(2, 3);
		float niuFloat = getData(4, 5);
		float cowFloat = getData(6, 7);
		float tigerFloat = getData(8, 9);
		
		Float horseFloat = new Float(thisFloat);
		Float goosFloat = new Float(nexFloat);
		Float dogFloat = new Float(niuFloat);
		Float henFloat = new Float(cowFloat);
		Float monkeyFloat = new Float(tigerFloat);
		
		// Going through Float.toString keeps the short decimal form, so 2.1f becomes exactly 2.1
		// rather than its binary expansion.
		elementTotal1 = new BigDecimal(Float.toString(thisFloat));
		elementTotal2 = new BigDecimal(Float.toString(nexFloat));
		elementTotal3 = new BigDecimal(Float.toString(niuFloat));
		elementTotal4 = new BigDecimal(Float.toString(cowFloat));
		elementTotal5 = new BigDecimal(Float.toString(tigerFloat));//取出五行力量数据
		
		float datas[] = getData(riGan);
		// Positive when the day stem's pair of totals outweighs the other three, zero on a tie and
		// negative when lighter; a tie takes the weak branch below. A stem outside the ten checked
		// returns 1, and the result stays 木.
		int status = getInt(riGan);
		String xiyong = "木";
		// Strong stems pick the smallest of the three totals outside their pair, weak stems the
		// smaller of their pair; a Float variable holds the running minimum, and strict < keeps
		// the element tested first on ties. Example, 甲 strong with totals 2, 3, 4 at 3.0, 2.5,
		// 2.5: 2.5 < 3.0 gives 土, and 2.5 is not below 2.5, so 土 stays.
		if(riGan.equals("甲")||riGan.equals("乙")){//阳木，阴木
			if(status > 0){//旺
				if(dogFloat.compareTo(goosFloat)<0){
					xiyong = "土";
					goosFloat = dogFloat;
				}else{
					xiyong = "火";
				}
				if(henFloat.compareTo(goosFloat)<0){
					xiyong = "金";
				}
			}else{//弱
				xiyong = "木";
				if(monkeyFloat.compareTo(horseFloat)<0){
					xiyong = "水";
				}
			}
		}else if(riGan.equals("丙")||riGan.equals("丁")){
			if(status > 0){
				if(henFloat.compareTo(dogFloat)<0){
					xiyong = "金";
					dogFloat = henFloat;
				}else{
					xiyong = "土";
				}
				if(monkeyFloat.compareTo(dogFloat)<0){
					xiyong = "水";
				}
			}else{
				xiyong = "木";
				if(goosFloat.compareTo(horseFloat)<0){
					xiyong = "火";
				}
			}
		}else if(riGan.equals("戊")||riGan.equals("己")){
			if(status > 0){
				if(henFloat.compareTo(horseFloat)<0){
					xiyong = "金";
					horseFloat = henFloat;
				}else{
					xiyong = "木";
				}
				if(monkeyFloat.compareTo(horseFloat)<0){
					xiyong = "水";
				}
			}else{
				xiyong = "火";
				if(dogFloat.compareTo(goosFloat)<0){
					xiyong = "土";
				}
			}
		}else if(riGan.equals("庚")||riGan.equals("辛")){
			if(status > 0){
				if(goosFloat.compareTo(horseFloat)<0){
					xiyong = "火";
					horseFloat = goosFloat;
				}else{
					xiyong = "木";
				}
				if(monkeyFloat.compareTo(horseFloat)<0){
					xiyong = "水";
				}
			}else{
				xiyong = "土";
				if(henFloat.compareTo(dogFloat)<0){
					xiyong = "金";
				}
			}
		}else if(riGan.equals("壬")||riGan.equals("癸")){
			if(status > 0){
				if(goosFloat.compareTo(horseFloat)<0){
					xiyong = "火";
					horseFloat = goosFloat;
				}else{
					xiyong = "木";
				}
				if(dogFloat.compareTo(horseFloat)<0){
					xiyong = "土";
				}
			}else{
				xiyong = "金";
				if(monkeyFloat.compareTo(henFloat)<0){
					xiyong = "水";
				}
			}
		}
		
		return xiyong;
		
		}catch(Exception e){
			// Any exception inside the try block, such as a pillar string shorter than eight
			// characters, yields an empty string.
			return "";
		}
		
	}
	
	/**
	 * Index 0 holds the day stem's pair sum, 1 the other three totals, and 2 their difference;
	 * other slots, and every slot for an unmatched stem, stay zero.
	 */
	private static float[]getData(String riGan){
		float[] datas = new float[10];//运算得出的分值
		if(riGan.equals("甲")||riGan.equals("乙")){//阳木，阴木
			datas[0] = new Float(elementTotal1.add(elementTotal5).floatValue());
			datas[1] = new Float(elementTotal2.add(elementTotal3).add(elementTotal4).floatValue());
			datas[2] = new Float(elementTotal1.add(elementTotal5)
					.subtract(elementTotal2.add(elementTotal3).add(elementTotal4)).floatValue());
		}else if(riGan.equals("丙")||riGan.equals("丁")){
			datas[0] = new Float(elementTotal1.add(elementTotal2).floatValue());
			datas[1] = new Float(elementTotal3.add(elementTotal4).add(elementTotal5).floatValue());
			datas[2] = new Float(elementTotal1.add(elementTotal2)
					.subtract(elementTotal3.add(elementTotal4).add(elementTotal5)).floatValue());
		}else if(riGan.equals("戊")||riGan.equals("己")){
			datas[0] = new Float(elementTotal2.add(elementTotal3).floatValue());
			datas[1] = new Float(elementTotal1.add(elementTotal4).add(elementTotal5).floatValue());
			datas[2] = new Float(elementTotal2.add(elementTotal3)
					.subtract(elementTotal1.add(elementTotal4).add(elementTotal5)).floatValue());
		}else if(riGan.equals("庚")||riGan.equals("辛")){
			datas[0] = new Float(elementTotal3.add(elementTotal4).floatValue());
			datas[1] = new Float(elementTotal1.add(elementTotal2).add(elementTotal5).floatValue());
			datas[2] = new Float(elementTotal3.add(elementTotal4)
					.subtract(elementTotal1.add(elementTotal2).add(elementTotal5)).floatValue());
		}else if(riGan.equals("壬")||riGan.equals("癸")){
			datas[0] = new Float(elementTotal4.add(elementTotal5).floatValue());
			datas[1] = new Float(elementTotal1.add(elementTotal2).add(elementTotal3).floatValue());
			datas[2] = new Float(elementTotal4.add(elementTotal5)
					.subtract(elementTotal1.add(elementTotal2).add(elementTotal3)).floatValue());
		}
		return datas;
		
	}
	
	private static int getInt(String riGan){//根据日元主金木水火土相加获取日主旺衰
		// Each branch sets two cyclically adjacent totals against the remaining three, the same
		// grouping as getData(String); for example, 5.0 against 4.0 gives a positive result.
		if(riGan.equals("甲")||riGan.equals("乙")){//阳木，阴木
			return new Float(elementTotal1.add(elementTotal5).floatValue())
					.compareTo
					(new Float(elementTotal2.add(elementTotal3).add(elementTotal4).floatValue()));
		}else if(riGan.equals("丙")||riGan.equals("丁")){
			return new Float(elementTotal1.add(elementTotal2).floatValue())
					.compareTo(new Float(elementTotal3.add(elementTotal4).add(elementTotal5).floatValue()));
		}else if(riGan.equals("戊")||riGan.equals("己")){
			return new Float(elementTotal2.add(elementTotal3).floatValue())
					.compareTo(new Float(elementTotal1.add(elementTotal4).add(elementTotal5).floatValue()));
		}else if(riGan.equals("庚")||riGan.equals("辛")){
			return new Float(elementTotal3.add(elementTotal4).floatValue())
					.compareTo(new Float(elementTotal1.add(elementTotal2).add(elementTotal5).floatValue()));
		}else if(riGan.equals("壬")||riGan.equals("癸")){
			return new Float(elementTotal4.add(elementTotal5).floatValue())
					.compareTo(new Float(elementTotal1.add(elementTotal2).add(elementTotal3).floatValue()));
		}
		return 1;
		
	}
	
	private static float getData(int index,int i){//按月支对四柱干支取两项分值求和
		// All eight lookups are keyed by the month branch zhi2 and are redone on each of the five
		// calls.
		float liuGan0[] = WuxingScore.getGanScores(zhi2,gan1);//年加月天干
		float liuGan1[] = WuxingScore.getGanScores(zhi2,gan2);//月加月天干
		float liuGan2[] = WuxingScore.getGanScores(zhi2,gan3);//日加月天干
		float liuGan3[] = WuxingScore.getGanScores(zhi2,gan4);//时加月天干
		float liuZhi0[] = WuxingScore.getZhiScores(zhi2,zhi1);//年月，日，时
		float liuZhi1[] = WuxingScore.getZhiScores(zhi2,zhi2);
		float liuZhi2[] = WuxingScore.getZhiScores(zhi2,zhi3);
		float liuZhi3[] = WuxingScore.getZhiScores(zhi2,zhi4);
		
		BigDecimal data1 = new BigDecimal(Float.toString(liuGan0[index]));
		BigDecimal data2 = new BigDecimal(Float.toString(liuGan0[i]));
		BigDecimal data3 = new BigDecimal(Float.toString(liuGan1[index]));
		BigDecimal data4 = new BigDecimal(Float.toString(liuGan1[i]));
		BigDecimal data5 = new BigDecimal(Float.toString(liuGan2[index]));
		BigDecimal data6 = new BigDecimal(Float.toString(liuGan2[i]));
		BigDecimal data7 = new BigDecimal(Float.toString(liuGan3[index]));
		BigDecimal data8 = new BigDecimal(Float.toString(liuGan3[i]));

		BigDecimal data9 = new BigDecimal(Float.toString(liuZhi0[index]));
		BigDecimal data10 = new BigDecimal(Float.toString(liuZhi0[i]));
		BigDecimal data11 = new BigDecimal(Float.toString(liuZhi1[index]));
		BigDecimal data12 = new BigDecimal(Float.toString(liuZhi1[i]));
		BigDecimal data13 = new BigDecimal(Float.toString(liuZhi2[index]));
		BigDecimal data14 = new BigDecimal(Float.toString(liuZhi2[i]));
		BigDecimal data15 = new BigDecimal(Float.toString(liuZhi3[index]));
		
		// The sixteen terms are summed as BigDecimal and converted to float once at the end, so
		// 0.1 and 0.2 add to exactly 0.3 before floatValue.
		return data1.add(data2).add(data3).add(data4).add(data5)
				.add(data6).add(data7).add(data8).add(data9).add(data10)
				.add(data11).add(data12).add(data13).add(data14).add(data15)
				.add(new BigDecimal(Float.toString(liuZhi3[i]))).floatValue();
	}
}

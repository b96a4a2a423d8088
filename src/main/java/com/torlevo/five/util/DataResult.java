/*
 * Converts a birth date and time, given as separate year, month, day, hour and minute strings,
 * into Chinese calendar readings. Each public method parses the strings into a Date, builds a
 * ZCore from its millisecond time, and takes the four pillars from getChineseEra. It then formats
 * text by indexing ZCoreData tables with the pillars' stem and branch indexes. The static result
 * fields are shared by all callers: birth_era fills them and birth_wuxing also overwrites wuxing,
 * so they hold whichever call ran last.
 */
package com.torlevo.five.util;

import com.torlevo.five.core.ZCore;
import com.torlevo.five.core.ZCoreData;
import com.torlevo.five.core.ZZCoreData2;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DataResult {

	/**
	 * qgongli keeps the 年/月/日/点 markers and gongli has each marker replaced by two spaces; only
	 * birth_era sets them.
	 */
	public static String gongli,qgongli;
	/**
	 * Same pairing for the lunar date string from ZCore.
	 */
	public static String nongli,qnongli;
	public static String bazi;
	public static String wuxing;
	public static String shengxiao;
	public static int lunarMonth;
	public static int lunarDay;
	
	
	
	
	/**
	 * Returns the lunar date string, or an empty string when the pieces do not parse as a date.
	 */
	public static String birth_to_LunarDate(String year, String month, String day, String hour, String minute) {
		
		Date d = null;
		ZCore core = new ZCore(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			
			
			// Seconds are fixed at 00 and the default time zone applies; SimpleDateFormat is
			// lenient by default, so month 13 rolls into the next year instead of failing.
			d = sdf.parse(year+"-"+month+"-"+day+" "+hour +":"+minute+":"+"00");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		
		core = new ZCore(d.getTime());

		
		return core.getLunarDateString();
	}
	
	
	/**
	 * Fills every static result field and returns five labelled lines: Gregorian, lunar, eight
	 * characters, five elements and zodiac animal.
	 */
	public static String birth_era(String year, String month, String day, String hour, String minute) {
		
		Date d = null;
		ZCore core = new ZCore(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			d = sdf.parse(year+"-"+month+"-"+day+" "+hour +":"+minute+":"+"00");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		core = new ZCore(d.getTime());
		StringBuffer sb = new StringBuffer();
		ZZCoreData2 data = core.getChineseEra();
		qgongli = year+"年"+month+"月"+day+"日"+hour+"点";
		qnongli = core.getLunarDateString();

		// For input 1990, 5, 3, 8 the marked text 1990年5月3日8点 becomes 1990  5  3  8  with two
		// spaces after each part.
		gongli = qgongli.replace("年", "  ").replace("月", "  ").replace("日", "  ").replace("点", "  ");
		nongli = qnongli.replace("年", "  ").replace("月", "  ").replace("日", "  ").replace("点", "  ");
		
		bazi = data.toString();
		wuxing = data.toWuXing();
		shengxiao = core.getAnimalString();
		
		lunarMonth = core.getLunarMonth();
		lunarDay = core.getLunarDay();

		sb.append("公历  : "+qgongli+"\n");
		sb.append("农历  : "+qnongli+"\n");
		sb.append("八字  : "+bazi+"\n");
		sb.append("五行  : "+wuxing+"\n");
		sb.append("生肖  : "+shengxiao);
		
		return sb.toString();

	}
	
	public static String out_character(String year, String month, String day, String hour, String minute) {
		Date d = null;
		ZCore core = new ZCore(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			d = sdf.parse(year+"-"+month+"-"+day+" "+hour +":"+minute+":"+"00");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		
		core = new ZCore(d.getTime());
		StringBuffer sb = new StringBuffer();
		ZZCoreData2 data = core.getChineseEra();
		// 日干性格
		String monthGan = ZCoreData.OUT_CHARACTER[data.getDayEra().getTg()];
		// Heading is the day stem and the element at the same stem index, followed by the
		// character text for that index.
		sb.append(ZCoreData.GAN[data.getDayEra().getTg()]+"-"+ZCoreData.WU_XING[data.getDayEra().getTg()]+"\n");
		sb.append(monthGan);
		return sb.toString();
	}



	/**
	 * Returns the five-element text cut at each double space, and also overwrites the shared
	 * wuxing field.
	 */
	public static String[] birth_wuxing(String year, String month, String day, String hour, String minute) {
		Date d = null;
		ZCore core = new ZCore(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			d = sdf.parse(year+"-"+month+"-"+day+" "+hour +":"+minute+":"+"00");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		core = new ZCore(d.getTime());
		StringBuffer sb = new StringBuffer();
		

		ZZCoreData2 data = core.getChineseEra();
		wuxing = data.toWuXing();
		
		String[] s = wuxing.split("  ");
		return s;		
	}

	public static String[] birth_bazi(String year, String month, String day, String hour, String minute) {
		Date d = null;
		ZCore core = new ZCore(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			d = sdf.parse(year+"-"+month+"-"+day+" "+hour +":"+minute+":"+"00");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		core = new ZCore(d.getTime());
		StringBuffer sb = new StringBuffer();
		
		ZZCoreData2 data = core.getChineseEra();
		
		// One array element per comma-separated part of the eight-character string.
		String[] s = data.toBaziString().split(",");
		return s;		
	}



	public static String in_character(String year, String month, String day, String hour, String minute) {
		Date d = null;
		ZCore core = new ZCore(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			d = sdf.parse(year+"-"+month+"-"+day+" "+hour +":"+minute+":"+"00");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		
		core = new ZCore(d.getTime());
		StringBuffer sb = new StringBuffer();
		
		ZZCoreData2 data = core.getChineseEra();
		// 月支性格
		String monthZhi = ZCoreData.IN_CHARACTER[data.getMonthEra().getDz()];
		// Even branch indexes are labelled 阳 and odd ones 阴, so index 0 gives 阳 and index 1 gives
		// 阴.
		sb.append(ZCoreData.ZHI[data.getMonthEra().getDz()]+"- "+(data.getMonthEra().getDz()%2 == 0?"阳":"阴")+ZCoreData.WU_XING[data.getMonthEra().getTg()]);
		sb.append("\n"+monthZhi);

		
		return sb.toString();
	}
	
	/**
	 * Lists the ten-god readings of the year, month and hour stems, each found relative to the day
	 * stem through SHI_SHEN_INDEX, and skips a reading already printed.
	 */
	public static String shisheng(String year, String month, String day, String hour, String minute) {
		Date d = null;
		ZCore core = new ZCore(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			d = sdf.parse(year+"-"+month+"-"+day+" "+hour +":"+minute+":"+"00");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		
		core = new ZCore(d.getTime());
		StringBuffer sb = new StringBuffer();
		
		ZZCoreData2 data = core.getChineseEra();
		// Added to the hour item's number: 1 while the month item is printed, 0 once it is
		// skipped, so the hour item takes the next free number.
		int sexIdx = 1;
		// 年干十神
		int yearZhi = ZCoreData.SHI_SHEN_INDEX[data.getDayEra().getTg()][data.getYearEra().getTg()];
		sb.append("1. "+ZCoreData.SHI_SHEN[yearZhi]);
		sb.append("\n"+ZCoreData.SHI_SHEN_TEXT[yearZhi]);
		// 月干十神
		int monthZhi = ZCoreData.SHI_SHEN_INDEX[data.getDayEra().getTg()][data.getMonthEra().getTg()];
		if(monthZhi != yearZhi) {
			sb.append("\n\n2. "+ZCoreData.SHI_SHEN[monthZhi]+"\n");	
			sb.append(ZCoreData.SHI_SHEN_TEXT[monthZhi]);
		} else {
			sexIdx = 0;
		}
		// 时干十神
		int hourZhi = ZCoreData.SHI_SHEN_INDEX[data.getDayEra().getTg()][data.getHourEra().getTg()];
		// Example: year and month both index 4 and hour 7 gives items 1 and 2; if hour is also 4
		// only item 1 appears.
		if((hourZhi != yearZhi)&&(hourZhi!=monthZhi)) {
			sb.append("\n\n"+(2+sexIdx)+". "+ZCoreData.SHI_SHEN[hourZhi]+"\n");
			sb.append(ZCoreData.SHI_SHEN_TEXT[hourZhi]);
		}
		
		return sb.toString();
		
		
	}
	
	/**
	 * Ten-god relation between the current year's stem, taken from the clock at call time, and the
	 * birth day stem, followed by its FLEET_LUCKY text.
	 */
	public static String liunianyun(String year, String month, String day, String hour, String minute) {
		ZZCoreData2 core = new ZCore(System.currentTimeMillis()).getChineseEra();
		
		Date d = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			d = sdf.parse(year+"-"+month+"-"+day+" "+hour +":"+minute+":"+"00");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		
		ZCore dCore = new ZCore(d.getTime());

		ZZCoreData2 data = dCore.getChineseEra();
		StringBuffer sb = new StringBuffer();
		int year2 = ZCoreData.SHI_SHEN_INDEX[data.getDayEra().getTg()][core.getYearEra().getTg()];
		sb.append((ZCoreData.SHI_SHEN[year2])+"年");
		sb.append("\n"+ZCoreData.FLEET_LUCKY[year2]);
		return sb.toString();
	}
	
	public static String kumahua(String year, String month, String day, String hour, String minute) {
		Date d = null;
		ZCore core = new ZCore(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			d = sdf.parse(year+"-"+month+"-"+day+" "+hour +":"+minute+":"+"00");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		
		core = new ZCore(d.getTime());
		StringBuffer sb = new StringBuffer();
		
		ZZCoreData2 data = core.getChineseEra();
		// Stems are passed hour, day, month, year, which sets the order getFiveEra tries pairs in.
		int idx = getFiveEra(new int[]{data.getHourEra().getTg(), data.getDayEra().getTg(), data.getMonthEra().getTg(), data.getYearEra().getTg()});
		if(idx != -1){
			sb.append(ZCoreData.FIVE_ERA_TEXT[idx]);
			sb.append("\n"+ZCoreData.FIVE_ERA[idx]);
		}
		
		// Each count indexes its text table directly, so it must lie within that table's length.
		int ku = data.getKuCount();
		int ma = data.getMaCount();
		int hua = data.getHaCount();
		sb.append("\n\n库马花");
		sb.append("\n"+ku+"库:");
		sb.append(ZCoreData.KU_TEXT[ku]);
		sb.append("\n\n"+ma+"马:");
		sb.append(ZCoreData.MA_TEXT[ma]);
		sb.append("\n\n"+hua+"花:");
		sb.append(ZCoreData.HA_TEXT[hua]);
		return sb.toString();
	}
	
	/**
	 * Tries every ordered pair, an entry paired with itself included, and returns the first
	 * FIVE_ERA_INDEX value not -1, else -1; four stems mean up to 16 lookups, starting (era[0],
	 * era[0]) then (era[0], era[1]).
	 */
	static int getFiveEra(int[] era) {
		for (int a = 0; a < era.length; a++) {
			for (int b = 0; b < era.length; b++) {
				int c = ZCoreData.FIVE_ERA_INDEX[era[a]][era[b]];
				if(c != -1) return c;
			}
		}
		
		return -1;
	}
	
}

/*
 * Derives a person's trigram from a four-digit birth year and sex, then sorts it into the east or
 * west group and a five-element, alongside two fixed result texts. mingGua reduces the year's last
 * two digits modulo 9 to a number from 1 to 9. basicsnumber turns that number into a basicstring
 * constant. The constant's name string then feeds mingSiming and mingWuxing, and main runs this
 * chain once for a sample year.
 */
package com.torlevo.five.core.hehun;

public class MingGua {
	public static String tongMingGua = "你们两人的同属一组命卦。所以同命卦的你们会因五行相同而互相生助，结交较好；婚姻关系上，两个人一旦擦出火花是颇为理想的一对，相互爱的对方很深很深，同一命卦之夫妇，其婚姻关系较好，婚后幸福的概率很大，事情会经常好事成双，可以融洽的共同生活；需要注意你们住房的正门朝向宜与自己的命卦相符的方位。"
			+
			"\n西四命宜住西四宅的房子为最佳，分别是：乾宅（坐西北向东南）、兑宅（坐西向东）、根宅（坐东北向西南）、坤宅（坐西南向东北）。"
			+
			"\n东四命宜住东四宅的房子为最佳，分别是震宅（坐东向西）、巽宅（坐东南向西北）、坎宅（坐北向南）、离宅（坐南向北）。" 
			+ "\n\n\n";
	public static String yiMingGua = "你们属不同命卦，因卦与卦相互排斥，彼此不易深交。倘若结为夫妇，则婚姻关系可能会较差，宜化解之，建议：添加恋爱磁场，多遇贵人。但嫁娶不同命卦的朋友，也不必紧张。夫妻感情好的时候，两个人如同一体，命卦不同反而成为优势；因为无论门向如何，永远会是其中一个人的吉方，能够得到吉气（当然，不同的吉方还是会产生不同的效应）。所以如若是命卦不同的夫妻请谨慎调整自己所住房屋的正门朝向。"
			+ "\n西四命宜住西四宅的房子为最佳，分别是：乾宅（坐西北向东南）、兑宅（坐西向东）、根宅（坐东北向西南）、坤宅（坐西南向东北）。"
			+ "\n东四命宜住东四宅的房子为最佳，分别是震宅（坐东向西）、巽宅（坐东南向西北）、坎宅（坐北向南）、离宅（坐南向北）。" 
			+ "\n\n\n";

	public enum basicstring {
		坎, 坤, 震, 巽, 乾, 兑, 艮, 离;
	}
	
	public enum sex{
		man,woman;
	}
	
	/**
	 * Maps 1–9 to a trigram, where 5 depends on sex (man gives 坤, otherwise 艮) and any other
	 * number returns null.
	 */
	public static basicstring basicsnumber(int number,sex s){
		switch (number) {
		case 1:
			return basicstring.坎;
		case 2:
			return basicstring.坤;
		case 3:
			return basicstring.震;
		case 4:
			return basicstring.巽;
		case 5:
			if (s==sex.man) 	return basicstring.坤;
			return basicstring.艮;
		case 6:
			return basicstring.乾;
		case 7:
			return basicstring.兑;
		case 8:
			return basicstring.艮;
		case 9:
			return basicstring.离;
		default:
			return null;
		}
	}
	
	// Computes the life trigram from the last two digits of a four-digit birth year
	public static String mingGua(String year,sex s){
		// Only the length is checked, so a non-numeric four-character year makes parseInt throw
		// NumberFormatException instead of returning the message.
		if(year.length()!=4)
			return "年份输入不正确";
		int y4=Integer.parseInt(year);
		int y2=Integer.parseInt(year.substring(2, 4));

		int result=0;
		// Years before 2000 use 100 and +5, later years 99 and +6; for example, a man born 2003
		// gives (99-3)%9 = 6, which maps to 乾.
		if (y4<2000) {
			if (s==sex.man) 	result= (100-y2)%9;
			else	result=(y2+5)%9;
		} else {
			if (s==sex.man) result=(99-y2)%9;
			else result=(y2+6)%9;
		}
		// A remainder of 0 stands for 9, keeping result within 1–9 so basicsnumber never reaches
		// its null default.
		if(result==0)result=9;

		// The enum constant's name is the single character that mingSiming and mingWuxing compare
		// against. Example: woman born 1994 gives (94+5)%9 = 0, which becomes 9 and then 离.
		return basicsnumber(result, s).toString();
	}
    /**
     * Only 震, 巽, 坎 and 离 give 东四命; every other string, including mingGua's error message, gives
     * 西四命.
     */
    public static String mingSiming(String gua) {
        return (gua.equals("震") || gua.equals("巽") || gua.equals("坎") || gua.equals("离") ? "东四命" : "西四命");
    }

    // Maps a trigram to its five-element; anything else yields an empty string
    public static String mingWuxing(String gua) {
        String MWuxing = "";
        switch (gua) {
            case "乾":
                MWuxing = "金";
                break;
            case "兑":
                MWuxing = "金";
                break;
            case "坎":
                MWuxing = "水";
                break;
            case "艮":
                MWuxing = "土";
                break;
            case "坤":
                MWuxing = "土";
                break;
            case "巽":
                MWuxing = "木";
                break;
            case "震":
                MWuxing = "木";
                break;
            case "离":
                MWuxing = "火";
                break;
        }
        return MWuxing;
    }
	
	/**
	 * The sample prints 离, 东四命 and 火, and the hehun instance is never used.
	 */
	public static void main(String[] args) {
		MingGua hehun =new MingGua();
		String mingGua = MingGua.mingGua("1994", MingGua.sex.woman);
		String mingSiming = MingGua.mingSiming(mingGua);
		String mingWuxing = MingGua.mingWuxing(mingGua);
		System.out.println(mingGua);
		System.out.println(mingSiming);
		System.out.println(mingWuxing);
	}

}

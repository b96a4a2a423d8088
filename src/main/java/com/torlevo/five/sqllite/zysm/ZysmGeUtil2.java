package com.torlevo.five.sqllite.zysm;

/**
 * The five grids of ZysmGeUtil from stroke counts already looked up, one per character.
 * danfu 0 = single surname (one character), any other = compound surname (two characters).
 */
public class ZysmGeUtil2 {

	// 天格：单姓为姓的笔画加1，复姓为两个姓字的笔画之和
	public static int getTian(int[] bihua, int danfu) {
		if (danfu == 0) {
			return bihua.length < 1 ? 0 : bihua[0] + 1;
		}
		return bihua.length < 2 ? 0 : bihua[0] + bihua[1];
	}

	// 人格：最后一个姓字与名的第一个字的笔画之和
	public static int getRen(int[] bihua, int danfu) {
		int last = danfu == 0 ? 0 : 1;
		return bihua.length < last + 2 ? 0 : bihua[last] + bihua[last + 1];
	}

	// 地格：名字各字笔画相加，单名再加1
	public static int getDi(int[] bihua, int danfu) {
		int first = danfu == 0 ? 1 : 2;
		if (bihua.length == first + 1) {
			return bihua[first] + 1;
		}
		int gua = 0;
		for (int i = first; i < bihua.length; i++) {
			gua += bihua[i];
		}
		return gua;
	}

	// 总格：姓与名各字笔画之和
	public static int getZong(int[] bihua, int danfu) {
		int gua = 0;
		for (int b : bihua) {
			gua += b;
		}
		return gua;
	}

	// 外格：单姓单名为2，单姓复名为1加最后一个字的笔画；复姓为总格减人格，复姓单名再加1
	public static int getWai(int[] bihua, int danfu) {
		if (danfu == 0) {
			if (bihua.length == 2) return 2;
			return bihua.length > 2 ? 1 + bihua[bihua.length - 1] : 0;
		}
		if (bihua.length == 3) return getZong(bihua, danfu) - getRen(bihua, danfu) + 1;
		return bihua.length > 3 ? getZong(bihua, danfu) - getRen(bihua, danfu) : 0;
	}

	/** The element of a number's last digit: 1,2 木, 3,4 火, 5,6 土, 7,8 金, 9,0 水. */
	public static String getWuxing(int lastDigit) {
		switch (lastDigit) {
			case 1: case 2: return "木";
			case 3: case 4: return "火";
			case 5: case 6: return "土";
			case 7: case 8: return "金";
			default: return "水";
		}
	}
}

/*
 * Converts a branch string (one of the twelve from 子 to 亥) into looked-up values through fixed
 * switch tables. getMingZhu and getShenZhu each return one star name for a branch. getMingShen
 * takes an int wuXing from 1 to 12 plus a branch and returns two branches joined as "X,Y". The
 * three static methods share only the zhi constants, which serve as case labels; they keep no
 * state and can be called in any order. Input outside the tables matches no case and comes back as
 * an empty string rather than an error, so callers must check for it.
 */
package com.torlevo.five.core.ziwei;

/**
 * Holds no instance state; every member is static, so the class is used without creating an
 * instance.
 */
public class MingShenGongZhi {

    /**
     * The twelve branch constants are declared sorted by name rather than by number; the suffix,
     * not the declaration order, gives a branch's position p, from 1 for 子 to 12 for 亥, which is
     * the numbering the table comment below uses. They must stay static final fields set to string
     * literals, because a switch on a String only accepts compile-time constants as case labels.
     */
    public final static String zhi1 = "子";
    public final static String zhi10 = "酉";
    public final static String zhi11 = "戌";
    public final static String zhi12 = "亥";
    public final static String zhi2 = "丑";
    public final static String zhi3 = "寅";
    public final static String zhi4 = "卯";
    public final static String zhi5 = "辰";
    public final static String zhi6 = "巳";
    public final static String zhi7 = "午";
    public final static String zhi8 = "未";
    public final static String zhi9 = "申";

    /**
     * Maps a branch to one star name by a direct switch. The table is mirrored across the 子–午
     * axis: positions p and 14 − p give the same name. For example, 丑 (p = 2) and 亥 (p = 12) both
     * give 巨门, while 子 and 午 each have a name of their own. Matching uses String.equals, so the
     * argument must be exactly one of the zhi strings, and a null argument throws
     * NullPointerException from the switch.
     */
    public static String getMingZhu(String zhiMingGong){
        // Stays empty when the branch matches no case, such as an empty string, a branch with
        // surrounding whitespace or a multi-character value, so an empty result signals input
        // outside the table.
        String mingZhu ="";
        switch (zhiMingGong){
            case zhi1:
                mingZhu = "贪狼";
                break;
            case zhi2:
                mingZhu = "巨门";
                break;
            case zhi3:
                mingZhu = "禄存";
                break;
            case zhi4:
                mingZhu = "文曲";
                break;
            case zhi5:
                mingZhu = "廉贞";
                break;
            case zhi6:
                mingZhu = "武曲";
                break;
            // 午 (p = 7) is the mirror of itself under p and 14 − p, like 子, which is why its name
            // appears only once in this table.
            case zhi7:
                mingZhu = "破军";
                break;
            case zhi8:
                mingZhu = "武曲";
                break;
            case zhi9:
                mingZhu = "廉贞";
                break;
            case zhi10:
                mingZhu = "文曲";
                break;
            case zhi11:
                mingZhu = "禄存";
                break;
            case zhi12:
                mingZhu = "巨门";
                break;

        }
        // Returns the empty string set above when no case matched; the method never returns null,
        // because every assignment is a non-null literal.
        return mingZhu;
    }

    /**
     * Maps a branch to one star name with a table that repeats every six branches: positions p and
     * p + 6 share a name. So 子 and 午 both give 火星, and 巳 and 亥 both give 天机. As with getMingZhu,
     * an unknown branch returns an empty string and a null argument throws NullPointerException.
     */
    public static String getShenZhu(String zhiMingGong){
        String shenZhu = "";
        switch (zhiMingGong){
            case zhi1:
                shenZhu = "火星";
                break;
            case zhi2:
                shenZhu = "天相";
                break;
            case zhi3:
                shenZhu = "天梁";
                break;
            case zhi4:
                shenZhu = "天同";
                break;
            case zhi5:
                shenZhu = "文昌";
                break;
            case zhi6:
                shenZhu = "天机";
                break;
            // Starts the second half of the cycle: from 午 onward each case repeats the name of the
            // branch six positions earlier, 午 repeating 子.
            case zhi7:
                shenZhu = "火星";
                break;
            case zhi8:
                shenZhu = "天相";
                break;
            case zhi9:
                shenZhu = "天梁";
                break;
            case zhi10:
                shenZhu = "天同";
                break;
            case zhi11:
                shenZhu = "文昌";
                break;
            case zhi12:
                shenZhu = "天机";
                break;
        }
        // Like getMingZhu, never returns null; an empty string means the branch matched none of
        // the twelve cases.
        return shenZhu;
    }

    /**
     * Returns two branches joined by a comma with no spaces, such as "丑,卯", so callers split on
     * "," to get the two halves. The outer switch picks a row by wuXing and the inner one a column
     * by the branch. Because the int switch runs first, a wuXing outside 1 to 12 returns an empty
     * string without examining mingGongZhi, even when it is null. Inside a valid row, a null
     * branch throws NullPointerException and an unknown one returns an empty string.
     */
    public static String getMingShen(int wuXing,String mingGongZhi){
        String mingShen = "";

        // Number the branches by position p, with 子 = 1 up to 亥 = 12. In every row the first half
        // is (wuXing + 3 − p) mod 12, counting backward from the branch at position wuXing + 2; a
        // result of 0 means 亥. The second half counts forward as (wuXing + 1 + p) mod 12. So 子
        // (p = 1) and 午 (p = 7) always give the same branch twice.
        switch (wuXing){
            // Worked example of the formula for row 1 and 卯 (p = 4): the first half is (1 + 3 − 4)
            // mod 12 = 0, which stands for 亥, and the second is (1 + 1 + 4) mod 12 = 6, 巳, giving
            // "亥,巳".
            case 1:
                switch (mingGongZhi){
                    case zhi1:
                        // The first entry of every row is the branch at position wuXing + 2,
                        // repeated: here 寅 (3) for row 1.
                        mingShen = "寅,寅";
                        break;

                    case zhi2:
                        mingShen = "丑,卯";
                        break;

                    case zhi3:
                        mingShen = "子,辰";
                        break;

                    case zhi4:
                        mingShen = "亥,巳";
                        break;

                    case zhi5:
                        mingShen = "戌,午";
                        break;

                    case zhi6:
                        mingShen = "酉,未";
                        break;

                    case zhi7:
                        mingShen = "申,申";
                        break;

                    case zhi8:
                        mingShen = "未,酉";
                        break;

                    case zhi9:
                        mingShen = "午,戌";
                        break;

                    case zhi10:
                        mingShen = "巳,亥";
                        break;

                    case zhi11:
                        mingShen = "辰,子";
                        break;

                    case zhi12:
                        mingShen = "卯,丑";
                        break;

                }
                // Each row needs this break; without it, row 1 would fall through into the row-2
                // switch and overwrite the result with the row-2 pair for the same branch.
                break;
            // Each row shifts the previous one by one branch in both halves, because wuXing enters
            // both formulas with a plus sign: for 子 the pair moves from "寅,寅" in row 1 to "卯,卯"
            // here, and for 丑 from "丑,卯" to "寅,辰".
            case 2:
                switch (mingGongZhi){
                    case zhi1:
                        mingShen = "卯,卯";
                        break;

                    case zhi2:
                        mingShen = "寅,辰";
                        break;

                    case zhi3:
                        mingShen = "丑,巳";
                        break;

                    case zhi4:
                        mingShen = "子,午";
                        break;

                    case zhi5:
                        mingShen = "亥,未";
                        break;

                    case zhi6:
                        mingShen = "戌,申";
                        break;

                    case zhi7:
                        mingShen = "酉,酉";
                        break;

                    case zhi8:
                        mingShen = "申,戌";
                        break;

                    case zhi9:
                        mingShen = "未,亥";
                        break;

                    case zhi10:
                        mingShen = "午,子";
                        break;

                    case zhi11:
                        mingShen = "巳,丑";
                        break;

                    case zhi12:
                        mingShen = "辰,寅";
                        break;

                }
                break;

            // Within any row, the positions of the two halves add up to the same value, 2 × wuXing
            // + 4 modulo 12, which is 10 here. 卯 (p = 4) gives 丑 (2) and 未 (8), and 巳 (p = 6)
            // gives 亥 (12) and 酉 (10), which is 22, or 10 modulo 12.
            case 3:
                switch (mingGongZhi){
                    case zhi1:
                        mingShen = "辰,辰";
                        break;

                    case zhi2:
                        mingShen = "卯,巳";
                        break;

                    case zhi3:
                        mingShen = "寅,午";
                        break;

                    case zhi4:
                        mingShen = "丑,未";
                        break;

                    case zhi5:
                        mingShen = "子,申";
                        break;

                    case zhi6:
                        mingShen = "亥,酉";
                        break;

                    case zhi7:
                        mingShen = "戌,戌";
                        break;

                    case zhi8:
                        mingShen = "酉,亥";
                        break;

                    case zhi9:
                        mingShen = "申,子";
                        break;

                    case zhi10:
                        mingShen = "未,丑";
                        break;

                    case zhi11:
                        mingShen = "午,寅";
                        break;

                    case zhi12:
                        mingShen = "巳,卯";
                        break;

                }
                break;
            case 4:
                switch (mingGongZhi){
                    case zhi1:
                        mingShen = "巳,巳";
                        break;

                    case zhi2:
                        mingShen = "辰,午";
                        break;

                    case zhi3:
                        mingShen = "卯,未";
                        break;

                    case zhi4:
                        mingShen = "寅,申";
                        break;

                    case zhi5:
                        mingShen = "丑,酉";
                        break;

                    case zhi6:
                        mingShen = "子,戌";
                        break;

                    case zhi7:
                        mingShen = "亥,亥";
                        break;

                    case zhi8:
                        mingShen = "戌,子";
                        break;

                    case zhi9:
                        mingShen = "酉,丑";
                        break;

                    case zhi10:
                        mingShen = "申,寅";
                        break;

                    case zhi11:
                        mingShen = "未,卯";
                        break;

                    case zhi12:
                        mingShen = "午,辰";
                        break;

                }
                break;
            case 5:
                switch (mingGongZhi){
                    case zhi1:
                        mingShen = "午,午";
                        break;

                    case zhi2:
                        mingShen = "巳,未";
                        break;

                    case zhi3:
                        mingShen = "辰,申";
                        break;

                    case zhi4:
                        mingShen = "卯,酉";
                        break;

                    case zhi5:
                        mingShen = "寅,戌";
                        break;

                    case zhi6:
                        mingShen = "丑,亥";
                        break;

                    case zhi7:
                        mingShen = "子,子";
                        break;

                    case zhi8:
                        mingShen = "亥,丑";
                        break;

                    case zhi9:
                        mingShen = "戌,寅";
                        break;

                    case zhi10:
                        mingShen = "酉,卯";
                        break;

                    case zhi11:
                        mingShen = "申,辰";
                        break;

                    case zhi12:
                        mingShen = "未,巳";
                        break;

                }
                break;

            case 6:
                switch (mingGongZhi){
                    case zhi1:
                        mingShen = "未,未";
                        break;

                    case zhi2:
                        mingShen = "午,申";
                        break;

                    case zhi3:
                        mingShen = "巳,酉";
                        break;

                    case zhi4:
                        mingShen = "辰,戌";
                        break;

                    case zhi5:
                        mingShen = "卯,亥";
                        break;

                    case zhi6:
                        mingShen = "寅,子";
                        break;

                    case zhi7:
                        mingShen = "丑,丑";
                        break;

                    case zhi8:
                        mingShen = "子,寅";
                        break;

                    case zhi9:
                        mingShen = "亥,卯";
                        break;

                    case zhi10:
                        mingShen = "戌,辰";
                        break;

                    case zhi11:
                        mingShen = "酉,巳";
                        break;

                    case zhi12:
                        mingShen = "申,午";
                        break;

                }
                break;
            // Row wuXing + 6 holds the same twelve pairs as row wuXing, rotated by six branches:
            // row 7 at position p equals row 1 at position p + 6. So row 7 gives "申,申" for 子 just
            // as row 1 does for 午, and "未,酉" for 丑 just as row 1 does for 未.
            case 7:
                switch (mingGongZhi){
                    case zhi1:
                        mingShen = "申,申";
                        break;

                    case zhi2:
                        mingShen = "未,酉";
                        break;

                    case zhi3:
                        mingShen = "午,戌";
                        break;

                    case zhi4:
                        mingShen = "巳,亥";
                        break;

                    case zhi5:
                        mingShen = "辰,子";
                        break;

                    case zhi6:
                        mingShen = "卯,丑";
                        break;

                    case zhi7:
                        mingShen = "寅,寅";
                        break;

                    case zhi8:
                        mingShen = "丑,卯";
                        break;

                    case zhi9:
                        mingShen = "子,辰";
                        break;

                    case zhi10:
                        mingShen = "亥,巳";
                        break;

                    case zhi11:
                        mingShen = "戌,午";
                        break;

                    case zhi12:
                        mingShen = "酉,未";
                        break;

                }
                break;
            case 8:
                switch (mingGongZhi){
                    case zhi1:
                        mingShen = "酉,酉";
                        break;

                    case zhi2:
                        mingShen = "申,戌";
                        break;

                    case zhi3:
                        mingShen = "未,亥";
                        break;

                    case zhi4:
                        mingShen = "午,子";
                        break;

                    case zhi5:
                        mingShen = "巳,丑";
                        break;

                    case zhi6:
                        mingShen = "辰,寅";
                        break;

                    case zhi7:
                        mingShen = "卯,卯";
                        break;

                    case zhi8:
                        mingShen = "寅,辰";
                        break;

                    case zhi9:
                        mingShen = "丑,巳";
                        break;

                    case zhi10:
                        mingShen = "子,午";
                        break;

                    case zhi11:
                        mingShen = "亥,未";
                        break;

                    case zhi12:
                        mingShen = "戌,申";
                        break;

                }
                break;
            case 9:
                switch (mingGongZhi){
                    case zhi1:
                        mingShen = "戌,戌";
                        break;

                    case zhi2:
                        mingShen = "酉,亥";
                        break;

                    case zhi3:
                        mingShen = "申,子";
                        break;

                    case zhi4:
                        mingShen = "未,丑";
                        break;

                    case zhi5:
                        mingShen = "午,寅";
                        break;

                    case zhi6:
                        mingShen = "巳,卯";
                        break;

                    case zhi7:
                        mingShen = "辰,辰";
                        break;

                    case zhi8:
                        mingShen = "卯,巳";
                        break;

                    case zhi9:
                        mingShen = "寅,午";
                        break;

                    case zhi10:
                        mingShen = "丑,未";
                        break;

                    case zhi11:
                        mingShen = "子,申";
                        break;

                    case zhi12:
                        mingShen = "亥,酉";
                        break;

                }
                break;
            // Example for row 10 and 亥 (p = 12): (10 + 3 − 12) mod 12 = 1 gives 子, and (10 + 1 +
            // 12) mod 12 = 23 mod 12 = 11 gives 戌, so the result is "子,戌".
            case 10:
                switch (mingGongZhi){
                    case zhi1:
                        mingShen = "亥,亥";
                        break;

                    case zhi2:
                        mingShen = "戌,子";
                        break;

                    case zhi3:
                        mingShen = "酉,丑";
                        break;

                    case zhi4:
                        mingShen = "申,寅";
                        break;

                    case zhi5:
                        mingShen = "未,卯";
                        break;

                    case zhi6:
                        mingShen = "午,辰";
                        break;

                    case zhi7:
                        mingShen = "巳,巳";
                        break;

                    case zhi8:
                        mingShen = "辰,午";
                        break;

                    case zhi9:
                        mingShen = "卯,未";
                        break;

                    case zhi10:
                        mingShen = "寅,申";
                        break;

                    case zhi11:
                        mingShen = "丑,酉";
                        break;

                    case zhi12:
                        mingShen = "子,戌";
                        break;

                }
                break;
            case 11:
                switch (mingGongZhi){
                    case zhi1:
                        mingShen = "子,子";
                        break;

                    case zhi2:
                        mingShen = "亥,丑";
                        break;

                    case zhi3:
                        mingShen = "戌,寅";
                        break;

                    case zhi4:
                        mingShen = "酉,卯";
                        break;

                    case zhi5:
                        mingShen = "申,辰";
                        break;

                    case zhi6:
                        mingShen = "未,巳";
                        break;

                    case zhi7:
                        mingShen = "午,午";
                        break;

                    case zhi8:
                        mingShen = "巳,未";
                        break;

                    case zhi9:
                        mingShen = "辰,申";
                        break;

                    case zhi10:
                        mingShen = "卯,酉";
                        break;

                    case zhi11:
                        mingShen = "寅,戌";
                        break;

                    case zhi12:
                        mingShen = "丑,亥";
                        break;

                }
                break;
            // In the last row, both formulas start from 15 minus or plus p. For 子, (12 + 3 − 1)
            // mod 12 = 2 gives 丑 for both halves. For 寅 (p = 3), the first half is (12 + 3 − 3)
            // mod 12 = 0, which is 亥, and the second is (12 + 1 + 3) mod 12 = 4, which is 卯,
            // matching "亥,卯".
            case 12:
                switch (mingGongZhi){
                    case zhi1:
                        mingShen = "丑,丑";
                        break;

                    case zhi2:
                        mingShen = "子,寅";
                        break;

                    case zhi3:
                        mingShen = "亥,卯";
                        break;

                    case zhi4:
                        mingShen = "戌,辰";
                        break;

                    case zhi5:
                        mingShen = "酉,巳";
                        break;

                    case zhi6:
                        mingShen = "申,午";
                        break;

                    case zhi7:
                        mingShen = "未,未";
                        break;

                    case zhi8:
                        mingShen = "午,申";
                        break;

                    case zhi9:
                        mingShen = "巳,酉";
                        break;

                    case zhi10:
                        mingShen = "辰,戌";
                        break;

                    case zhi11:
                        mingShen = "卯,亥";
                        break;

                    case zhi12:
                        mingShen = "寅,子";
                        break;

                }
                break;
        }

        // Empty only when wuXing or the branch fell outside the tables. Every covered pair yields
        // a non-empty "X,Y" string whose halves are equal exactly for 子 and 午, since 2p ≡ 2 modulo
        // 12 holds only for p = 1 and p = 7.
        return mingShen;

    }

}

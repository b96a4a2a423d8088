/*
 * Turns a four-digit birth year and a sex into one of eight trigrams. mingGua reduces the year's
 * last two digits to a number from 1 to 9, using a formula chosen by sex and by whether the year
 * is before 2000. basicsnumber then maps that number to a trigram, and mingGua returns the
 * trigram's name as a string.
 */
package com.torlevo.five.core;

public class Hehun {

    enum sex {
        man,
        woman
    }

    enum basicstring {
        坎,坤,震,巽,乾,兑,艮,离
    }

    /** Maps a reduced number (1-9) to its trigram; 5 depends on the sex. */
    public static basicstring basicsnumber(int result, sex sex) {
        // Any value outside 1 to 9 falls to default and yields null.
        switch (result) {
            case 1:
                return basicstring.坎;
            case 2:
                return basicstring.坤;
            case 3:
                return basicstring.震;
            case 4:
                return basicstring.巽;
            case 5:
                if (sex == Hehun.sex.man) {
                    return basicstring.坤;
                }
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
    private static String mingGua(String yearStr, sex sex) {
        // Only the length is checked, so non-digit characters make Integer.parseInt throw
        // NumberFormatException.
        if (yearStr.length() != 4) return "年份输入不正确";
        int year = Integer.parseInt(yearStr);
        // Takes the characters at positions 2 and 3, so "1985" gives 85, and a man gets (100 - 85)
        // % 9 = 6, which is 乾.
        int year2 = Integer.parseInt(yearStr.substring(2, 4));
        int result;
        // Years from 2000 on use 99 and an offset of 6 instead of 100 and 5, so a man born in 2003
        // gets (99 - 3) % 9 = 6, which is 乾.
        if (year < 2000) {
            if (sex == Hehun.sex.man) {
                result = (100 - year2) % 9;
            } else {
                result = (year2 + 5) % 9;
            }
        } else {
            if (sex == Hehun.sex.man) {
                result = (99 - year2) % 9;
            } else {
                result = (year2 + 6) % 9;
            }
        }
        // A remainder of 0 stands for 9, so result is always 1 to 9 here and basicsnumber never
        // returns null. A woman born in 1985 gets (85 + 5) % 9 = 0, hence 9, which is 离.
        if (result == 0) result = 9;
        return basicsnumber(result, sex).toString();
    }

    public static void main(String[] args) {
        // The instance is not used, since mingGua is static.
        new Hehun();
        System.out.println(mingGua("1985", Hehun.sex.man));
    }
}
